/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the listener of an
 * authorization (client SSO or web page).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthCallback {

    /** values holds the parameters the authorization returned (access_token, uid, expires_in...). */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
