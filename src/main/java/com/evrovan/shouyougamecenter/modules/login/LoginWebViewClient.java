/*
 * WebView client that follows the login pages of a third-party provider. On each page start it
 * checks the URL: a query that carries sgid closes the activity, and a URL under homeUrl has its
 * sgid extracted and sent to requestThirdLogin. The first page start also launches the
 * LoginTimeoutTask chain. Page finish sets pageFinished, which stops that chain. Load errors end
 * the screen through onLoginFailed.
 */
package com.evrovan.shouyougamecenter.modules.login;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.shouyougamecenter.utils.CrashReporter;
import com.evrovan.shouyougamecenter.utils.Logger;

class LoginWebViewClient extends WebViewClient {

    final ThirdLoginActivity activity;

    /**
     * Makes sure only one timeout chain starts, even though onPageStarted fires again for every
     * redirect.
     */
    private boolean timeoutPosted;

    LoginWebViewClient(ThirdLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself, so each redirect passes through
        // onPageStarted.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // finish() does not return from this method, so a homeUrl address that carries sgid both
        // closes the activity and still sends the login request below.
        if (activity.isLoginSuccessUrl(url)) {
            activity.finish();
        }

        if (!TextUtils.isEmpty(url) && url.startsWith(activity.homeUrl)) {
            String sgid = activity.getSgid(url);
            // If the URL has no sgid parameter, null is passed on as the sgid.
            activity.requestThirdLogin(sgid, ThirdLoginActivity.loginType);
        }

        if (!timeoutPosted) {
            timeoutPosted = true;
            activity.handler.postDelayed(new LoginTimeoutTask(activity), 1000L);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageFinished = true;
        activity.mLoadingView.setLoading(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String error = "errorCode:" + errorCode + "description:" + description + "failingUrl:" + failingUrl;
        Logger.info(ThirdLoginActivity.TAG, error);
        activity.onLoginFailed();
        CrashReporter.reportException(new Throwable("third login received error"));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops loading any page whose certificate fails validation.
        handler.cancel();
    }
}
