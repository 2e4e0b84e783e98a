/*
 * Reads and writes four string values in one private preferences file, "passport_sdk". Every call
 * looks the file up again from the context it is given. A missing key reads as null. Writes use
 * apply, so a read in the same process right after a write already sees the new value, while the
 * disk write finishes in the background.
 */
package com.evrovan.passportsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login state the managers keep: the session id (sgid), the user info JSON of the last login,
 * the open id of the third-party account and the login type.
 */
public class PreferenceUtil {
    private static final String PREFS_NAME = "passport_sdk";
    private static final String KEY_SGID = "sgid";
    private static final String KEY_USERINFO = "userinfo";
    private static final String KEY_THIRD_OPENID = "third_openid";
    private static final String KEY_LOGIN_TYPE = "login_type";

    /**
     * No reference is kept; SharedPreferences caches the file per name, so repeated lookups return
     * the same object.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // Null means that nothing was stored or that the value was removed.
        return prefs(context).getString(key, null);
    }

    private static void set(Context context, String key, String value) {
        // apply changes the in-memory copy at once and writes to disk asynchronously, so a crash
        // right after the call can lose the value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void remove(Context context, String key) {
        // Removal goes through apply as well, so a get right after it in the same process returns
        // null.
        prefs(context).edit().remove(key).apply();
    }

    public static String getSgid(Context context) {
        return get(context, KEY_SGID);
    }

    public static void setSgid(Context context, String sgid) {
        set(context, KEY_SGID, sgid);
    }

    public static void removeSgid(Context context) {
        remove(context, KEY_SGID);
    }

    public static String getUserinfo(Context context) {
        return get(context, KEY_USERINFO);
    }

    public static void setUserinfo(Context context, String userinfo) {
        set(context, KEY_USERINFO, userinfo);
    }

    public static void removeUserinfo(Context context) {
        remove(context, KEY_USERINFO);
    }

    public static String getThirdPartOpenId(Context context) {
        return get(context, KEY_THIRD_OPENID);
    }

    public static void setThirdPartOpenId(Context context, String openId) {
        set(context, KEY_THIRD_OPENID, openId);
    }

    public static void removeThirdPartOpenId(Context context) {
        remove(context, KEY_THIRD_OPENID);
    }

    public static String getLoginType(Context context) {
        return get(context, KEY_LOGIN_TYPE);
    }

    public static void setLoginType(Context context, String type) {
        set(context, KEY_LOGIN_TYPE, type);
    }

    public static void removeLoginType(Context context) {
        remove(context, KEY_LOGIN_TYPE);
    }
}
