/*
 * Reads and writes the session's sid, portrait, user id and nickname, plus boolean flags, in the
 * private app_data preferences file. Each call fetches the file again through get, which DesUtil
 * also uses to keep its key. Writes use apply, so they reach memory at once and disk later.
 * clearUser removes the four session values but keeps the flags.
 */
package com.example.aa.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.aa.model.User;

/**
 * The session's stored values and the app's flags, in one preferences file.
 */
public class SharedPreferencesUtil {

    public static final String NAME = "app_data";
    /**
     * Public so that other code, such as the start-up test, can write a sid straight into the
     * file.
     */
    public static final String KEY_SID = "sid";
    private static final String KEY_PORTRAIT = "portrait";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NICKNAME = "nickname";

    /**
     * Package-private so that DesUtil in this package can store its key in the same file.
     */
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when no sid is stored, for example after clearUser.
     */
    public static String getSid(Context context) {
        return get(context).getString(KEY_SID, null);
    }

    public static String getPortrait(Context context) {
        return get(context).getString(KEY_PORTRAIT, null);
    }

    /**
     * user must not be null, since its fields are read directly; the id is stored as a long.
     */
    public static void setUser(Context context, User user) {
        get(context).edit().putLong(KEY_USER_ID, user.id).putString(KEY_NICKNAME, user.nickname).apply();
    }

    public static void setPortrait(Context context, String portraitUrl) {
        get(context).edit().putString(KEY_PORTRAIT, portraitUrl).apply();
    }

    /**
     * Removes the stored user, sid and portrait.
     */
    public static void clearUser(Context context) {
        get(context).edit().remove(KEY_USER_ID).remove(KEY_NICKNAME).remove(KEY_SID).remove(KEY_PORTRAIT).apply();
    }

    /**
     * Returns defValue when key has never been set.
     */
    public static boolean getSharedPreferencesValue(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void setSharedPreferences(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
