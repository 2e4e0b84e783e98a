/*
 * Drives WeChat login through the WeChat OpenSDK, then trades the returned auth code for a
 * passport session. login() checks that the WeChat app is installed and new enough, stores the app
 * config and a random state in LoginPrefs, and sends a SendAuth request. callback() later receives
 * the result code and the response bundle. parseAuthCode() pulls the code out and checks the state
 * against the stored one, and loginSgPassport() posts the code to the passport server. The
 * listener and isThirdLogin given to login() stay in fields for that later callback, and logout
 * posts a signed request and clears the stored user data.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.prefs.LoginPrefs;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登陆接口
 */
public class WeiXinLoginManager extends BaseLoginManager implements IOtherSettingManager {

    private static final String TAG = WeiXinLoginManager.class.getSimpleName();

    /**
     * Keeps only the application context, so the singleton does not hold an Activity. The WeChat
     * API object is created and registered at once with the WeChat app id, so isInstalled() and
     * login() can use it right away. The instance id comes from MobileUtil and is sent with both
     * the login and the logout requests.
     */
    protected WeiXinLoginManager(Context context, String weChatAppId, String clientId, String clientSecret) {
        super(clientId, clientSecret, context);
        this.context = context.getApplicationContext();
        this.appId = weChatAppId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.instanceId = MobileUtil.getInstanceId(this.context);
        iwxapi = WXAPIFactory.createWXAPI(this.context, weChatAppId, false);
        iwxapi.registerApp(weChatAppId);
        Logger.d(TAG, "init >> appid:" + weChatAppId + " instanceId:" + instanceId);
    }

    /**
     * The single shared instance, which only destroy() clears.
     */
    private static WeiXinLoginManager instance;
    private String appId = "";
    private IResponseUIListener listener;
    private String instanceId;
    private String clientId;
    private String clientSecret;
    private boolean isThirdLogin;
    Context context;

    /**
     * Constructs only on the first call. Later calls return the same object and ignore their
     * arguments until destroy() resets it. The method is synchronized, so two threads cannot build
     * two instances.
     */
    public static synchronized ILoginManager getInstance(Context context, String weChatAppId, String weChatSecretKey,
                                                         String clientId, String clientSecret) {
        if (instance == null)
            instance = new WeiXinLoginManager(context, weChatAppId, clientId, clientSecret);
        return instance;
    }

    public static LoginManagerFactory.ProviderType getProviderType() {
        return LoginManagerFactory.ProviderType.WECHAT;
    }

    public IWXAPI iwxapi;

    @Override
    public boolean isInstalled(Activity activity) {
        return iwxapi.isWXAppInstalled();
    }

