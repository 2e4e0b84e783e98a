package com.evrovan.passportsdk;

import com.evrovan.passportsdk.activity.LoginActivity;

import org.json.JSONObject;

/**
 * A success is reported to the owner as WEIBO. A failure is not forwarded;
 * either way the login screen is closed.
 */
class WeiboLoginCallback implements IResponseUIListener {
    final SogouLoginManager owner;

    WeiboLoginCallback(SogouLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public void onFail(int errMsg, String errCode) {
        LoginActivity.finishInstance();
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        owner.notifySuccess(LoginManagerFactory.ProviderType.WEIBO, jSONObject);
        LoginActivity.finishInstance();
    }
}
