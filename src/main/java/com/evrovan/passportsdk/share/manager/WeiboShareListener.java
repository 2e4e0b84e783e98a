/*
 * Receives Weibo authorization callbacks for a share request and maps them onto
 * WeiboShareManager.onResponse: cancellation becomes code 1 and an exception code 2, both with
 * isAuthorized false so the assist activity is finished. A completed authorization only stores the
 * access token.
 */
package com.evrovan.passportsdk.share.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.evrovan.passportsdk.prefs.WeiboTokenPreferences;

import com.sina.weibo.sdk.auth.WeiboAccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthCallback;

class WeiboShareListener implements WeiboAuthCallback {

    final WeiboShareManager shareManager;

    WeiboShareListener(WeiboShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onCancel() {
        shareManager.onResponse(1, null, false);
    }

    @Override
    public void onComplete(Bundle values) {
        WeiboAccessToken accessToken = WeiboAccessToken.fromBundle(values);
        String token = accessToken.getAccessToken();
        // An empty or null token is not saved, so the last stored token stays in preferences;
        // onResponse is not called from this method.
        if(!TextUtils.isEmpty(token)){
            WeiboTokenPreferences.getInstance(shareManager.context)
                    .saveToken(token);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        shareManager.onResponse(2, e.getMessage(), false);
    }
}
