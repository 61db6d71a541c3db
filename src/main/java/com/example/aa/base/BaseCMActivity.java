package com.example.aa.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvevo.android.tv.R;
import com.telvevo.android.tv.util.StatWrapper;
import com.example.aa.App;
import com.example.aa.framework.ui.BaseActivity;
import com.example.aa.framework.util.HttpUtils;
import com.example.aa.framework.util.JsonUtils;
import com.example.aa.framework.util.LogUtils;
import com.example.aa.framework.util.TokenExpireException;
import com.example.aa.global.Deployment;
import com.example.aa.util.AssetUtil;
import com.example.aa.util.DialogUtil;
import com.example.aa.util.LogUtil;
import com.example.aa.util.ToastUtil;
import com.example.aa.widget.CustomProgress;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpMethods;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.Charsets;
import com.google.api.client.util.GenericData;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unchecked and raw-type warnings come from the untyped Map parameters and the raw Iterator over
 * JSON keys.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class BaseCMActivity extends BaseActivity{
	
   // default error msg
   public static final String ERROR_MSG_NETWORKERROR = "网络连接失败，请稍后再试。";

   // load data type
   public static final int LOAD_DATA_TYPE_NONE = 0;
   // Calls onRequestData once, at the end of onCreate.
   public static final int LOAD_DATA_TYPE_ONCREATE = 1;
   // Calls onRequestData on every onResume, so data reloads each time the screen comes back.
   public static final int LOAD_DATA_TYPE_ONRESUME = 2;
   
   // back button type
   public static final int BACK_ICON_TYPE_NONE = 0;
   // Shows the back drawable; tapping it calls finish().
   public static final int BACK_ICON_TYPE_BACK = 1;
   // Shows the close drawable; tapping it also only calls finish().
   public static final int BACK_ICON_TYPE_CLOSE = 2;
   
	// Created in onCreate, acquired in onResume and released in onPause; it is never null after
	// onCreate.
	private PowerManager.WakeLock mWakeLock;
	
   // progress window
   private CustomProgress mProgressDialog = null;
   // Looked up once in onCreate; stays null when the layout has no navigation_bar_title view, and
   // doSetTitle then does nothing.
   private TextView mTitleTev = null;
   
   // cm attribute
   protected int mLoadDataType = LOAD_DATA_TYPE_ONCREATE;
   // Read only in onCreate after onInit, so a change made later has no effect.
   protected int mBackIconType = BACK_ICON_TYPE_BACK;
   // Must be set to true in onInit, or earlier, for the swipe_refresh view to be wired up.
   protected boolean mCanPullToRefresh = false;
   protected boolean supportGesturePassword = true;
   protected SwipeRefreshLayout mSwipeRefresh;

   @Override
protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The dialog is created up front and kept hidden, so doShowProgress and doHideProgress only
       // toggle it instead of building a new one per request.
       mProgressDialog = DialogUtil.createProgressDialog(this, "", false, null);
       mProgressDialog.hide();
       
       mTitleTev = (TextView) findViewById(R.id.navigation_bar_title);
       
       // if not parsed, parse error msg
       if(App.getErrorMap() == null)
           App.setErrorMap(AssetUtil.parseErrorMsg(this));

       ActivityStack.getInstance().addActivity(this);
       
	   // Runs before the configuration fields below are read, so subclasses set mCanPullToRefresh,
	   // mBackIconType and mLoadDataType here.
	   onInit();

       if (mCanPullToRefresh) {
           mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
           if (mSwipeRefresh != null) {
               mSwipeRefresh.setColorSchemeResources(R.color.common_cm_color);
               // A pull marks the spinner as refreshing and reloads through onRequestData; the
               // request callbacks turn the spinner off again.
               mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                   public void onRefresh() {
                       mSwipeRefresh.setRefreshing(true);
                       onRequestData();
                   }
               });
           }
       }

       if(mBackIconType == BACK_ICON_TYPE_BACK) {
           doSetNavigationIconBack();
       } else if(mBackIconType == BACK_ICON_TYPE_CLOSE) {
           doSetNavigationIconClose();
       }

       if(mLoadDataType == LOAD_DATA_TYPE_ONCREATE)
           onRequestData();

		// Building the wake lock here keeps it ready before onResume makes the first acquire call.
		PowerManager powerManager =  (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
   }
   
    // Empty hook, called in onCreate after base setup and before the configuration fields are
    // applied.
    public void onInit() {
	}



   @Override