    @Override
    public boolean isSupportSSOLogin(Activity activity) {
        if (!iwxapi.isWXAppInstalled()) {
            return false;
        }
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (packageInfo != null && !TextUtils.isEmpty(packageInfo.versionName)) {
                // Compares the major and minor parts of versionName. "4.5.1" gives 4 and 5, and a
                // minor of 5 or less under major 4 fails; "4.6" and "8.0.32" pass, and any 3.x
                // fails. A name with fewer than two parts, or with non-numeric parts, skips the
                // check and counts as supported.
                String[] versionInfo = packageInfo.versionName.split("\\.");

                if (versionInfo != null && versionInfo.length >= 2 && CommonUtil.isNumeric(versionInfo[0]) && CommonUtil.isNumeric(versionInfo[1])) {
                    if (Integer.valueOf(versionInfo[0]).intValue() < 4) {
                        return false;
                    } else if (Integer.valueOf(versionInfo[0]).intValue() == 4) {
                        if (Integer.valueOf(versionInfo[1]).intValue() <= 5) {
                            return false;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, the exception is only logged and the method still
            // returns true.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void login(Activity context, String selfPermission, IResponseUIListener listener, boolean isThirdLogin) {
        // The listener is stored before the checks, so the failures below reach the caller of this
        // login.
        this.listener = listener;
        this.isThirdLogin = isThirdLogin;
        if (!iwxapi.isWXAppInstalled()) {
            this.listener.onFail(PassportConstant.ERR_CODE_NOT_INSTALL, "未安装微信");
            return;
        }
        if (!isSupportSSOLogin(context)) {
            this.listener.onFail(PassportConstant.ERR_CODE_WEIXIN_NOT_SUPPORT_SSO, "微信版本太低，不支持登陆");
            return;
        }
        Logger.d(TAG, "start login wx");
        // Login type, app config and state are persisted rather than only kept in fields, because
        // parseAuthCode() reads the state back from LoginPrefs to compare it with the one WeChat
        // returns.
        new LoginPrefs(this.context).setLoginType(1);
        new LoginPrefs(this.context).saveAppConfig(appId, clientId, clientSecret);
        // A fresh random state for each login, so a response that carries an earlier state fails
        // the check.
        String state = UUID.randomUUID().toString();
        new LoginPrefs(this.context).saveState(state);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_timeline";
        req.state = state;
        iwxapi.sendReq(req);
    }

    /**
     * Pulls the auth code from the query of the response URL, e.g. "...?code=abc&state=<login state>"
     * gives "abc". Every failure is reported through the listener and returns "", which callback()
     * treats as a reason not to log in.
     */
    private String parseAuthCode(Bundle bundle) {
        String code = "";
        String response = bundle.getString("_wxapi_sendauth_resp_url");
        if (response == null) {
            this.listener.onFail(PassportConstant.ERR_CODE_WEIXIN_NOT_SUPPORT_SSO, "微信版本太低，请升级");
            return code;
        }
        // Only the text after the first "?" and before any second one is parsed, and a URL with no
        // query fails here.
        String[] split = response.split("\\?");
        if (split == null || split.length < 2) {
            this.listener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "code解析错误");
            return code;
        }
        String data = split[1];
        // At least two pairs are required, since both code and state must be present.
        String[] values = data.split("&");
        if (values == null || values.length < 2) {
            this.listener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "code解析错误");
            return code;
        }
        // The pairs go into a JSONObject used as a plain map, so a repeated key keeps its last
        // value.
        JSONObject obj = new JSONObject();
        for (int i = 0; i < values.length; i++) {
            // The limit of 2 keeps any further "=" inside the value, so "code=a=b" gives key
            // "code" and value "a=b".
            String[] temp = values[i].split("=", 2);
            // A pair whose value is missing does not split into two parts and is skipped.
            if (temp.length == 2) {
                try {
                    obj.put(temp[0], temp[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (obj.has("state")) {
            try {
                // The state must equal the one login() saved; if no state is stored, the
                // comparison fails as well.
                if (!obj.getString("state").equals(new LoginPrefs(context).getState())) {
                    this.listener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "state错误");
                    return code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.listener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "state错误");
            return code;

        }
        if (obj.has("code")) {
            try {
                code = obj.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.listener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "code解析错误");
            return code;
        }
        return code;
    }

    @Override
    public void logout() {
        logoutSgPassport();
    }

    /**
     * Sets the listener only when none is stored, so an existing one, such as the one from
     * login(), is not replaced.
     */
    public void setIResponseUIListener(IResponseUIListener listener) {
        if (this.listener == null)
            this.listener = listener;
    }

    @Override
    public String getThirdPartOpenId() {
        String openId = PreferenceUtil.getThirdPartOpenId(context);
        // Null and empty values both come back as "".
        if (TextUtils.isEmpty(openId)) {
            return "";
        }
        return openId;
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        // User info is kept in preferences as a JSON string, and a string that fails to parse is
        // reported as a format error instead of being thrown.
        String data = PreferenceUtil.getUserinfo(context);
        if (TextUtils.isEmpty(data)) {
            listener.onFail(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "没有用户信息");
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            listener.onSuccess(object);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "用户信息格式不正确");
        }
    }

    /**
     * Maps the WeChat result code onto the listener. It does nothing when no listener is stored,
     * as before any login() or after destroy().
     */
    public void callback(int errCode, Bundle resp) {
        if (listener == null) {
            return;
        }
        int ret_code = PassportConstant.ERR_CODE_OK;
        String ret_msg = "";
        // 0: success, -2: cancelled by user, -4: denied by user
        switch (errCode) {
            case 0:
                String auth_code = parseAuthCode(resp);
                // parseAuthCode() reports its own failures and returns "", so an empty code just
                // skips the server request.
                if (!TextUtils.isEmpty(auth_code)) {
                    loginSgPassport(auth_code, isThirdLogin, listener);
                }
                break;
            case -2:
                ret_code = PassportConstant.ERR_CODE_LOGIN_CANCEL;
                ret_msg = "用户取消1";
                listener.onFail(ret_code, ret_msg);
                break;
            case -4:
                ret_code = PassportConstant.ERR_CODE_AUTH_DENIED;
                ret_msg = "用户拒绝";
                listener.onFail(ret_code, ret_msg);
                break;
            default:
                ret_code = PassportConstant.ERR_CODE_LOGIN_SENT_FAILED;
                ret_msg = "登陆请求失败";
                listener.onFail(ret_code, ret_msg);
                break;
        }
    }

    /**
     * Posts the WeChat auth code, along with the client and instance ids, to the passport WeChat
     * endpoint. The result goes to a WeiXinLoginListener built around this manager and the
     * caller's listener, and the LinkedHashMap keeps the parameters in insertion order.
     */
    private void loginSgPassport(String authCode, boolean isThirdLogin, IResponseUIListener listener) {
        Logger.d(TAG, "login sg passport, isThird>>" + isThirdLogin);
        PassportHttpRequest req = new PassportHttpRequest(context, PassportInternalConstant.PASSPORT_URL_AUTH_WEIXIN,
                11, 0,
                new WeiXinLoginListener(this, listener));
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        String finalInstanceId = instanceId;
        params.put("tcode", authCode);
        params.put("appid_type", "1");
        params.put("client_id", clientId);
        params.put("instance_id", finalInstanceId);
        params.put("isthird", isThirdLogin ? "1" : "0");
        params.put("third_appid", appId);
        req.setParams(params);
        req.execute();
    }

    /**
     * Sends the logout with no result listener. The MD5 code is computed over client_id,
     * instance_id and sgid with clientSecret before "code" itself is added.
     */
    private void logoutSgPassport() {
        Logger.d(TAG, "logout sg passport");
        PassportHttpRequest req = new PassportHttpRequest(context, PassportInternalConstant.PASSPORT_URL_LOGOUT,
                11, 0, null);
        String sgid = PreferenceUtil.getSgid(context);
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("client_id", clientId);
        params.put("instance_id", instanceId);
        params.put("sgid", sgid);
        String code = CommonUtil.getParamsMD5(params, clientSecret);
        params.put("code", code);
        req.setParams(params);
        req.execute();
        // Local user info, the open id and the sgid are cleared right after execute(), whatever
        // the server answers.
        UserInfoManager.getInstance(context).clearUserInfo();
        PreferenceUtil.removeThirdPartOpenId(context);
        PreferenceUtil.removeUserinfo(context);
        PreferenceUtil.removeSgid(context);
    }

    @Override
    public void destroy() {
        // Drops the context, listener, API object and shared instance, so this object must not be
        // used afterwards; the next getInstance() builds a new one.
        context = null;
        listener = null;
        iwxapi = null;
        instance = null;
    }

    @Override
    public void setWebLoginStatus(boolean status) {

    }

    public void onActivityResultData(int requestCode, int resultCode, Intent data, IResponseUIListener listener) {

    }
}
