/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the token that an
 * authorization returns, read from its parameters.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class WeiboAccessToken {

    private String accessToken = "";
    private String openId = "";
    private String refreshToken = "";
    /** Lifetime in seconds, as the authorization gave it. */
    private long expiresIn;
    /** Absolute expiry time in milliseconds. */
    private long expiresAt;

    public static WeiboAccessToken fromBundle(Bundle values) {
        WeiboAccessToken token = new WeiboAccessToken();
        if (values == null) {
            return token;
        }
        token.accessToken = nonNull(values.getString("access_token"));
        token.openId = nonNull(values.getString("uid"));
        token.refreshToken = nonNull(values.getString("refresh_token"));
        String expires = values.getString("expires_in");
        if (!TextUtils.isEmpty(expires)) {
            try {
                token.expiresIn = Long.parseLong(expires);
            } catch (NumberFormatException e) {
                token.expiresIn = 0;
            }
        }
        token.expiresAt = System.currentTimeMillis() + token.expiresIn * 1000L;
        return token;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** A token is valid when it is present and has not expired. */
    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken) && expiresIn > 0 && System.currentTimeMillis() < expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
