/*
 * Adapts the QQ SDK's UI callbacks to the listener held statically by QQShareManager: completion
 * becomes a success JSON and errors or cancellation become failure calls with a code and message.
 */
package com.evrovan.passportsdk.share.manager;

import com.evrovan.passportsdk.PassportConstant;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQShareListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        JSONObject object = new JSONObject();

        try {
            // The SDK's response object is not read; success is reported only as this ret code.
            object.put("ret", PassportConstant.ERR_CODE_USER_SHARE_SUCC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QQShareManager.listener.onSuccess(object);
    }

    @Override
    public void onError(UiError e) {
        QQShareManager.listener.onFail(e.errorCode, e.errorMessage);
    }

    @Override
    public void onCancel() {
        QQShareManager.listener.onFail(PassportConstant.ERR_CODE_USER_SHARE_CANCEL, "用户取消");
    }
}
