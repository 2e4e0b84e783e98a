package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.shouyougamecenter.GameCenterApplication;

/**
 * 应用设置与登录状态的存取：设置开关、当前用户、最近登录的账号等。
 * Values live in the same private "gamecenter_sp" file as AppPrefs.
 */
public class PreferenceUtils {
    private static final String PREFS_NAME = "gamecenter_sp";

    private static SharedPreferences getPrefs() {
        return GameCenterApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    /**
     * apply() updates memory at once, so a following get already sees the value.
     */
    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void remove2(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
