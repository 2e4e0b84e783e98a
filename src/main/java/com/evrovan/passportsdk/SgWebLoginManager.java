/*
 * Single shared manager for logging in through a web page. login remembers the listener and opens
 * SgWebViewLoginActivity with the client id and secret. The outcome returns through
 * onWebLoginResult, which stores user data on success and reports to that listener once.
 * getUserInfo serves the stored JSON string. logout clears local user data, then sends a signed
 * request carrying client id, instance id and sgid.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.passportsdk.activity.SgWebViewLoginActivity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SgWebLoginManager extends BaseLoginManager {
    private static final String TAG = "g";
    /**
     * getInstance keeps the first caller's client id and secret; destroy only clears this
     * reference, so the next getInstance builds a fresh manager.
     */
    private static SgWebLoginManager instance;
    private Context context;
    /**
     * Set by login and cleared once onWebLoginResult handles codes 1 to 3, so each login gets at
     * most one result.
     */
    private IResponseUIListener listener;
    private String instanceId;
    private String clientId;
    private String clientSecret;

    private SgWebLoginManager(String clientId, String clientSecret, Context context) {
        super(clientId, clientSecret, context);
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        instanceId = MobileUtil.getInstanceId(context);
    }

    public static SgWebLoginManager getInstance(Context context, String clientId,
                                                String clientSecret) {
        if (instance == null) {
            instance = new SgWebLoginManager(clientId, clientSecret, context.getApplicationContext
                    ());
        }
        return instance;
    }

    /**
     * Code 1 means success with msg holding the user JSON; 2 maps to ERR_CODE_LOGIN_CANCEL and 3
     * to ERR_CODE_RESULT_FORMAT. Any other code returns early and keeps listener for a later call.
     */
    public void onWebLoginResult(int errorCode, String msg) {
        Logger.d(TAG, "deal result data, resultCode>>" + errorCode + ",resultMsg>>" + msg);
        if (listener == null) {
            return;
        }
        int resultCode;
        switch (errorCode) {
            case 1:
                try {
                    JSONObject jsonObj = new JSONObject(msg);

                    UserInfoManager userInfoMgr = UserInfoManager.getInstance(context);
                    userInfoMgr.saveUserInfo(jsonObj);
                    if (jsonObj.has("sgid")) {
                        PreferenceUtil.setSgid(context, jsonObj.getString("sgid"));
                    }
                    String userinfo = jsonObj.toString();
                    PreferenceUtil.setUserinfo(context, userinfo);

                    // The listener gets a newly parsed copy of msg, not the jsonObj that was just
                    // stored.
                    listener.onSuccess(new JSONObject(msg));
                } catch (JSONException e) {
                    // Unparseable msg is reported as -8 with the raw text.
                    listener.onFail(-8, msg);
                    e.printStackTrace();
                }
                break;
            case 2:
                resultCode = PassportConstant.ERR_CODE_LOGIN_CANCEL;
                listener.onFail(resultCode, msg);
                break;
            case 3:
                resultCode = PassportConstant.ERR_CODE_RESULT_FORMAT;
                listener.onFail(resultCode, msg);
                break;
            default:
                return;
        }
        listener = null;
    }

    @Override
    public void destroy() {
        instance = null;
    }

    @Override
    public String getThirdPartOpenId() {
        // This manager has no third-party open id to return.
        return null;
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        String userinfo = PreferenceUtil.getUserinfo(context);
        int errorCode;
        String msg;
        // Empty stored data gives ERR_CODE_USERINFO_NO_CONTENT and invalid JSON gives
        // ERR_CODE_RESULT_FORMAT, so each call fires exactly one callback.
        if (TextUtils.isEmpty(userinfo)) {
            errorCode = PassportConstant.ERR_CODE_USERINFO_NO_CONTENT;
            msg = "没有用户信息";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(userinfo);
                listener.onSuccess(jsonObject);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                errorCode = PassportConstant.ERR_CODE_RESULT_FORMAT;
                msg = "用户信息格式不正确";
            }
        }
        listener.onFail(errorCode, msg);

    }

    @Override
    public void login(Activity activity, String secondActivity, IResponseUIListener listener,
                      boolean isAllProvider) {
        Logger.d(TAG, "start login sg web by" + activity.getLocalClassName());
        // The result arrives later through onWebLoginResult, not from this method.
        this.listener = listener;
        Intent intent = new Intent();
        intent.setClass(activity, SgWebViewLoginActivity.class);
        Bundle bundle = new Bundle();
        // The activity receives the credentials as extras under these two keys.
        bundle.putString("clientId", clientId);
        bundle.putString("clientSecret", clientSecret);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void logout() {
        PassportHttpRequest passportHttpRequest = new PassportHttpRequest(context,
                PassportInternalConstant.PASSPORT_URL_LOGOUT, 11, 0, null);
        // sgid is read before the local copy is removed below, so the request still carries it.
        String sgid = PreferenceUtil.getSgid(context);
        // LinkedHashMap keeps client_id, instance_id and sgid in insertion order for signing; code
        // is added after the signature is computed, so it is not part of its own input.
        HashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("client_id", clientId);
        param.put("instance_id", instanceId);
        param.put("sgid", sgid);
        String mySign = CommonUtil.getParamsMD5(param, clientSecret);
        param.put("code", mySign);
        passportHttpRequest.setParams(param);
        // Local user data is cleared before the request is sent, whatever its outcome.
        UserInfoManager
                .getInstance(context).clearUserInfo();
        PreferenceUtil.removeUserinfo(context);
        PreferenceUtil.removeSgid(context);
        passportHttpRequest.execute();//发送请求进行登出
    }
}
