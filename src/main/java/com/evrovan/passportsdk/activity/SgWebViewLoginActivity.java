/*
 * Hosts a web login page in a WebView that is created in code and placed in the layout's
 * web_content frame, with SgWebViewClient handling its page events. onCreate reads clientId and
 * clientSecret from the intent extras, builds the login URL and loads it. injectScript runs the
 * cached script text directly, or starts SgLoginTask when nothing is cached yet, and
 * readAssetScript fills that cache from an asset file. Results go to the SgWebLoginManager
 * instance for the stored client id and secret, including code 2 when the user backs out with no
 * page left.
 */
package com.evrovan.passportsdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evrovan.passportsdk.PassportInternalConstant;
import com.evrovan.passportsdk.SgWebLoginManager;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SgWebViewLoginActivity extends Activity {


	static final String TAG = SgWebViewLoginActivity.class.getSimpleName();
	String loginUrl;
	WebView webView;
	/**
	 * Bound to this activity when the activity is constructed; onDestroy sets it to null.
	 */
	private WebViewClient webViewClient = new SgWebViewClient(this);
	private String clientId;
	private String clientSecret;
	private String jsContent;
	boolean loginFinished;
	private FrameLayout contentLayout;
	private Context context;

	final void notifyResult(int retCode, String retMsg) {
		SgWebLoginManager.getInstance(context, clientId, clientSecret).onWebLoginResult(retCode, retMsg);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history; only when no page is left does it report cancel
		// code 2 and close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			notifyResult(2, "用户取消");
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "start sg webview login activity");
		// This must come before setContentView in initViews, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		initViews();
		loadLoginUrl();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.webViewClient = null;
		// Detaches the WebView from its frame before clearing and destroying it.
		contentLayout.removeAllViews();
		webView.destroyDrawingCache();
		webView.clearFormData();
		webView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}

	final void runJavascript(String script) {
		// evaluateJavascript exists only from KITKAT, so older versions run the script through a
		// javascript: URL; the result is discarded on both paths.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webView.loadUrl("javascript:" + script);
		} else {
			webView.evaluateJavascript(script, null);
		}
	}

	private void initViews() {
		int layoutId = ResourceUtil.getLayoutId(this, "passport_activity_sg_web");
		if (layoutId != 0) {
			setContentView(layoutId);
		} else {
			finish();
		}

		contentLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "web_content"));
		webView = new WebView(getApplicationContext());
		contentLayout.addView(webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
	}

	private void loadLoginUrl() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			clientId = b.getString("clientId");
			clientSecret = b.getString("clientSecret");
		}
		// The URL has the form index?client_id=<clientId>&v=5&ru=<return page>.
		loginUrl = new StringBuilder(PassportInternalConstant.PASSPORT_URL_WAP_LOGIN_INDEX)
				.append("?").append("client_id=").append(clientId).append("&v=5").append("&ru=")
				.append("https://m.portal.example/").toString();
		Logger.d(TAG, "init data load url>>" + loginUrl);
		webView.loadUrl(loginUrl);
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	final void injectScript() {
		// Once readAssetScript has filled jsContent, later calls run the script at once; until
		// then the work is handed to a new SgLoginTask on each call.
		if (!TextUtils.isEmpty(jsContent)) {
			runJavascript(jsContent);
			return;
		}
		SgLoginTask loginTask = new SgLoginTask(this);
		loginTask.execute();
	}


	final String readAssetScript() {
		InputStream inputStream = null;
		ByteArrayOutputStream outStream = null;
		try {
			inputStream = getAssets().open("sogou.js");
			byte[] buffer = new byte[1024];
			outStream = new ByteArrayOutputStream();
			int len;
			// Copies the asset in chunks of up to 1024 bytes until read signals the end with -1.
			while ((len = inputStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, len);
			}
			// Decodes with the platform default charset and caches the text in jsContent for later
			// injectScript calls.
			jsContent = outStream.toString();
			return jsContent;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only when opening or reading the asset throws; jsContent then keeps whatever it
		// held before.
		return null;
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly.
		imm.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
