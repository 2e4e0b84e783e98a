package com.evrovan.passportsdk;

import com.evrovan.passportsdk.activity.LoginActivity;

import org.json.JSONObject;

/**
 * A success is reported to the owner as WECHAT. A failure is not forwarded;
 * either way the login screen is closed.
 */
class WechatLoginCallback implements IResponseUIListener {
    final SogouLoginManager owner;

    WechatLoginCallback(SogouLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public void onFail(int errMsg, String errCode) {
        LoginActivity.finishInstance();
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        owner.notifySuccess(LoginManagerFactory.ProviderType.WECHAT, jSONObject);
        LoginActivity.finishInstance();
    }
}
