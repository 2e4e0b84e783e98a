/*
 * Keeps one Weibo token in its own private preferences file, reached through a single shared
 * instance; saving and clearing both commit at once.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Weibo access token that sharing to Weibo reuses.
 */
public class WeiboTokenPreferences {
    private static final String PREFS_NAME = "passport_weibo_token";
    private static final String KEY_TOKEN = "token";

    private static WeiboTokenPreferences instance;
    private final SharedPreferences prefs;

    private WeiboTokenPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized WeiboTokenPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboTokenPreferences(context);
        }
        return instance;
    }

    /**
     * Returns null when no token was saved or after clear.
     */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void saveToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).commit();
    }

    /**
     * Removes only the token key; the file itself stays.
     */
    public void clear() {
        prefs.edit().remove(KEY_TOKEN).commit();
    }
}
