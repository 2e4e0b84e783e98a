/*
 * Keeps every link the user follows inside a WebView loading in that same view, by loading the URL
 * there and returning true to mark it handled.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CancelAccountWebClient extends WebViewClient{
    final CancelAccountActivity activity;

    CancelAccountWebClient(CancelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
