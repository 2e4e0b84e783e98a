/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the dialog in which
 * that SDK shows its web pages (authorization, web share) when no client app is installed. The
 * page ends by redirecting to the app's redirect URL; the parameters of that URL (query and
 * fragment) go to the listener.
 */
package com.sina.weibo.sdk.web;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebAuthDialog extends Dialog {

    public interface RedirectListener {
        void onRedirect(Bundle values);

        void onCancel();
    }

    private final String url;
    private final String redirectUrl;
    private final RedirectListener listener;
    private boolean finished;
    private WebView webView;

    public WebAuthDialog(Context context, String url, String redirectUrl, RedirectListener listener) {
        super(context);
        this.url = url;
        this.redirectUrl = redirectUrl;
        this.listener = listener;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!finished) {
                    finished = true;
                    WebAuthDialog.this.listener.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RedirectClient());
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
        if (!finished) {
            finished = true;
            dismiss();
            listener.onRedirect(parseUrl(pageUrl));
        }
        return true;
    }

    /** "https://r/?a=1#b=2" gives {a=1, b=2}. */
    private static Bundle parseUrl(String pageUrl) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(pageUrl);
        putParams(values, uri.getEncodedQuery());
        putParams(values, uri.getEncodedFragment());
        return values;
    }

    private static void putParams(Bundle values, String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                values.putString(Uri.decode(pair.substring(0, i)), Uri.decode(pair.substring(i + 1)));
            }
        }
    }

    private class RedirectClient extends WebViewClient {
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
    }
}
