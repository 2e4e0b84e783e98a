/*
 * Receives the Weibo SDK's authorization result and turns it into a passport login or into a
 * failure on the listener held statically in WeiboLoginManager. With a valid token it writes the
 * token and refresh token into the manager, stores the open id and calls the manager's
 * loginSgPassport(); every other outcome calls onFail. Unless skipAssistClose is set, each
 * callback first closes WeiboAssistActivity.
 */
package com.evrovan.passportsdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.evrovan.passportsdk.activity.WeiboAssistActivity;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.PreferenceUtil;

import com.sina.weibo.sdk.auth.WeiboAccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthCallback;

public class WeiboAuthListener implements WeiboAuthCallback {

    final WeiboLoginManager manager;
    boolean getThirdUser;
    private boolean skipAssistClose;

    WeiboAuthListener(WeiboLoginManager manager, boolean getThirdUser, boolean skipAssistClose) {
        this.manager = manager;
        this.getThirdUser = getThirdUser;
        this.skipAssistClose = skipAssistClose;
    }

    @Override
    public void onComplete(Bundle values) {
        Logger.d(WeiboLoginManager.TAG, "login weibo complete");
        // getDefaultWeiboListener() passes true here, so that listener leaves the assist activity
        // alone.
        if (!skipAssistClose) {
            WeiboAssistActivity.finishAssist();
        }
        // The token is kept on the manager, where getUserInfo() checks it later.
        manager.authToken = WeiboAccessToken.fromBundle(values);
        if (manager.authToken.isValid()) {
            String accessToken = manager.authToken.getAccessToken();
            String openId = manager.authToken.getOpenId();
            long expiresIn = manager.authToken.getExpiresIn();
            // Set before loginSgPassport() so the refresh token is sent and signed with the
            // request.
            manager.refreshToken = manager.authToken.getRefreshToken();
            PreferenceUtil.setThirdPartOpenId(manager.context, openId);
            manager.loginSgPassport(openId, accessToken, "" + expiresIn, getThirdUser, WeiboLoginManager.mListener);
        } else {
            String code = values.getString("code");
            String message = "授权失败";
            // Any code found in the bundle is appended to the failure message.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            WeiboLoginManager.mListener.onFail(PassportConstant.ERR_CODE_SIGN_ERROR, message);
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
        Logger.e(WeiboLoginManager.TAG, "login weibo fail, exception>>" + e.getMessage());
        if (!skipAssistClose) {
            WeiboAssistActivity.finishAssist();
        }
        WeiboLoginManager.mListener.onFail(PassportConstant.ERR_CODE_AUTH_EXCEPTION, e.getMessage());
    }

    @Override
    public void onCancel() {
        if (!skipAssistClose) {
            WeiboAssistActivity.finishAssist();
        }
        WeiboLoginManager.mListener.onFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "操作被取消");
    }
}
