/*
 * WebView client for the password-recovery screen of FindPasswordActivity. It stops loading when
 * no network is available, cancels any page with an SSL error, and toggles the soft keyboard 500
 * ms after each page finishes. A link to the activity's return URL either finishes the activity or
 * sets its reserved flag, and the next history update consumes that flag to clear the WebView's
 * back history. A page start also finishes the activity when the global user entity's destroy flag
 * is set and the URL begins with that entity's return URL.
 */
package com.evrovan.passportsdk.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.util.NetworkUtil;
import com.evrovan.passportsdk.util.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

class FindPasswordWebViewClient extends WebViewClient {

    final FindPasswordActivity activity;

    FindPasswordWebViewClient(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // shouldOverrideUrlLoading sets reserved; clearing here, after the return page is
        // recorded, keeps Back from stepping into the recovery pages, and resetting the flag
        // limits this to one clear.
        if (activity.reserved) {
            activity.webView.clearHistory();
            activity.reserved = false;
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // 无网络，则停止加载
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, ResourceUtil.getStringId(activity, "passport_string_content_net_no_conn"),
                    Toast.LENGTH_LONG).show();
            view.stopLoading();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Each finished page gets its own Timer, and the wrapper cancels it after the single run
        // so the timer thread does not linger.
        final Timer timer = new Timer();
        final TimerTask toggleTask = new ToggleKeyboardTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    toggleTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 500);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // This is a prefix match, so a return URL of "/done" also matches "/done?x=1".
        if (LoginManagerFactory.userEntity != null
                && LoginManagerFactory.userEntity.isFindPasswordDestroyFlag()
                && url != null
                && url.startsWith(LoginManagerFactory.userEntity.getFindPasswordReturnUrl())) {
            activity.finish();
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Every SSL error aborts the load instead of proceeding.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 是否回到原页
        if (!TextUtils.isEmpty(activity.returnUrl)
                && url.equals(activity.returnUrl)) {
            // Unlike onPageStarted, this test needs an exact match with the activity's own
            // returnUrl.
            if (activity.findPasswordDestroyFlag) {
                activity.finish();
            } else {
                // 标记在下次更新历史时清空历史记录
                activity.reserved = true;
            }
        }
        // The base implementation returns false, so the WebView still loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
