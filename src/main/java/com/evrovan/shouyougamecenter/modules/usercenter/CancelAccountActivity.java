/*
 * Opens the account-cancellation web page inside a WebView, after seeding the WebView's cookie
 * store with the signed-in user's sgid so the server can identify the account. onCreate binds
 * views, then initViews configures the WebView, installs CancelAccountWebClient, writes cookies
 * via syncCookies and only then loads the page. The cookie step must come before loadUrl or the
 * first request goes out without the session cookie.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import java.util.Date;

import unnamed.SubscriptionActivity;

/**
 * <p/>
 * 注销账号
 */
public class CancelAccountActivity extends SubscriptionActivity {

    @BindView(R.id.mActionBar)
    CustomActionBar mActionBar;
    @BindView(R.id.zx_webview)
    WebView mWebView;

    /**
     * API 19 is required because initViews calls WebView.setWebContentsDebuggingEnabled.
     */
    @Override
    @RequiresApi(19)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concel_account);
        ButterKnife.bind(this);
        initViews();
    }

    @RequiresApi(19)
    private void initViews() {
        mActionBar.setTitle(R.string.cancel);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Remote debugging of page content is turned on only when the installed app carries the
        // debuggable flag.
        mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.setWebViewClient(new CancelAccountWebClient(CancelAccountActivity.this));
        // The callbackUrl query parameter is percent-encoded so it travels as one value inside the
        // outer URL.
        String url = "http://games.example/ajax/user/logoff?callbackUrl=http%3A%2F%2Fgames.example/";
        syncCookies(mWebView,url);
        mWebView.loadUrl(url);
    }

    /**
     * Writes the sgid cookie for url into the process-wide CookieManager and flushes it; callers
     * must invoke it before loading url.
     */
    public void syncCookies(WebView webView, String url) {
        Date date = new Date();
        // Expiry is one calendar year from now, for example a call in year N yields an expires
        // attribute in year N plus one.
        date.setYear(date.getYear() + 1);
        // The attributes are appended after the value, so each cookie line reads
        // sgid=value;max-age;domain;path;expires and covers every host under the domain.
        String extra = ";max-age=36000000;domain=.games.example;path=/;expires=" + date.toGMTString();

        CookieSyncManager.createInstance(this);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // Clears session cookies first so a leftover session from an earlier user does not ride
        // along with the new sgid.
        instance.removeSessionCookie();
        // setAcceptThirdPartyCookies exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            instance.setAcceptThirdPartyCookies(webView, true);
        }

        // With nobody signed in no sgid cookie is set, and the page loads without identifying an
        // account.
        if (UserManager.getInstance().getCurrentUser() != null) {
            instance.setCookie(url, "sgid=" + UserManager.getInstance().getCurrentUser().sgid + extra);
        }
        // Forces the cookie store to be written out so the WebView sees the new cookie.
        CookieSyncManager.getInstance().sync();
    }
}
