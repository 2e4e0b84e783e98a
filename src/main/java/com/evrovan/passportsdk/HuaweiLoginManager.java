/*
 * Signs a user in with a Huawei token the app already holds, by posting it with the user's openid
 * to the passport server, and signs out by wiping local session data and posting a signed logout.
 * The token, uid and uniqname come from the BaseExtraEntity given when the instance is first
 * built. Login results pass through a ThirdPartLoginListener that wraps the caller's callback, and
 * both requests sign their parameters with the client's secret.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.entity.BaseExtraEntity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiLoginManager extends BaseLoginManager {
    private static HuaweiLoginManager instance;
    private String clientId;
    private String thirdAppId;
    private String signSecret;
    private String instanceId;
    Context context;
    BaseExtraEntity extraEntity;

    private HuaweiLoginManager(Context context, String thirdAppId, String clientId, String signSecret, BaseExtraEntity extra) {
        super(clientId, signSecret, context);
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.signSecret = signSecret;
        this.extraEntity = extra;
        this.thirdAppId = thirdAppId;
        this.instanceId = MobileUtil.getInstanceId(this.context);
    }

    /**
     * The extra entity is captured only when the instance is created, so a new token passed later
     * is ignored until destroy resets the singleton.
     */
    public static synchronized HuaweiLoginManager getInstance(Context context, String thirdAppId, String clientId, String signSecret, BaseExtraEntity extra) {
        if (null == instance) {
            instance = new HuaweiLoginManager(context, thirdAppId, clientId, signSecret, extra);
        }
        return instance;
    }

    /**
     * Only the singleton and the context are reset; a later getInstance builds a fresh manager
     * from new arguments.
     */
    public void destroy() {
        this.context = null;
        instance = null;
    }

    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(this.context);
    }

    public void getUserInfo(IResponseUIListener iResponseUIListener) {
        String userinfo = PreferenceUtil.getUserinfo(this.context);
        // A missing cache fails with the no-content code, and unparsable JSON fails with the
        // format code.
        if (null == userinfo || TextUtils.isEmpty(userinfo)) {
            iResponseUIListener.onFail(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "没有用户信息");
            return;
        }
        try {
            iResponseUIListener.onSuccess(new JSONObject(userinfo));
        } catch (JSONException e) {
            e.printStackTrace();
            iResponseUIListener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "用户信息格式不正确");
        }
    }

    public void login(Activity activity, String title, IResponseUIListener loginCallback, boolean z) {
        PassportHttpRequest request = new PassportHttpRequest(
                this.context,
                PassportInternalConstant.PASSPORT_URL_AUTH_HUAWEI,
                11,
                0,
                new ThirdPartLoginListener(this, loginCallback));

        HashMap<String, String> params = new LinkedHashMap<>();
        // extraEntity must be non-null here; a manager built without one throws at this line.
        params.put("access_token", this.extraEntity.getAccessToken());
        params.put("client_id", this.clientId);
        params.put("expires_in", "7776000");
        params.put("instance_id", this.instanceId);
        params.put("isthird", "1");
        params.put("openid", this.extraEntity.getUid());
        // The signature covers only the six entries put so far, in this order; uniqname and
        // third_appid are added afterwards and are not part of it.
        String paramsMD5 = CommonUtil.getParamsMD5(params, this.signSecret);
        params.put("code", paramsMD5);
        params.put("uniqname", this.extraEntity.getUniqname());
        params.put("third_appid", this.thirdAppId);
        request.setParams(params);
        request.execute();
    }

    @Override
    public void logout() {
        PassportHttpRequest request = new PassportHttpRequest(this.context,
                PassportInternalConstant.PASSPORT_URL_LOGOUT,
                11,
                0,
                null);
        String sgid = PreferenceUtil.getSgid(this.context);
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("client_id", this.clientId);
        params.put("instance_id", this.instanceId);
        params.put("sgid", sgid);
        // Signed before code is added, over client_id, instance_id and sgid only.
        String paramsMD5 = CommonUtil.getParamsMD5(params, this.signSecret);
        params.put("code", paramsMD5);
        request.setParams(params);
        // Local data is cleared before the request runs, so the user counts as logged out here
        // whatever the server answers.
        UserInfoManager.getInstance(this.context).clearUserInfo();
        PreferenceUtil.removeThirdPartOpenId(this.context);
        PreferenceUtil.removeUserinfo(this.context);
        PreferenceUtil.removeSgid(this.context);
        request.execute();
    }
}
