/*
 * Relays share results to WeiboShareAssistActivity through its static sendResult, so an activity
 * result can carry them back to the caller.
 */
package com.evrovan.passportsdk.share.manager;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.activity.WeiboShareAssistActivity;

import org.json.JSONObject;

class WeiboResponseListener implements IResponseUIListener {
    final WeiboShareManager shareManager;

    WeiboResponseListener(WeiboShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onFail(int code, String msg) {
        WeiboShareAssistActivity.sendResult(code, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The success JSON travels as a string under ERR_CODE_OK, which onActivityResultData later
        // parses back into a JSONObject.
        WeiboShareAssistActivity.sendResult(PassportConstant.ERR_CODE_OK, response.toString());
    }
}
