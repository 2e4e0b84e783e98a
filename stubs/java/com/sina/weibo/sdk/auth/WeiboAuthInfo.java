/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the app key,
 * redirect URL and scope of an authorization, and the web authorization page they make.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.net.Uri;

public class WeiboAuthInfo {

    /** The web authorization page, used when no client app can sign in; under -Dapp.server when set. */
    public static final String AUTHORIZE_URL = System.getProperty("app.server", "https://api.weibo.com") + "/oauth2/authorize";

    private final String appKey;
    private final String redirectUrl;
    private final String scope;
    private final String packageName;

    public WeiboAuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        this.packageName = context.getPackageName();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The page answers by redirecting to redirectUrl with the token (or the error) as parameters. */
    public String getAuthorizeUrl() {
        return Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", appKey)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("scope", scope)
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("display", "mobile")
                .appendQueryParameter("packagename", packageName)
                .build().toString();
    }
}
