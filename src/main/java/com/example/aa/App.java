/*
 * Keeps the process-wide login session and current user in static fields and fills them in once
 * when the application starts. On startup it may start the statistics SDK, restores the saved
 * session id and portrait URL from preferences, and registers a push channel whose device id
 * arrives later. Most static setters change memory only, while saveUserData and savePortraitUrl
 * also write to preferences. clearUserData resets memory, preferences and the HTTP authorization
 * together. The persisting helpers use the context stored during onCreate, so they must run after
 * onCreate.
 */
package com.example.aa;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.aa.framework.util.HttpUtils;
import com.example.aa.global.Deployment;
import com.example.aa.model.User;
import com.example.aa.util.DesUtil;
import com.example.aa.util.LogUtil;
import com.example.aa.util.SharedPreferencesUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.Map;

public class App extends Application {
    private static final String TAG = "AliyunApp";
	private static User mUser;
	/**
	 * Becomes true at startup only when a non-empty session id was restored; after that it changes
	 * only through setLogin or clearUserData.
	 */
	private static boolean loginFlag = false;
	private static String userSid;
	private static String userPortraitUrl;
	private static Map<String, String> errorMap = null;
	private static Context context;
	private static long lastBackstageTime = 0;
    /**
     * Stays null until push registration succeeds and is set from the registration callback, so
     * readers may see null early in the process's life.
     */
    public static String DEVICEID = null;
	@Override
	public void onCreate() {
		super.onCreate();
		initXiaomiStat();
		initApp();
        initOneSDK(getApplicationContext());
	}

	private void initXiaomiStat() {
		if (Deployment.isXiaomiMarket) {
			MiStatInterface.initialize(this, "YOUR_XIAOMI_APP_ID",
					"YOUR_XIAOMI_APP_KEY", "xiaomi_tv_store");
			MiStatInterface.setUploadPolicy(3, 0);
		}
	}

	private void initApp() {
		// Kept in a static field so the static persistence helpers below can reach preferences
		// without an instance.
		context = getApplicationContext();
		DesUtil.initKey(context);

		userSid = SharedPreferencesUtil.getSid(context);
		userPortraitUrl = SharedPreferencesUtil.getPortrait(context);
		// A null or empty saved sid means logged out; otherwise the sid becomes the HTTP
		// authorization code, so requests made after startup already carry the restored session.
		if (TextUtils.isEmpty(userSid)) {
			loginFlag = false;
		} else {
			HttpUtils.setAuthorizationCode(userSid);
			loginFlag = true;
		}
	}

	public static User getCurrentUser() {
		return mUser;
	}

	public static void setUser(User _user) {
		mUser = _user;
	}

	public static boolean hasLogin() {
		return loginFlag;
	}

	public static void setLogin(boolean flag) {
		loginFlag = flag;
	}

	/**
	 * Clears memory, the stored user in preferences and the HTTP authorization code, so later
	 * requests go out without the old session.
	 */
	public static void clearUserData() {
		mUser = null;
		userSid = null;
		userPortraitUrl = null;
		loginFlag = false;
		SharedPreferencesUtil.clearUser(context);
		HttpUtils.setAuthorizationCode(null);
	}

	public static void saveUserData(User user) {
		mUser = user;
		SharedPreferencesUtil.setUser(context, user);
	}

	public static void savePortraitUrl(String portraitUrl) {
		userPortraitUrl = portraitUrl;
		SharedPreferencesUtil.setPortrait(context, portraitUrl);
	}

	public static String getUserSid() {
		return userSid;
	}

	/**
	 * Updates memory only; unlike startup, it neither persists the sid nor passes it to HttpUtils
	 * as the authorization code.
	 */
	public static void setUserSid(String _sid) {
		userSid = _sid;
	}

	public static String getUserPortraitUrl() {
		return userPortraitUrl;
	}

	public static void setUserPortraitUrl(String portraitUrl) {
		userPortraitUrl = portraitUrl;
	}

	/**
	 * Gives "" when no user is set, otherwise the id as text, so id 42 yields "42".
	 */
	public static String getCurrentUserId() {
		return mUser == null ? "" : "" + mUser.id;
	}

	public static Map<String, String> getErrorMap() {
		return errorMap;
	}

	public static void setErrorMap(Map<String, String> errorMap) {
		App.errorMap = errorMap;
	}

	public static String getNickName() {
		return mUser == null ? "" : mUser.nickname;
	}

	/**
	 * Returns 0 until setLastBackstageTime is first called.
	 */
	public static long getLastBackstageTime() {
		return lastBackstageTime;
	}

	public static void setLastBackstageTime(long lastBackstageTime) {
		App.lastBackstageTime = lastBackstageTime;
	}

    private void initOneSDK(Context applicationContext) {
        // Initialize the push SDK and register the cloud channel.
        PushServiceFactory.init(applicationContext);

        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous. On success the device id is copied into DEVICEID; on
        // failure the error is only logged and DEVICEID keeps its previous value.
        cloudPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d( "init cloudchannel success");
                DEVICEID = cloudPushService.getDeviceId();
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.d( "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
