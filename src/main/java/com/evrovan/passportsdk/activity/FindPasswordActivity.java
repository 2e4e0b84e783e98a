/*
 * Shows the find-password web page inside BaseActivity's frame. onCreate loads the layout, takes
 * the client id and secret from the launch extras or else from LoginManagerFactory.userEntity, and
 * then initWebView builds the query from the configured URL and the user entity and loads it.
 * Every way of closing the screen (the back key once the WebView history is exhausted, the title
 * back icon, or a failed layout load) goes through finish. finish reports success to
 * FindPasswordManager and clears the window's views.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrovan.passportsdk.FindPasswordManager;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.prefs.ConfigPrefs;
import com.evrovan.passportsdk.util.ResourceUtil;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "FindPasswordActivity";
	
	WebView webView;
	private String clientId;
	private String clientSecret;
	String returnUrl;
	boolean findPasswordDestroyFlag;
	boolean reserved;

	public static void launch(Activity activity, String clientId, String clientSecret) {
		Intent intent = new Intent();
		intent.setClass(activity, FindPasswordActivity.class);
		// The extras are added only when both values are non-empty. Otherwise getExtras is null in
		// onCreate, which then falls back to userEntity.
		if(!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret)){
			intent.putExtra("clientId", clientId);
			intent.putExtra("clientSecret", clientSecret);
		}
		activity.startActivity(intent);
	}

	/**
	 * Adds a slash to the part before the first '?' and rejoins the parts. For example,
	 * "host/path?x=1" becomes "host/path/?x=1", and "host/" is unchanged.
	 */
	private String normalizeUrl(String url) {
		String[] hostAndParam = url.split("\\?");
		if (!hostAndParam[0].endsWith("/")) hostAndParam[0] += "/";
		return TextUtils.join("?", hostAndParam);
	}

	private void initWebView() {
		StringBuilder sb = new StringBuilder(ConfigPrefs.getInstance(this).getFindPasswordUrl());
		sb.append("?v=5&display=native&client_id=").append(clientId);
		// Without a user entity, a fixed return address is appended unencoded. With an entity, a
		// configured return URL is normalized and then URL-encoded; if none is configured, no ru
		// parameter is sent and returnUrl stays null.
		if (LoginManagerFactory.userEntity == null) {
			returnUrl = "https://m.evrovan.com/";
			sb.append("&ru=").append(returnUrl);
		} else {
			if (!TextUtils.isEmpty(LoginManagerFactory.userEntity.getWebViewSkin())) {
				sb.append("&skin=").append(LoginManagerFactory.userEntity.getWebViewSkin());
			}
			if (LoginManagerFactory.userEntity.getFindPasswordReturnUrl() != null) {
				returnUrl = normalizeUrl(LoginManagerFactory.userEntity.getFindPasswordReturnUrl());
				sb.append("&ru=").append(Uri.encode(returnUrl));
			}
			// Set only from the entity; the flag stays false when there is no entity.
			findPasswordDestroyFlag = LoginManagerFactory.userEntity.isFindPasswordDestroyFlag();
		}
		
		webView = (WebView) findViewById(ResourceUtil.getId(this, "passport_activity_findpsw_page_webview_wv"));
		// 打开javascript  
		webView.getSettings().setJavaScriptEnabled(true);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// 其他设置 
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		
		// 移除系统内置的JavaScript接口
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("accessibility");
		}
		webView.loadUrl(sb.toString());
		webView.setWebViewClient(new FindPasswordWebViewClient(this));
		// The back icon routes to onClick, which finishes the activity.
		setTitleLeft(ResourceUtil.getDrawableId(this, "passport_btn_back"), this);
		setTitleText(getString(ResourceUtil.getStringId(this, "passport_string_title_findpassword")));
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
	}

	@Override
	public void finish() {
		FindPasswordManager.getInstance(clientId, clientSecret).notifySuccess();
		final ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		// Removes the WebView and the rest of the window content before the activity finishes.
		viewGroup.removeAllViews();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the icon's id rather than the container's, because setTitleLeft attaches the
		// listener to the icon.
		if (v.getId() == ResourceUtil.getId(this, "passport_activity_base_title_left_iv")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int layoutId = ResourceUtil.getLayoutId(this, "passport_activity_findpsw");
			// A zero id is treated as a missing layout, and the screen closes before any WebView
			// setup.
			if (layoutId != 0) {
				setContentView(layoutId);
			} else {
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// 参数解析
		final Intent intent = getIntent();
		if (intent != null) {
			final Bundle extras = intent.getExtras();
			// If extras exist but lack either key, the matching field is null; userEntity is
			// consulted only when there are no extras at all.
			if (extras != null) {
				clientId = extras.getString("clientId");
				clientSecret = extras.getString("clientSecret");
			} else if (LoginManagerFactory.userEntity != null) {
				clientId = LoginManagerFactory.userEntity.getClientId();
				clientSecret = LoginManagerFactory.userEntity.getClientSecret();
			}
		}
		initWebView();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the WebView's window token to dismiss the soft keyboard whenever the screen leaves
		// the foreground.
		hideKeyboard();
	}
}
