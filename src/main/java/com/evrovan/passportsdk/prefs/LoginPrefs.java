/*
 * Keeps the pending WeChat action and the login configuration in one private preferences file that
 * any number of LoginPrefs instances share through the application context. Each getter returns 0
 * or null when nothing was saved. Each setter commits, so the value is written to storage before
 * the call returns and a new instance made for the callback can read it.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What WXEntryActivity needs when WeChat answers: whether a login (1) or a share (2) is waiting,
 * and the WeChat app id with the passport client and the state of the login.
 */
public class LoginPrefs {
    private static final String PREFS_NAME = "passport_login";
    private static final String KEY_TYPE = "type";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_CLIENT_SECRET = "client_secret";
    private static final String KEY_STATE = "state";

    private final SharedPreferences prefs;

    public LoginPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 1 login, 2 share, 0 nothing. */
    public int getType() {
        // With no stored type this is 0, so an answer that arrives with nothing pending reads as
        // neither login nor share.
        return prefs.getInt(KEY_TYPE, 0);
    }

    public void setLoginType(int type) {
        prefs.edit().putInt(KEY_TYPE, type).commit();
    }

    public String getAppId() {
        return prefs.getString(KEY_APP_ID, null);
    }

    public void saveAppId(String appId) {
        prefs.edit().putString(KEY_APP_ID, appId).commit();
    }

    public String getClientId() {
        return prefs.getString(KEY_CLIENT_ID, null);
    }

    public String getClientSecret() {
        return prefs.getString(KEY_CLIENT_SECRET, null);
    }

    /**
     * The three values go through one editor and one commit, so they are stored together and never
     * leave a new app id beside an old client.
     */
    public void saveAppConfig(String appId, String clientId, String clientSecret) {
        prefs.edit().putString(KEY_APP_ID, appId)
                .putString(KEY_CLIENT_ID, clientId)
                .putString(KEY_CLIENT_SECRET, clientSecret)
                .commit();
    }

    public String getState() {
        return prefs.getString(KEY_STATE, null);
    }

    public void saveState(String state) {
        prefs.edit().putString(KEY_STATE, state).commit();
    }
}
