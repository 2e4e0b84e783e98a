/*
 * Parses the access-token reply for MILoginManager and either reports its error or stores the
 * token fields on the manager, then continues with authenticate.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseCallback;

/**
 * 小米验证的回调处理
 */
class XiaomiTokenCallback implements ResponseCallback {
    final MILoginManager manager;

    XiaomiTokenCallback(MILoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int httpCode, String responseStr) {

        Logger.d(MILoginManager.TAG, "get xiaomi access token result, " +
                "responseCode>>" + httpCode + ",entity>>" + responseStr);
        try {
            // Every occurrence of the literal &&&START&&& is removed before parsing.
            JSONObject jsonObj = new JSONObject(responseStr.replace("&&&START&&&", ""));
            if (jsonObj.has("error")) {
                String errCode = jsonObj.getString("error");
                String errMsg = jsonObj.getString("error_description");
                // The error field is read as a string and converted to an int code.
                manager.onFail(Integer.valueOf(errCode), errMsg);
            } else {
                // Fields are assigned in order, so a missing later key leaves earlier ones set
                // while -5 is reported.
                manager.unusedSecret = jsonObj.getString("access_token");
                manager.refreshToken = jsonObj.getString("refresh_token");
                manager.pendingAppId = jsonObj.getString("openId");
                // The open id is stored before authenticate runs.
                PreferenceUtil.setThirdPartOpenId(manager.appContext2, manager.pendingAppId);
                manager.unusedKey = jsonObj.getString("expires_in");
                manager.authenticate(manager.pendingAppId, manager.unusedSecret,
                        manager.unusedKey, manager.isThird, manager.listener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure or missing key reports -5 with a fixed message.
            manager.onFail(-5,
                    "小米json解析出现问题");
        }
    }
}
