/*
 * Signs a user in through Renren by opening a web login screen, returns cached user details, and
 * logs out by clearing local session data and sending a signed request. getInstance creates a
 * single shared instance on first use, and destroy drops it. The caller's listener sits in a
 * public static field from login until the result is reported. Logout's signature depends on the
 * insertion order of its LinkedHashMap, because signParams walks the keys in that order.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenLoginManager extends BaseLoginManager {
    /**
     * Replaced on every login and cleared by destroy, so only the latest caller is kept.
     */
    public static IResponseUIListener loginListener = null;
    private String instanceId;
    private static RenrenLoginManager instance;
    private Context context;
    private String signKey;
    private String clientId;

    private RenrenLoginManager(Context context, String thirdAppId, String clientId, String signSecret) {
        super(clientId, signSecret, context);
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.signKey = signSecret;
        this.instanceId = MobileUtil.getInstanceId(this.context);
    }

    /**
     * After the first call, until destroy, the arguments are ignored and the existing instance is
     * returned.
     */
    public static synchronized ILoginManager getInstance(Context context, String thirdAppId, String clientId, String signSecret) {
        if (null == instance) {
            instance = new RenrenLoginManager(context, thirdAppId, clientId, signSecret);
        }
        return instance;
    }

    /**
     * MD5 of the entries written as key=value joined by &, in iteration order, followed by & and
     * the sign key. With {client_id=a, instance_id=b, sgid=c} and key K, the input is
     * client_id=a&instance_id=b&sgid=c&K. A null value is written as null.
     */
    private String signParams(HashMap<String, String> hashMap) {
        String key;
        Set<String> keySet = hashMap.keySet();
        ArrayList<String> arrayList = new ArrayList<String>(keySet);
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            key = arrayList.get(i);
            sb.append("&" + key + "=" + hashMap.get(key));
        }
        sb.append("&" + this.signKey);
        // Removes the & that precedes the first piece; for an empty map the input becomes just the
        // sign key.
        sb.deleteCharAt(0);
        String str = sb.toString();
        return CommonUtil.String2MD5(str);
    }

    public void destroy() {
        this.context = null;
        loginListener = null;
        instance = null;
    }

    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(this.context);
    }

    public void getUserInfo(IResponseUIListener iResponseUIListener) {
        String userinfo = PreferenceUtil.getUserinfo(this.context);
        int code;
        String errorMsg;
        // Fails with the no-content code when nothing is cached, and with the format code when the
        // cached text does not parse as JSON.
        if (null != userinfo && ! TextUtils.isEmpty(userinfo)) {
            try {
                iResponseUIListener.onSuccess(new JSONObject(userinfo));
                return;
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                code = PassportConstant.ERR_CODE_RESULT_FORMAT;
                errorMsg = "用户信息格式不正确";
            }
        } else {
            code = PassportConstant.ERR_CODE_USERINFO_NO_CONTENT;
            errorMsg = "没有用户信息";
        }
        iResponseUIListener.onFail(code, errorMsg);
    }

    public void login(Activity activity, String str, IResponseUIListener iResponseUIListener, boolean z) {
        loginListener = iResponseUIListener;
        WebViewLoginActivity.startActivity(activity, this.clientId, LoginManagerFactory.ProviderType.RENREN, z, null);
    }

    public void logout() {
        PassportHttpRequest passportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_LOGOUT, 11, 0, null);
        String sgid = PreferenceUtil.getSgid(this.context);
        String instanceId = this.instanceId;
        HashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        linkedHashMap.put("client_id", this.clientId);
        linkedHashMap.put("instance_id", instanceId);
        linkedHashMap.put("sgid", sgid);
        // Computed before code is inserted, so only client_id, instance_id and sgid are signed.
        linkedHashMap.put("code", signParams(linkedHashMap));
        passportHttpRequest.setParams(linkedHashMap);
        UserInfoManager.getInstance(this.context).clearUserInfo();
        PreferenceUtil.removeThirdPartOpenId(this.context);
        PreferenceUtil.removeUserinfo(this.context);
        PreferenceUtil.removeSgid(this.context);
        passportHttpRequest.execute();
    }
}
