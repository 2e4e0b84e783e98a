/*
 * Handles the result of a Sogou account login on the login screen, if one is open: it hides the
 * loading state, then saves and reports a success or shows a failure.
 */
package com.evrovan.passportsdk;

import android.text.TextUtils;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.util.CommonUtil;

import org.json.JSONObject;

class SogouLoginCallback implements IResponseUIListener {
    final SogouLoginManager owner;
    SogouLoginCallback(SogouLoginManager manager) {
        this.owner = manager;
    }

    @Override
    public void onFail(int errMsg, String errCode) {
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().hideLoading();
        }
        // errMsg carries the numeric code and errCode the text. Code 20257 opens a check-code
        // dialog keyed by an MD5 of the current time, and its result goes to SogouRetryCallback;
        // with no screen open, the failure is dropped.
        if (errMsg == 20257) {
            if (LoginActivity.getInstance() != null) {
                String valueOf = String.valueOf(System.currentTimeMillis());
                LoginActivity.getInstance().showCheckCodeDialog(CommonUtil.String2MD5(valueOf), new SogouRetryCallback(this));
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(errCode)) {
            errCode = PassportConstant.ERROR_MSG_DEFAULT;
        }
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().showToast(errCode);
        }
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().hideLoading();
        }
        if (jSONObject == null) {
            return;
        }
        try {
            // avatarurl is removed before saving, so it is neither stored nor passed to the
            // caller; if any step throws, the screen stays open.
            jSONObject.remove("avatarurl");
            this.owner.saveUserInfo(jSONObject);
            this.owner.notifySuccess(LoginManagerFactory.ProviderType.SOGOU, jSONObject);
            LoginActivity.finishInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
