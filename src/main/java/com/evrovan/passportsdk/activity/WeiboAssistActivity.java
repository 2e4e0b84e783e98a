/*
 * Helper activity, started for result with request code 60010, that runs Weibo single sign-on
 * through WeiboSsoHandler using the static fields of WeiboLoginManager. A fresh start builds the
 * handler from mAuthInfo and authorizes with mAuthListener. A start from saved state, when
 * mAuthInfo is missing, rebuilds the manager from the bundle written in onSaveInstanceState and
 * sets up the new handler by reflection. onActivityResult passes results to the handler, and the
 * static instance lets sendResult and finishAssist close the current helper from elsewhere.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.passportsdk.WeiboLoginManager;

import java.lang.reflect.Field;

import com.sina.weibo.sdk.auth.sso.WeiboSsoHandler;

public class WeiboAssistActivity extends Activity {

    /**
     * Set in onCreate and cleared by finishAssist and onDestroy, so only the latest helper is
     * tracked.
     */
    private static WeiboAssistActivity instance;

    /**
     * resultCode is not used; only the "extraData" extra is read.
     */
    public static String getExtraData(int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            return data.getExtras().getString("extraData");
        } else {
            return null;
        }
    }

    public static void finishAssist() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    /**
     * The value passed as requestCode becomes this activity's result code.
     */
    public static void sendResult(int requestCode, String extra) {
        if (instance != null) {
            Intent intent = new Intent();
            intent.putExtra("extraData", extra);
            instance.setResult(requestCode, intent);
            finishAssist();
        }
    }

    public static void start(Activity parentActivity) {
        Intent intent = new Intent(parentActivity, WeiboAssistActivity.class);
        parentActivity.startActivityForResult(intent, 60010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WeiboLoginManager.mSsoHandler != null) {
            WeiboLoginManager.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // A null bundle means a fresh start, not a recreation from saved state.
        if (savedInstanceState == null) {
            // All three statics must be present; otherwise the helper closes without authorizing.
            if (WeiboLoginManager.mListener != null && WeiboLoginManager.mAuthInfo != null && WeiboLoginManager.mAuthListener != null) {
                WeiboLoginManager.mSsoHandler = new WeiboSsoHandler(this, WeiboLoginManager.mAuthInfo);
                WeiboLoginManager.mInstance.isInstalled(null);
                WeiboLoginManager.mSsoHandler.authorize(WeiboLoginManager.mAuthListener);
            } else {
                finishAssist();
            }
        } else {
            // If mAuthInfo still exists, the existing state is reused and nothing is rebuilt here.
            if (WeiboLoginManager.mAuthInfo == null) {
                WeiboLoginManager.getInstance(getApplicationContext(), savedInstanceState);
                WeiboLoginManager.staticGetListener();
                if (WeiboLoginManager.mInstance.isInstalled(null)) {
                    WeiboLoginManager.mSsoHandler = new WeiboSsoHandler(this, WeiboLoginManager.mAuthInfo);
                    try {
                        // Sets the handler's field "c" to the listener from
                        // staticGetWeiboListener, then copies the static int field "a" into the
                        // handler's instance field "e"; any reflection failure reports onCancel.
                        Field mAuthListener = WeiboSsoHandler.class.getDeclaredField("c");
                        mAuthListener.setAccessible(true);
                        mAuthListener.set(WeiboLoginManager.mSsoHandler, WeiboLoginManager.staticGetWeiboListener());

                        Field REQUEST_CODE_SSO = WeiboSsoHandler.class.getDeclaredField("a");
                        REQUEST_CODE_SSO.setAccessible(true);
                        // "a" is read as a static field, hence get(null), and the Integer is
                        // unboxed.
                        int i = (Integer) REQUEST_CODE_SSO.get(null);

                        Field mSsoActivityCode = WeiboSsoHandler.class.getDeclaredField("e");
                        mSsoActivityCode.setAccessible(true);
                        mSsoActivityCode.setInt(WeiboLoginManager.mSsoHandler, i);
                    } catch (Exception e) {
                        WeiboLoginManager.staticGetWeiboListener().onCancel();
                        e.printStackTrace();
                    }
                } else {
                    WeiboLoginManager.staticGetWeiboListener().onCancel();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the manager's state into the bundle that the saved-state branch of onCreate reads
        // back.
        WeiboLoginManager.saveInstanceState(outState);
    }
}
