/*
 * Wraps a login listener for MILoginManager. Failures pass straight through. A success is first
 * stored through manager.appContext2 as user info, sgid and the raw JSON string, and is then
 * forwarded unchanged.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MISuccessListener implements IResponseUIListener {
    final MILoginManager manager;
    final IResponseUIListener listener;

    MISuccessListener(MILoginManager manager, IResponseUIListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFail(int resultCode, String msg) {
        listener.onFail(resultCode, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            UserInfoManager userInfoMgr = UserInfoManager.getInstance(manager.appContext2);
            userInfoMgr.saveUserInfo(result);
            // sgid is written only when the response carries it, so otherwise the previously
            // stored value stays.
            if (result.has("sgid")) {
                PreferenceUtil.setSgid(manager.appContext2, result.getString("sgid"));
            }
            String userinfo = result.toString();
            PreferenceUtil.setUserinfo(manager.appContext2, userinfo);
            listener.onSuccess(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
