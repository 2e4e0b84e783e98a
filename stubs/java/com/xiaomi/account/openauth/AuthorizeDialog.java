/*
 * Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which is not served
 * here: the dialog that shows the web authorization page. The redirect to the redirect URL ends
 * it with the parameters of that URL; closing it cancels; a page that fails to load is an I/O
 * error.
 */
package com.xiaomi.account.openauth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

public class AuthorizeDialog extends Dialog {

    private final String url;
    private final String redirectUrl;
    private final XiaomiOAuthFuture<XiaomiOAuthResults> future;
    private WebView webView;

    AuthorizeDialog(Context context, String url, String redirectUrl, XiaomiOAuthFuture<XiaomiOAuthResults> future) {
        super(context);
        this.url = url;
        this.redirectUrl = redirectUrl;
        this.future = future;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AuthorizeDialog.this.future.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                return handle(pageUrl) || super.shouldOverrideUrlLoading(view, pageUrl);
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                if (handle(pageUrl)) {
                    view.stopLoading();
                    return;
                }
                super.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismiss();
                future.fail(new IOException(description));
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    boolean handle(String pageUrl) {
        if (pageUrl == null || redirectUrl == null || !pageUrl.startsWith(redirectUrl)) {
            return false;
        }
        dismiss();
        Bundle values = new Bundle();
        Uri uri = Uri.parse(pageUrl);
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        future.set(XiaomiOAuthResults.fromBundle(values));
        return true;
    }
}
