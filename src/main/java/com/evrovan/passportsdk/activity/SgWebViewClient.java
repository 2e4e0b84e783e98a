/*
 * WebView client for the web login page. Each finished page whose URL starts with "http" gets the
 * script injected and its .backlink elements bound to backBtnClick(). Navigations are watched for
 * a login success, a cancel scheme or the site homepage.
 */
package com.evrovan.passportsdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.passportsdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SgWebViewClient extends WebViewClient {
	final SgWebViewLoginActivity activity;

	SgWebViewClient(SgWebViewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loginUrl.equals(url) && activity.loginFinished) {
			// the login page was reloaded from the homepage; drop the homepage from the back history
			activity.webView.clearHistory();
			activity.loginFinished = false;
		}
		if (url.startsWith("http")) {
			activity.injectScript();
			activity.runJavascript("$('.backlink').click(function(e){ backBtnClick()})");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d(SgWebViewLoginActivity.TAG, "shouldOverrideUrlLoading url>>" + url);
		if (url.contains("loginsuccess")) {
			try {
				// The URL is percent-decoded and everything from the first '{' is kept as the user
				// JSON; for example ...loginsuccess?d=%7B%22a%22%3A1%7D yields {"a":1}, reported
				// with code 1.
				String userJson = URLDecoder.decode(url, "UTF-8");
				userJson = userJson.substring(userJson.indexOf("{"));
				activity.notifyResult(1, userJson);
			} catch (UnsupportedEncodingException e) {
				activity.notifyResult(3, e.getMessage());
				e.printStackTrace();
			}
			activity.finish();
		} else if (url.contains("sgpassportscheme")) {
			// Any URL containing sgpassportscheme counts as cancellation by the user and is
			// reported with code 2.
			activity.notifyResult(2, "用户取消");
			activity.finish();
		} else if ("https://m.evrovan.com/".equals(url)) {
			// Reaching the homepage reloads the login page and sets loginFinished, so
			// onPageFinished clears history once the login URL finishes.
			activity.webView.loadUrl(activity.loginUrl);
			activity.loginFinished = true;
		}
		// The base class returns false, so the WebView still loads each URL itself, even after the
		// cases above.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
