/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: sharing a message on
 * Weibo. With the Weibo client installed the request goes to its share activity, which answers by
 * starting the calling activity again with the response extras (handleWeiboResponse reads them).
 * Without it, the web share page is shown in a dialog, after the web authorization page when no
 * token is known; the page's redirect carries the answer (code, msg), which goes to the calling
 * activity when it is a WeiboResponseHandler.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.WeiboAccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthCallback;
import com.sina.weibo.sdk.auth.WeiboAuthInfo;
import com.sina.weibo.sdk.auth.sso.WeiboSsoHandler;
import com.sina.weibo.sdk.web.WebAuthDialog;

public class ShareApi {

    public static final String CLIENT_PACKAGE = WeiboSsoHandler.CLIENT_PACKAGE;
    public static final String ACTION_REGISTER = "com.sina.weibo.sdk.action.REGISTER";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    /** The web share page, used when no client app is installed; under -Dapp.server when set. */
    public static final String SHARE_URL = System.getProperty("app.server", "https://api.weibo.com") + "/share/mobile";

    /** Extras of a share answer. */
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    public static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAILED = 2;

    private final Context context;
    private final String appKey;
    private boolean registered;

    ShareApi(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /** Registers the app key; an installed client is told of it. */
    public boolean registerApp() {
        registered = true;
        if (getSupportApiLevel() > 0) {
            Intent intent = new Intent(ACTION_REGISTER);
            intent.setPackage(CLIENT_PACKAGE);
            intent.putExtra("appKey", appKey);
            intent.putExtra("packagename", context.getPackageName());
            context.sendBroadcast(intent);
        }
        return true;
    }

    /** The installed client's version code, or -1 without a client. */
    public int getSupportApiLevel() {
        try {
            return context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Hands the share answer carried by intent to handler; false when intent carries none. */
    public boolean handleWeiboResponse(Intent intent, WeiboResponseHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        WeiboShareResponse response = new WeiboShareResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAILED);
        response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }

    public boolean sendRequest(final Activity activity, final ShareRequest request, final WeiboAuthInfo authInfo,
                               String token, final WeiboAuthCallback authListener) {
        if (!registered) {
            respond(activity, request, ERR_FAILED, "app not registered");
            return false;
        }
        Intent client = new Intent(ACTION_SHARE);
        client.setPackage(CLIENT_PACKAGE);
        if (client.resolveActivity(activity.getPackageManager()) != null) {
            client.putExtra("appKey", appKey);
            client.putExtra("packagename", context.getPackageName());
            client.putExtra(EXTRA_TRANSACTION, request.transaction);
            client.putExtras(messageExtras(request.multiMessage));
            activity.startActivity(client);
            return true;
        }
        if (!TextUtils.isEmpty(token)) {
            shareOnWeb(activity, request, authInfo, token);
            return true;
        }
        new WebAuthDialog(activity, authInfo.getAuthorizeUrl(), authInfo.getRedirectUrl(),
                new WebAuthDialog.RedirectListener() {
                    @Override
                    public void onRedirect(Bundle values) {
                        if (WeiboSsoHandler.dispatch(values, authListener)) {
                            WeiboAccessToken accessToken = WeiboAccessToken.fromBundle(values);
                            if (accessToken.isValid()) {
                                shareOnWeb(activity, request, authInfo, accessToken.getAccessToken());
                            } else {
                                respond(activity, request, ERR_FAILED, "authorization returned no valid token");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        authListener.onCancel();
                    }
                }).show();
        return true;
    }

    void shareOnWeb(final Activity activity, final ShareRequest request, WeiboAuthInfo authInfo, String token) {
        Uri.Builder url = Uri.parse(SHARE_URL).buildUpon()
                .appendQueryParameter("access_token", token)
                .appendQueryParameter("appkey", appKey)
                .appendQueryParameter("redirect_uri", authInfo.getRedirectUrl());
        Bundle message = messageExtras(request.multiMessage);
        for (String key : new String[]{"status", "pic", "url"}) {
            if (message.getString(key) != null) {
                url.appendQueryParameter(key, message.getString(key));
            }
        }
        new WebAuthDialog(activity, url.build().toString(), authInfo.getRedirectUrl(),
                new WebAuthDialog.RedirectListener() {
                    @Override
                    public void onRedirect(Bundle values) {
                        int code = ERR_FAILED;
                        try {
                            code = Integer.parseInt(values.getString("code"));
                        } catch (NumberFormatException e) {
                            code = ERR_FAILED;
                        }
                        respond(activity, request, code, values.getString("msg"));
                    }

                    @Override
                    public void onCancel() {
                        respond(activity, request, ERR_CANCEL, null);
                    }
                }).show();
    }

    void respond(Activity activity, ShareRequest request, int code, String msg) {
        if (!(activity instanceof WeiboResponseHandler)) {
            return;
        }
        WeiboShareResponse response = new WeiboShareResponse();
        response.errCode = code;
        response.errMsg = msg;
        response.transaction = request.transaction;
        ((WeiboResponseHandler) activity).onResponse(response);
    }

    /** status: the text and the media page; pic: a local image; url: the media page. */
    static Bundle messageExtras(WeiboMultiMessage message) {
        Bundle extras = new Bundle();
        if (message == null) {
            return extras;
        }
        StringBuilder status = new StringBuilder();
        if (message.textObject != null && message.textObject.text != null) {
            status.append(message.textObject.text);
        }
        if (message.mediaObject != null) {
            if (message.mediaObject.title != null) {
                extras.putString("title", message.mediaObject.title);
            }
            if (message.mediaObject.description != null) {
                extras.putString("description", message.mediaObject.description);
            }
            if (message.mediaObject.actionUrl != null) {
                extras.putString("url", message.mediaObject.actionUrl);
                status.append(status.length() > 0 ? " " : "").append(message.mediaObject.actionUrl);
            }
            if (message.mediaObject.thumbData != null) {
                extras.putByteArray("thumb", message.mediaObject.thumbData);
            }
        }
        if (message.imageObject != null) {
            if (message.imageObject.imagePath != null) {
                extras.putString("pic", message.imageObject.imagePath);
            }
            if (message.imageObject.imageData != null) {
                extras.putByteArray("picData", message.imageObject.imageData);
            }
        }
        extras.putString("status", status.toString());
        return extras;
    }
}
