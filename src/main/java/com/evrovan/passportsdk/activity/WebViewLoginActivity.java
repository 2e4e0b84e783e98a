/*
 * Shows a third-party provider's login page in a WebView and reports cancellation to that
 * provider's listener. startActivity packs the provider type, client id, a "1"/"0" thirdInfo flag
 * and an optional third app id into the intent. initViews reads them back, picks the title, base
 * URL and listener for QQ, WEIBO, RENREN or BAIDU, and loads the combined URL with
 * WebViewLoginClient handling navigation. Back, from the key or from onBack, steps through WebView
 * history except for QQ, which cancels at once; once history runs out it reports
 * ERR_CODE_LOGIN_CANCEL and finishes.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.passportsdk.BaiduLoginManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.PassportInternalConstant;
import com.evrovan.passportsdk.QQLoginManager;
import com.evrovan.passportsdk.RenrenLoginManager;
import com.evrovan.passportsdk.WeiboLoginManager;
import com.evrovan.passportsdk.util.ResourceUtil;

public class WebViewLoginActivity extends Activity {

	static final String TAG = WebViewLoginActivity.class.getSimpleName();

	private TextView titleView;

	/**
	 * 第三方类型
	 */
	LoginManagerFactory.ProviderType providerType;


	/**
	 * 回调监听器接口对象
	 */
	IResponseUIListener listener;

	/**
	 * 等待整个过程的加载图标
	 */
	ProgressBar progressBar;
	/**
	 * 登陆第三方站点的WebView视图
	 */
	private WebView webView;

	/**
	 * Set to this activity at the start of initViews.
	 */
	Context context;


    /**
     * 启动第三方登陆
     *
     * @param activity
     * @param extra
     * @param providerType
     * @param thirdAppid
     * @param clientId
     */
    public static void startActivity(Activity activity, String clientId, LoginManagerFactory.ProviderType providerType, boolean extra, String thirdAppid) {
        Intent intent = new Intent(activity, WebViewLoginActivity.class);
        intent.putExtra("type", providerType);
        intent.putExtra("clientId", clientId);
        // A boolean cannot go into the URL directly, so true becomes "1" and false becomes "0" for
        // the thirdInfo query value.
        intent.putExtra("thirdInfo", extra ? "1" : "0");
        intent.putExtra("thirdAppid", thirdAppid);
        activity.startActivity(intent);
    }

    final void notifyFailure(int errCode, String errorMsg) {
        if (null != listener) {
            listener.onFail(errCode, errorMsg);
        }
    }

	private void initViews() {

		context = this;
		
		titleView = (TextView)findViewById(ResourceUtil.getId(this, "passport_activity_base_title_tv"));

		webView = (WebView) this.findViewById(ResourceUtil.getId(this,
				"login_webview"));
		// JavaScript stays on for the provider pages, file access and password saving are off, and
		// text size is fixed at NORMAL.
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setAllowFileAccess(false);
		
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		progressBar = (ProgressBar) this.findViewById(ResourceUtil.getId(this,
				"passport_view_loading"));

        WebViewLoginClient client = new WebViewLoginClient(this);
        webView.setWebViewClient(client);


		webView.getSettings().setSavePassword(false);
		// 去掉一些危险的接口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("accessibility");
		}

        // The listener is copied from the chosen manager's static field; for any other type it
        // stays null, and notifyFailure then does nothing.
        providerType = (LoginManagerFactory.ProviderType) getIntent().getSerializableExtra("type");
        String clientId = getIntent().getStringExtra("clientId");

        String thirdInfo = getIntent().getStringExtra("thirdInfo");
        String thirdAppid = getIntent().getStringExtra("thirdAppid");

        // For a type not handled below, url stays "" and the loaded address begins with the client
        // id.
        String url = "";
        if (providerType == LoginManagerFactory.ProviderType.QQ) {
            // A title already set in the layout is kept; only an empty title gets the provider's
            // name.
            if (TextUtils.isEmpty(titleView.getText())) {
                titleView.setText("腾讯QQ");
            }
            url = PassportInternalConstant.PASSPORT_URL_WAP_QQ;
            listener = QQLoginManager.mListener;
        } else if (providerType == LoginManagerFactory.ProviderType.WEIBO) {
            if (TextUtils.isEmpty(titleView.getText())) {
                titleView.setText("新浪微博");
            }
            url = PassportInternalConstant.PASSPORT_URL_WAP_WEIBO;
            listener = WeiboLoginManager.mListener;
        } else if (providerType == LoginManagerFactory.ProviderType.RENREN) {
            if (TextUtils.isEmpty(titleView.getText())) {
                titleView.setText("人人");
            }
            url = PassportInternalConstant.PASSPORT_URL_WAP_REN;
            listener = RenrenLoginManager.loginListener;
        } else if (providerType == LoginManagerFactory.ProviderType.BAIDU) {
            if (TextUtils.isEmpty(titleView.getText())) {
                titleView.setText("百度");
            }
            url = PassportInternalConstant.PASSPORT_URL_WAP_BAIDU;
            listener = BaiduLoginManager.loginListener;
        }

        // With clientId "abc", thirdInfo "1" and thirdAppid "x", the base gets
        // "abc&thirdInfo=1&third_appid=x" appended; an empty or null app id drops the last part.
        url = url + clientId + "&thirdInfo=" + thirdInfo;
        if (!TextUtils.isEmpty(thirdAppid))
            url += ("&third_appid=" + thirdAppid);
        webView.loadUrl(url);
    }

	@Override
	public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.finish();
	}

	public void onBack(View view) {
		// Follows the same rules as the Back key in onKeyDown, but returns nothing.
		if (providerType == LoginManagerFactory.ProviderType.QQ) {
			notifyFailure(PassportConstant.ERR_CODE_LOGIN_CANCEL, "操作被取消");
			finish();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				notifyFailure(PassportConstant.ERR_CODE_LOGIN_CANCEL, "操作被取消");
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int layoutId = ResourceUtil.getLayoutId(this, "passport_web_view");
			if (layoutId != 0) {
				setContentView(layoutId);
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        webView.destroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (providerType == LoginManagerFactory.ProviderType.QQ) {
                notifyFailure(PassportConstant.ERR_CODE_LOGIN_CANCEL, "操作被取消");
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    // Returning true consumes the key so the activity stays open; the other paths
                    // fall through to the default handling.
                    return true;
                } else {
                    notifyFailure(PassportConstant.ERR_CODE_LOGIN_CANCEL, "操作被取消");
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	public void onRefresh(View view) {
		// Clearing the cache and history before reload makes the page load again and leaves
		// nothing for Back to return to.
		webView.clearCache(true);
		webView.clearHistory();
		webView.reload();
	}
}
