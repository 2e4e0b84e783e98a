/*
 * Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which is not served
 * here: asks the user to authorize the app on the web authorization page (shown in a dialog over
 * the given activity) and returns the authorization code from the page's redirect to the
 * redirect URL.
 */
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;

public class XiaomiOAuthorize {

    private static final String AUTHORIZE_URL = System.getProperty("app.server", "https://account.xiaomi.com") + "/oauth2/authorize";

    private long appId;
    private String redirectUrl;
    private int[] scope;
    private boolean keepCookies;

    public XiaomiOAuthorize setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        this.scope = scope;
        return this;
    }

    /** false: the page's cookies are cleared first, so the user signs in again. */
    public XiaomiOAuthorize setKeepCookies(boolean keepCookies) {
        this.keepCookies = keepCookies;
        return this;
    }

    /** Can be called from any thread; the page is shown on the activity's main thread. */
    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetOAuthCode(final Activity activity) {
        final XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthFuture<XiaomiOAuthResults>();
        final String url = getAuthorizeUrl();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!keepCookies) {
                    CookieManager.getInstance().removeAllCookies(null);
                }
                new AuthorizeDialog(activity, url, redirectUrl, future).show();
            }
        });
        return future;
    }

    private String getAuthorizeUrl() {
        StringBuilder scopes = new StringBuilder();
        if (scope != null) {
            for (int s : scope) {
                scopes.append(scopes.length() > 0 ? " " : "").append(s);
            }
        }
        return Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", String.valueOf(appId))
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", scopes.toString())
                .build().toString();
    }
}
