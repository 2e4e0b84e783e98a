/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which is not served here. Login and share go
 * to the QQ client app through an Activity started for result; its reply comes back through
 * onActivityResultData. When no client app answers the intent, the listener gets an error at once
 * (the passport code then takes its own web-login branch where it enables one).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    /** Package of the client app that answers the intents below. */
    public static final String CLIENT_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.action.SHARE_TO_QQ";
    public static final String ACTION_SHARE_TO_QZONE = "com.tencent.tauth.action.SHARE_TO_QZONE";

    /** Extras of the request intents. */
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_SCOPE = "scope";
    /** Extras of the client's reply: a JSON text on success, or an error code and message. */
    public static final String EXTRA_RESPONSE = "key_response";
    public static final String EXTRA_ERROR_CODE = "key_error_code";
    public static final String EXTRA_ERROR_MSG = "key_error_msg";

    public static final int ERROR_NOT_INSTALLED = -1101;
    public static final int ERROR_BAD_RESPONSE = -1102;

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Delivers the client's reply for one of this SDK's request codes to listener. Returns false
     * when the request code is not one of them.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra(EXTRA_ERROR_CODE, 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra(EXTRA_ERROR_MSG)));
            return true;
        }
        String response = data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            listener.onComplete(null);
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_BAD_RESPONSE, e.getMessage()));
        }
        return true;
    }

    /** True when a client app answers the login intent. */
    public boolean isSupportSSOLogin(Activity activity) {
        return clientIntent(activity, ACTION_LOGIN) != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = clientIntent(activity, ACTION_LOGIN);
        if (intent == null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ客户端"));
            return -1;
        }
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SCOPE, scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, ACTION_SHARE_TO_QQ, REQUEST_QQ_SHARE, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, ACTION_SHARE_TO_QZONE, REQUEST_QZONE_SHARE, params, listener);
    }

    private void share(Activity activity, String action, int requestCode, Bundle params, IUiListener listener) {
        Intent intent = clientIntent(activity, action);
        if (intent == null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ客户端"));
            return;
        }
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtras(params);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The session set by setAccessToken/setOpenId is valid until its expiry time. */
    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /** expiresIn is the token's lifetime in seconds. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public void releaseResource() {
        // This stand-in holds no context or other resource to release.
    }

    private Intent clientIntent(Context caller, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(CLIENT_PACKAGE);
        if (intent.resolveActivity(caller.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
