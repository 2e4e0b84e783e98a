/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: authorization of the
 * app by the Weibo client (SSO, an Activity started for result) or, with no client installed, by
 * the web authorization page in a dialog. The fields a, c and e are read and written by
 * reflection in the passport SDK (WeiboAssistActivity) and keep those names.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthCallback;
import com.sina.weibo.sdk.auth.WeiboAuthInfo;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.web.WebAuthDialog;

public class WeiboSsoHandler {

    public static final String CLIENT_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SSO = "com.sina.weibo.sdk.action.SSO";

    /** Request code of the client's SSO activity. */
    private static int a = 32973;

    private final Activity activity;
    private final WeiboAuthInfo authInfo;
    /** Listener of the running authorization. */
    private WeiboAuthCallback c;
    /** Request code the SSO activity was started with; its result is accepted only under it. */
    private int e;

    public WeiboSsoHandler(Activity activity, WeiboAuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public boolean isWeiboInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public void authorize(WeiboAuthCallback listener) {
        c = listener;
        Intent sso = new Intent(ACTION_SSO);
        sso.setPackage(CLIENT_PACKAGE);
        if (sso.resolveActivity(activity.getPackageManager()) != null) {
            sso.putExtra("appKey", authInfo.getAppKey());
            sso.putExtra("redirectUri", authInfo.getRedirectUrl());
            sso.putExtra("scope", authInfo.getScope());
            sso.putExtra("packagename", authInfo.getPackageName());
            e = a;
            activity.startActivityForResult(sso, e);
            return;
        }
        new WebAuthDialog(activity, authInfo.getAuthorizeUrl(), authInfo.getRedirectUrl(),
                new WebAuthDialog.RedirectListener() {
                    @Override
                    public void onRedirect(Bundle values) {
                        dispatch(values, c);
                    }

                    @Override
                    public void onCancel() {
                        c.onCancel();
                    }
                }).show();
    }

    /** Takes the client's SSO reply. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (c == null || requestCode != e) {
            return;
        }
        Bundle values = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        if (resultCode == Activity.RESULT_OK || values.containsKey("error") || values.containsKey("error_code")) {
            dispatch(values, c);
        } else {
            c.onCancel();
        }
    }

    /**
     * Reports the parameters of an authorization to listener: an error (access_denied is a
     * cancel) or the completed authorization. Returns true for the latter.
     */
    public static boolean dispatch(Bundle values, WeiboAuthCallback listener) {
        String error = values.getString("error");
        String errorCode = values.getString("error_code");
        if (error == null && errorCode == null) {
            listener.onComplete(values);
            return true;
        }
        if ("access_denied".equals(error)) {
            listener.onCancel();
        } else {
            String description = values.getString("error_description");
            listener.onWeiboException(new WeiboException((error != null ? error : errorCode)
                    + (description != null ? ": " + description : "")));
        }
        return false;
    }
}
