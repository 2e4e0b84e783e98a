/*
 * Completes a Sogou login after the check-code retry. A success is saved and reported through the
 * parent's manager and closes the login screen; a failure shows a toast, using default text when
 * none is given.
 */
package com.evrovan.passportsdk;

import android.text.TextUtils;

import com.evrovan.passportsdk.activity.LoginActivity;

import org.json.JSONObject;

class SogouRetryCallback implements IResponseUIListener {
    final SogouLoginCallback parent;
    SogouRetryCallback(SogouLoginCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onFail(int errMsg, String errCode) {
        if (TextUtils.isEmpty(errCode)) {
            errCode = PassportConstant.ERROR_MSG_DEFAULT;
        }
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().showToast(errCode);
        }
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Unlike the first attempt, avatarurl is kept here.
        this.parent.owner.saveUserInfo(jSONObject);
        this.parent.owner.notifySuccess(LoginManagerFactory.ProviderType.SOGOU, jSONObject);
        LoginActivity.finishInstance();
    }
}
