/*
 * WebView client for third-party login that checks every navigation for a redirect whose query
 * string contains sgid. Such a URL is parsed into JSON and normalized: the Baidu gender is
 * flipped, a qq open id is saved and avatar keys are renamed. The result is saved through
 * UserInfoManager and preferences and reported once to the activity's listener, after which the
 * activity finishes. Load and SSL errors go to notifyFailure and hide the progress bar.
 */
package com.evrovan.passportsdk.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.UserInfoManager;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewLoginClient extends WebViewClient {

    final WebViewLoginActivity activity;
    WebViewLoginClient(WebViewLoginActivity activity) {
        this.activity = activity;
    }

    private void handleUserInfo(JSONObject userInfo) {
        try {
            // For Baidu, gender "1" becomes "0" and any other value becomes "1"; for example "0"
            // becomes "1".
            if(activity.providerType == LoginManagerFactory.ProviderType.BAIDU) {
                if (userInfo.has("gender")){
                    String gender = userInfo.getString("gender").equals("1") ? "0" : "1";
                    userInfo.put("gender", gender);
                }
            }

            if(userInfo.has("userid")) {
                String userid = userInfo.getString("userid");
                int index = userid.indexOf("@qq");
                if(index != -1) {
                    PreferenceUtil.setThirdPartOpenId(activity.context, userid.substring(0, index));
                }
            }

            // Avatar keys are renamed to large_avatar, mid_avatar and tiny_avatar before saving,
            // so both stores below see the new names.
            if(userInfo.has("avatarLarge")) {
                userInfo.put("large_avatar", userInfo.getString("avatarLarge"));
                userInfo.remove("avatarLarge");
            }
            if(userInfo.has("avatarMiddle")) {
                userInfo.put("mid_avatar", userInfo.getString("avatarMiddle"));
                userInfo.remove("avatarMiddle");
            }
            if(userInfo.has("avatarSmall")) {
                userInfo.put("tiny_avatar", userInfo.getString("avatarSmall"));
                userInfo.remove("avatarSmall");
            }

            UserInfoManager.getInstance(activity.context).saveUserInfo(userInfo);

            if(userInfo.has("sgid")) {
                PreferenceUtil.setSgid(activity.context, userInfo.getString("sgid"));
            }
            // save all userinfo as json
            PreferenceUtil.setUserinfo(activity.context, userInfo.toString());

            // The listener is cleared after one call, so later redirects make handleRedirectUrl
            // return false and are not reported again.
            if(activity.listener != null) {
                activity.listener.onSuccess(userInfo);
                activity.listener = null;
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject parseQuery(String data) {
        JSONObject result = new JSONObject();
        String[] params = data.split("&");
        if(params == null) {
            return result;
        }
        try {
            for (int i = 0; i < params.length; ++i) {
                // Limit 2 keeps any further '=' inside the value, and pairs without '=' are
                // dropped: "sgid=a=b&x" gives {"sgid":"a=b"}. A repeated key keeps its last value,
                // since put overwrites.
                String[] kv = params[i].split("=", 2);
                if(kv.length == 2) {
                    result.put(URLDecoder.decode(kv[0]), URLDecoder.decode(kv[1]));
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean handleRedirectUrl(String url) {
        // With no listener left, redirects are not parsed at all.
        if(activity.listener == null) {
            return false;
        }
        JSONObject json = null;
        try {
            // Splits at the first '?' only; a URL without a query leaves json null, so the method
            // returns false.
            String[] datas = url.split("\\?", 2);
            if(datas != null && datas.length == 2) {
                json = parseQuery(datas[1]);
            }
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        if(json == null || !json.has("sgid")) {
            return false;
        }
        handleUserInfo(json);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.notifyFailure(errorCode, description);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // cancel() stops the load over the failing certificate, and the SSL error's primary code
        // is reported as the failure code.
        handler.cancel();
        activity.notifyFailure(error.getPrimaryError(), error.toString());
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(WebViewLoginActivity.TAG, "shouldOverrideUrlLoading, url>>" + url);
        // Returning true consumes the redirect, so the WebView does not load it.
        if(handleRedirectUrl(url)) {
            activity.finish();
            return true;
        } else{
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The same check at page start catches sgid URLs that begin loading without going through
        // shouldOverrideUrlLoading. The cleared listener keeps the result from being reported
        // twice.
        if(handleRedirectUrl(url)) {
            activity.finish();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The progress bar is hidden after every finished page, whatever its URL.
        activity.progressBar.setVisibility(View.GONE);
    }
}
