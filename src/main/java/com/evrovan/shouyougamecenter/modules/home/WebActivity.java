/*
 * Hosts a WebView for a URL and title passed in the intent. onCreate reads and normalizes the
 * extras, binds the action bar, then configures the WebView, writes the login and native cookies
 * and loads the page; the order matters because setupWebView uses the views from initViews and the
 * url from readIntentExtras. The system back key, the WebView key listener, the action bar, the
 * iv_back click and the page's JavaScript bridge all lead to goBackOrFinish. onDestroy blanks,
 * detaches and destroys the WebView and drops pending handler messages.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.Logger;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import unnamed.SubscriptionActivity;

public class WebActivity extends SubscriptionActivity implements View.OnClickListener {

    private final static String TAG = WebActivity.class.getSimpleName();

    /**
     * Cookie names used by syncCookies; the values are filled there.
     */
    private final String sgidKey = "sgid";
    private final String nativeKey = "native";
    /**
     * Domain that both cookies are written to and read back from.
     */
    private final String cookieDomain = ".games.example";

    private CustomActionBar actionBar;
    private WebView webView;

    private String url;
    private String title;

    /**
     * Built with the activity on the main thread, so its messages run there; the JavaScript bridge
     * posts to it because bridge methods are called off the UI thread.
     */
    Handler handler = new WebActivityHandler(this);

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void onClickBack() {
            // Code 0 is not checked: WebActivityHandler calls goBackOrFinish for any message.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        readIntentExtras();
        initViews();
        setupWebView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // Titles over 10 characters are cut to 10 plus an ellipsis, e.g. a 14-character title
            // becomes its first 10 characters and three dots.
            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://" + url;
            }
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        actionBar = (CustomActionBar) findViewById(R.id.view_nav);
        actionBar.setTitle(title);
        // The listener receives the activity twice: as its owner and as the Context its base class
        // needs.
        actionBar.setActionBarCallback(new WebActionBarListener(this, this));
    }

    @SuppressLint({"SetJavaScriptEnabled", "HandlerLeak", "ResourceAsColor"})
    private void setupWebView() {

        String userAgent = webView.getSettings().getUserAgentString();
        // The suffix is joined to the stock user agent with no separating space.
        webView.getSettings().setUserAgentString(userAgent + "sogouandroid");

        webView.setWebViewClient(new WebViewClientImpl(this));

        // Added before loadUrl so the bridge exists when the first page's scripts run.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "android");


        // Cookies are written before loadUrl, so the first request already carries them.
        syncCookies(webView);

        WebSettings webSettings = webView.getSettings();
        webView.setDownloadListener(new WebDownloadListener(this));
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false); // 关闭缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//默认缩放比例
        webSettings.setJavaScriptEnabled(true); // 支持JS
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setAllowFileAccess(true);

        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClientImpl(this));

        CookieManager.getInstance().setAcceptCookie(true);

        webView.setOnKeyListener(new WebKeyListener(this));
        // Loaded last, after client, bridge, cookies, settings and key listener are all in place.
        webView.loadUrl(url);
    }

    /**
     * Returns true so the key listener reports the back key as consumed. Web history is used only
     * when the network is available and a previous page exists; otherwise the activity closes,
     * e.g. with no network back closes the screen even if history exists.
     */
    final boolean goBackOrFinish() {
        if (NetworkUtils.isNetworkAvailable() && webView.canGoBack()) {
            webView.goBack(); // 返回前一个页面
        } else {
            finish();
        }
        return true;
    }

    /**
     * 为WebView写入登录sgid和native标记的Cookie并同步
     */
    @SuppressWarnings("deprecation")
    public void syncCookies(WebView webView) {
        // CookieSyncManager must be created before its getInstance().sync() call below, which
        // throws otherwise.
        CookieSyncManager.createInstance(this);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies from earlier pages are removed before the cookies below are written.
        cookieManager.removeSessionCookie();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        } else {
            // From Lollipop, third-party cookies are off by default for each WebView, so they are
            // enabled for this view.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }


        StringBuilder cookieBuilder = new StringBuilder();
        // A logged-out user still gets the sgid cookie, with an empty value.
        String sgid = UserManager.getInstance().isLoggedIn() ?
                UserManager.getInstance().getCurrentUser().sgid : "";
        cookieBuilder.append(sgidKey).append("=").append(sgid);
        cookieManager.setCookie(cookieDomain, cookieBuilder.toString());
        // The builder is emptied so the next cookie string starts fresh.
        cookieBuilder.delete(0, cookieBuilder.length());

        // native is written as 1 whether or not the user is logged in.
        cookieBuilder.append(nativeKey).append("=").append(1);
        cookieManager.setCookie(cookieDomain, cookieBuilder.toString());
        cookieBuilder.delete(0, cookieBuilder.length());

        // The cookie header is read back only to log its length, not its contents.
        String cookie = getSgidCookie();
        Logger.debug(TAG, "cookie length: " + cookie.length());
        CookieSyncManager.getInstance().sync();

        // flush writes cookies to persistent storage on API 21+; the catch keeps a failing flush
        // from stopping page setup.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                cookieManager.flush();
            } catch (Throwable ignore) {
            }
        }


    }


    private String getSgidCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(cookieDomain);
        // getCookie returns null when nothing is stored; mapping it to an empty string keeps the
        // length() call in syncCookies from failing.
        return cookie != null ? cookie : "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            goBackOrFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling is replaced, so the activity finishes only when there is no usable
        // web history.
        goBackOrFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading about:blank stops the page's scripts and media first; the WebView is then taken
        // out of its parent, since destroy must follow removal from the view hierarchy.
        webView.loadUrl("about:blank");
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();

        // Clears pending bridge messages so goBackOrFinish is not run after the activity is
        // destroyed.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