protected void onResume() {
	super.onResume();

	// Active-activity tracking and statistics page start are registered here and undone in
	// onPause.
	ActivityActiveManager.add(this);
	StatWrapper.onResume(this);
	if (Deployment.isXiaomiMarket) {
		MiStatInterface.recordPageStart(this, this.getLocalClassName());
	}

	if(mLoadDataType == LOAD_DATA_TYPE_ONRESUME)
		onRequestData();
	// Acquired on each resume and released on each pause, so the count stays balanced while the
	// lifecycle alternates.
	mWakeLock.acquire();
   }

   protected void onDestroy() {
       super.onDestroy();
       // Dismissing, not just hiding, lets the dialog's window go with the activity.
       if (mProgressDialog != null)
           mProgressDialog.dismiss();
   }
   
   @Override
   public void finish() {
       super.finish();

       // Also drops this activity from ActivityStack, which onCreate added it to.
       ActivityStack.getInstance().finishActivity(this);
   }

   // --------- utils -----------
   
   public void doToast(String msg) {
       ToastUtil.toast(this, msg);
   }

   public void doToast(String msg, int time) {
       ToastUtil.toast(this, msg, time);
   }

   public void doAlert(String title, String msg, String btnTitle) {
       doAlert(title, msg, btnTitle, null, false);
   }
   
   // The single button is set as the negative button; an empty title or button text falls back to
   // fixed default strings, and a null listener only closes the dialog.
   public void doAlert(String title, String msg, String btnTitle, DialogInterface.OnClickListener listener, boolean cancelable) {
       if(TextUtils.isEmpty(title))
           title = "提示";
       if(TextUtils.isEmpty(btnTitle))
           btnTitle = "确定";
       new AlertDialog.Builder(this)
               .setIcon(null)
               .setTitle(title)
               .setMessage(msg)
               .setNegativeButton(btnTitle, listener)
               .setCancelable(cancelable)
               .create()
               .show();
   }
   
   // btn1 is the negative button and btn2 the positive one, each with its own listener; empty text
   // falls back to fixed defaults.
   public void doConfirm(String title,String msg,String btn1,String btn2,DialogInterface.OnClickListener listener1,DialogInterface.OnClickListener listener2) {
       if(TextUtils.isEmpty(title))
           title = "提示";
       if(TextUtils.isEmpty(btn1))
           btn1 = "取消";
       if(TextUtils.isEmpty(btn2))
           btn2 = "确定";
       new AlertDialog.Builder(this)
               .setTitle(title)
               .setMessage(msg)
               .setNegativeButton(btn1, listener1)
               .setPositiveButton(btn2,listener2)
               .create()
               .show();
   }
   
   // Shows a title-less message with one button that only closes the dialog.
   public void doTip(String msg, String btnTitle) {
       if(TextUtils.isEmpty(btnTitle))
           btnTitle = "我知道了";
       new AlertDialog.Builder(this)
               .setTitle(null)
               .setMessage(msg)
               .setNegativeButton(btnTitle, null)
               .create()
               .show();
   }

   public <V> void doGet(String requestId, String url, Class<V> cla) {
       new RequestTask<V>(requestId, url, HttpMethods.GET, null, cla).execute();
   }

   // A null params map sends an empty form-encoded body.
   public <V> void doPost(String requestId, String url, Map params, Class<V> cla) {
       GenericData data = new GenericData();
       if(params != null)
           data.putAll(params);
       UrlEncodedContent content = new UrlEncodedContent(data);
       new RequestTask<V>(requestId, url, HttpMethods.POST, content, cla).execute();
   }

	/**
	 * 通过json形式提交request
	 *
	 * @param requestId
	 * @param url
	 * @param params
	 * @param cla
	 * @param <V>
	 */
	public <V> void doPostByJson(String requestId, String url, Map params, Class<V> cla) {
		LogUtils.logd("=========================  doPostByJson: " + params);
		GenericData data = new GenericData();
		if (params != null)
			data.putAll(params);
		// The same map is sent as a JSON object body rather than form fields, through
		// RequestTaskPostByJson.
		JsonHttpContent content = new JsonHttpContent(JsonUtils.JSON_FACTORY, data);
		new RequestTaskPostByJson<V>(requestId, url, content, cla).execute();
	}

   public <V> void doPut(String requestId, String url, Map params, Class<V> cla) {
       GenericData data = new GenericData();
       if(params != null)
           data.putAll(params);
       UrlEncodedContent content = new UrlEncodedContent(data);
       new RequestTask<V>(requestId, url, HttpMethods.PUT, content, cla).execute();
   }

   public <V> void doPatch(String requestId, String url, Map params, Class<V> cla) {
       // Delegates to doPut, so the request goes out as a PUT with form-encoded content.
       doPut(requestId, url, params, cla);
   }
   
   public void doDownload(String requestId, String url, File file) {
       new DownloadTask(requestId, url, file).execute();
   }

   // On success, onRequestSuccess receives a Boolean, not a parsed object.
   public void doUpload(String requestId, String url, Map<String, String> params, List<File> files) {
       new UploadToOssTask(requestId, url, params, files).execute();
   }

   public void doShowProgress() {
       doShowProgress("加载中...");
   }

   public void doShowProgress(String msg) {
       // The dialog is skipped while a pull-to-refresh spinner is active, so only one loading
       // indicator shows; it is shown when the swipe view is absent, pull-to-refresh is off, or
       // the spinner is idle.
       if (mSwipeRefresh == null || !mCanPullToRefresh || !mSwipeRefresh.isRefreshing()) {
           if (mProgressDialog != null) {
               mProgressDialog.setMessage(msg);
               mProgressDialog.show();
           }
       }
   }

   public void doHideProgress() {
       if (mProgressDialog != null)
           mProgressDialog.hide();
   }

   public void doLoadImage(ImageView iv, String url) {
       if(iv != null && !TextUtils.isEmpty(url))
           Glide.with(this).load(url).into(iv);
   }

    public void doLoadImage(ImageView iv, String url, int placeholder, int error) {
        if(iv != null && !TextUtils.isEmpty(url))
            Glide.with(this).load(url).placeholder(placeholder).error(error).into(iv);
    }

   public void doSetTitle(int resId) {
       String title = getString(resId);
       doSetTitle(title);
   }

   public void doSetTitle(String title) {
       // Sets the action bar's own title to empty so only the custom title view shows text; an
       // empty title leaves both unchanged.
       if(!TextUtils.isEmpty(title) && getSupportActionBar() != null && mTitleTev != null) {
           getSupportActionBar().setTitle("");
           mTitleTev.setText(title);
       }
   }

   public void doHideNavigationBar() {
       if(getNavigationBar() != null) {
           getNavigationBar().setVisibility(View.GONE);
       }
   }

   public void doShowNavigationBar() {
       if(getNavigationBar() != null) {
           // Clears the navigation icon, so a back or close icon must be set again after showing
           // the bar.
           getNavigationBar().setNavigationIcon(null);
           getNavigationBar().setVisibility(View.VISIBLE);
       }
   }

   public void doSetNavigationIconBack() {
       if(getNavigationBar() != null) {
           getNavigationBar().setNavigationIcon(R.drawable.head_back_btn);
           getNavigationBar().setNavigationOnClickListener(new View.OnClickListener() {
               @Override
			public void onClick(View arg0) {
                   finish();
               }
           });
       }
   }

   public void doSetNavigationIconClose() {
       if(getNavigationBar() != null) {
           getNavigationBar().setNavigationIcon(R.drawable.head_cancel_btn);
           getNavigationBar().setNavigationOnClickListener(new View.OnClickListener() {
               @Override
			public void onClick(View arg0) {
                   finish();
               }
           });
       }
   }

   public void doNewThread(Runnable runnable) {
       // A Handler built without a Looper uses the calling thread's Looper, so the runnable runs
       // later on that same thread.
       new Handler().post(runnable);
   }
   
   public void doLogout() {
       App.clearUserData();
   }
   
   // --------- net -----------

   public void onRequestData() {
   }

   // Default handlers hide the progress dialog and stop the refresh spinner; subclasses that
   // override them should call super to keep that.
   public void onRequestCanceled(String requestId) {
       LogUtil.d("request canceled.");
       doHideProgress();
       if(mSwipeRefresh != null)
           mSwipeRefresh.setRefreshing(false);
   }
   
   public void onRequestFailure(String requestId, String error) {
       LogUtil.d("request failure.");
       doToast(error);
       doHideProgress();
       if(mSwipeRefresh != null)
           mSwipeRefresh.setRefreshing(false);

       // This exact string is the one the request tasks set on a 403 or TokenExpireException, so
       // those failures log the user out after the toast.
       if("请重新登录".equals(error)) {
           doLogout();
       }
   }
   
   public void onRequestSuccess(String requestId, Object data) {
       LogUtil.d("request success.");
       doHideProgress();
       if(mSwipeRefresh != null)
           mSwipeRefresh.setRefreshing(false);
   }
   
   public void onDownloadCanceled(String requestId) {
       LogUtil.d("download canceled.");
       doHideProgress();
   }

   public void onDownloadFailure(String requestId, String error) {
       LogUtil.d("download failure.");
       doToast(error);
       doHideProgress();
   }

   public void onDownloadSuccess(String requestId, File file) {
       LogUtil.d("download success.");
       doHideProgress();
   }

   public void doShowNetworkError() {
       doToast(ERROR_MSG_NETWORKERROR);
   }
   
   // Runs one HTTP request in doInBackground, parses the JSON body into cla, and routes the
   // outcome to a callback on the main thread in onPostExecute; a null result always counts as
   // failure.
   private class RequestTask<V> extends AsyncTask<Void, Void, V> {
       private String method = HttpMethods.GET;
       private String requestId;
       private String url;
       private HttpContent content = null;
       private Class<V> cla;
       /**
        * Starts as the generic network message and is only replaced when an HTTP error or an
        * expired token is caught, so an exception or parse error keeps the default.
        */
       private String errorMsg = ERROR_MSG_NETWORKERROR;
       
       public RequestTask(String requestId, String url, String method, HttpContent content, Class<V> cla) {
           this.requestId = requestId;
           this.url = url;
           this.method = method;
           this.content = content;
           this.cla = cla;
       }
       
       @Override
       protected V doInBackground(Void... arg0) {
           if(isCancelled())
           	return null;

           InputStream is = null;
           try {
               HttpUtils request = new HttpUtils();
               is = request.execute(method, url, content, 0);
           } catch (HttpResponseException e) {
        	   // A 403 skips body parsing and uses the re-login message that onRequestFailure
        	   // turns into a logout.
        	   if (e.getStatusCode() == 403) {
                   errorMsg = "请重新登录";
        	   }
        	   else {
	               String msg = e.getContent();
	               try {
	            	   // Re-reads the body text as UTF-8 by taking its chars back as ISO-8859-1
	            	   // bytes; a two-char Latin-1 rendering of a two-byte UTF-8 character becomes
	            	   // one char again. If this throws, msg keeps the raw content.
	            	   msg = new String(e.getContent().getBytes(Charsets.ISO_8859_1), Charsets.UTF_8);
	               }
	               catch (Exception ee) {}
	
	               LogUtil.d("exception msg:" + msg);
	               doFilterErrorContent(msg);
        	   }
				e.printStackTrace();
			} catch (TokenExpireException e) {
				e.printStackTrace();
				errorMsg = "请重新登录";
			} catch (Exception e) {
				e.printStackTrace();
			}
           
           V result = null;
           if(is != null) {
               try {
                   // A parse failure leaves result null, which onPostExecute reports with the
                   // still-default errorMsg.
                   result = new JsonObjectParser(JsonUtils.JSON_FACTORY).parseAndClose(is, Charset.defaultCharset(), cla);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
           return result;
       }
       
       @Override
       protected void onPreExecute() {
       }
       
       @Override
       protected void onPostExecute(V result) {
           // The checks run in order, so a cancelled task is reported as cancelled even if a
           // result arrived.
           if(isCancelled()) {
               onRequestCanceled(requestId);
           } else if(result == null) {
               onRequestFailure(requestId, errorMsg);
           } else {
               onRequestSuccess(requestId, result);
           }
       }
       
       /**
        * Takes the value of the first key the iterator yields: for {"code":"E100"}, errorStr is
        * "E100", and if the asset error map has an "E100" entry that text becomes errorMsg. Text
        * that is not JSON leaves errorMsg unchanged.
        */
       private void doFilterErrorContent(String msg) {
           String errorStr = null;
           
           try {
               JSONObject mjson = new JSONObject(msg);
               Iterator it = mjson.keys();
               if (it.hasNext()) {
                   String key = it.next().toString();
                   errorStr = mjson.get(key).toString();
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
           
           if(errorStr != null) {
               errorMsg = errorStr;
               if(App.getErrorMap() != null) {
                   String tmp = App.getErrorMap().get(errorStr);
                   if(tmp != null)
                       errorMsg = tmp;
               }
           }
       }
   }


	/**
	 * 通过json形式提交请求
	 * @param <V>
	 */
	private class RequestTaskPostByJson<V> extends AsyncTask<Void, Void, V> {
		/**
		 * Mirrors RequestTask's fields without a method, since this task always posts its JSON
		 * body through executePostByJson.
		 */
		private String requestId;
		private String url;
		private HttpContent content = null;
		private Class<V> cla;
		private String errorMsg = ERROR_MSG_NETWORKERROR;

		public RequestTaskPostByJson(String requestId, String url, HttpContent content, Class<V> cla) {
			this.requestId = requestId;
			this.url = url;
			this.content = content;
			this.cla = cla;
			LogUtils.logd("=========================  RequestTaskPostByJson: ");
		}

		@Override
		protected V doInBackground(Void... arg0) {
			LogUtils.logd("=========================  doInBackground: ");
			if(isCancelled())
				return null;

			InputStream is = null;
			try {
				HttpUtils request = new HttpUtils();
				is = request.executePostByJson(url, content);
			} catch (HttpResponseException e) {
				// Error handling matches RequestTask: a 403 or expired token sets the re-login
				// message, and other HTTP errors go through doFilterErrorContent.
				if (e.getStatusCode() == 403) {
					errorMsg = "请重新登录";
				}
				else {
					String msg = e.getContent();
					try {
						msg = new String(e.getContent().getBytes(Charsets.ISO_8859_1), Charsets.UTF_8);
					}
					catch (Exception ee) {}

					LogUtil.d("exception msg:" + msg);
					doFilterErrorContent(msg);
				}
				e.printStackTrace();
			} catch (TokenExpireException e) {
				e.printStackTrace();
				errorMsg = "请重新登录";
			} catch (Exception e) {
				e.printStackTrace();
			}

			V result = null;
			if(is != null) {
				try {
					// The response is parsed the same way as in RequestTask; a parse failure gives
					// a null result and a failure callback.
					result = new JsonObjectParser(JsonUtils.JSON_FACTORY).parseAndClose(is, Charset.defaultCharset(), cla);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(V result) {
			if(isCancelled()) {
				onRequestCanceled(requestId);
			} else if(result == null) {
				onRequestFailure(requestId, errorMsg);
			} else {
				onRequestSuccess(requestId, result);
			}
		}

		/**
		 * Same first-key lookup as in RequestTask, kept per class because each task owns its
		 * errorMsg.
		 */
		private void doFilterErrorContent(String msg) {
			String errorStr = null;

			try {
				JSONObject mjson = new JSONObject(msg);
				Iterator it = mjson.keys();
				if (it.hasNext()) {
					String key = it.next().toString();
					errorStr = mjson.get(key).toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(errorStr != null) {
				errorMsg = errorStr;
				if(App.getErrorMap() != null) {
					String tmp = App.getErrorMap().get(errorStr);
					if(tmp != null)
						errorMsg = tmp;
				}
			}
		}
	}
   
   // Writes the response to file; a false return or any exception counts as failure, and success
   // passes the same File back to onDownloadSuccess.
   private class DownloadTask extends AsyncTask<Void, Void, Boolean> {
       private String requestId;
       private String url;
       private File file = null;
       /**
        * No code path reassigns this, so every download failure reports the generic network
        * message.
        */
       private String errorMsg = ERROR_MSG_NETWORKERROR;

       public DownloadTask(String requestId, String url, File file) {
           this.requestId = requestId;
           this.url = url;
           this.file = file;
       }
       
       @Override
       protected Boolean doInBackground(Void... arg0) {
           if(isCancelled())
           	return false;

           Boolean result = false;
           try {
               HttpUtils request = new HttpUtils();
               // HttpUtils.download's boolean decides success; exceptions are swallowed and become
               // false.
               result = request.download(url, file);
           } catch (Exception e) {
               e.printStackTrace();
               result = false;
           }

           return result;
       }
       
       @Override
       protected void onPreExecute() {
       }
       
       @Override
       protected void onPostExecute(Boolean result) {
           if(isCancelled()) {
               onDownloadCanceled(requestId);
           } else if(!result) {
               onDownloadFailure(requestId, errorMsg);
           } else {
               onDownloadSuccess(requestId, file);
           }
       }
   }

   // Uploads the files with the params through HttpUtils.uploadToOss, reporting through the
   // request callbacks rather than the download ones.
   private class UploadToOssTask extends AsyncTask<Void, Void, Boolean> {
       private String requestId;
       private String url;
       private Map<String,String> params = null;
       private List<File> files = null;
       private String errorMsg = ERROR_MSG_NETWORKERROR;

       public UploadToOssTask(String requestId, String url, Map<String,String> params, List<File> files) {
           this.requestId = requestId;
           this.url = url;
           this.params = params;
           this.files = files;
       }

       @Override
       protected Boolean doInBackground(Void... arg0) {
           if(isCancelled())
           	return false;

           Boolean result = false;
           try {
               HttpUtils request = new HttpUtils();
               result = request.uploadToOss(url, params, files);
           } catch (Exception e) {
               e.printStackTrace();
               result = false;
           }

           return result;
       }

       @Override
       protected void onPreExecute() {
       }

       @Override
       protected void onPostExecute(Boolean result) {
           // A cancelled or failed upload stops the progress dialog and spinner through the shared
           // request callbacks, the same way a normal request does.
           if(isCancelled()) {
               onRequestCanceled(requestId);
           } else if(!result) {
               onRequestFailure(requestId, errorMsg);
           } else {
               onRequestSuccess(requestId, result);
           }
       }
   }

    // A null Intent is replaced with an empty one, so the caller always gets RESULT_OK with
    // non-null data.
    public void doFinishSelf(Intent data) {
        if(data == null)
            data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        // Only RESULT_OK results reach the two-argument hook; cancelled or other codes stop at
        // super.
        if (resultCode == RESULT_OK)
        		onActivityResult(requestCode, data);
    }
    
    public void onActivityResult(final int requestCode, final Intent data) {
        LogUtil.d("onActivityResult requestCode=" + requestCode);
    }
    
    @SuppressLint("NewApi")
    private void hideVirtualNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The immersive flag keeps the navigation bar hidden after user interaction; the flags
            // need API 19, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Undoes the onResume registrations in the same lifecycle pass, including the page-end
		// statistics call.
		ActivityActiveManager.remove(this);
		if (Deployment.isXiaomiMarket) { 
			MiStatInterface.recordPageEnd(); 
		}
		StatWrapper.onPause(this);
		mWakeLock.release();

	}
}
