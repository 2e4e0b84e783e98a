/*
 * Wraps a caller's listener for sgid checks, turning a null or empty JSON reply into a format
 * failure; a null listener is tolerated.
 */
package com.evrovan.passportsdk;

import android.text.TextUtils;

import org.json.JSONObject;

class SgidVerifyCallback implements IResponseUIListener {
    final BaseLoginManager loginManager;
    final IResponseUIListener delegate;

    SgidVerifyCallback(BaseLoginManager mgr, IResponseUIListener originalListener) {
        this.loginManager = mgr;
        this.delegate = originalListener;
    }

    @Override
    public void onFail(int code, String msg) {
        if (delegate != null) delegate.onFail(code, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Only a reply with at least one key counts as a success.
        if (json == null || json.length() == 0) {
            if (delegate != null) delegate.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "返回结果格式错误");
            return;
        }
        if (delegate != null) delegate.onSuccess(json);
    }
}
