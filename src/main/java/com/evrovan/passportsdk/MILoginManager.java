/*
 * Signs a user in to the passport with a Xiaomi account in three steps. First, login stores the
 * activity, listener and third-login flag and starts AuthCodeTask. Then fetchXiaomiAccessToken
 * posts authCode to the Xiaomi token endpoint, and authenticate sends the resulting token, with an
 * MD5 signature, to the passport server. The manager is a process-wide singleton, and its fields
 * carry state from one step to the next, so login must run before the later steps. logout tells
 * the server to end the session and removes the locally stored user info, open id and sgid.
 * getUserInfo and getThirdPartOpenId only read what the preferences already hold.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkRequest;

/**
 * 小米账号登陆管理：AuthCodeTask 向小米服务取得 auth code，换取 access token（XiaomiTokenCallback），
 * 再用 token 登陆 passport（MISuccessListener）。
 */
public class MILoginManager extends BaseLoginManager {

    static final String TAG = MILoginManager.class.getSimpleName();

    private static MILoginManager instance;

    String mobileAppId;
    String redirectUrl;
    private String clientId;
    private String clientSecret;
    private String instanceId;
    /**
     * Application context from the constructor, used for every request and preference access; the
     * activity field is set only by login and cleared by destroy.
     */
    Context appContext2;
    Activity activity;
    IResponseUIListener listener;
    /**
     * Third-login flag from the most recent login call.
     */
    boolean isThird;

    /** Set by AuthCodeTask, exchanged in fetchXiaomiAccessToken. */
    String authCode;
    /** The token reply, written by XiaomiTokenCallback: access token, refresh token, openId, expires_in. */
    String unusedSecret;
    /**
     * Starts empty, so authenticate leaves out refresh_token until a token reply sets one.
     */
    String refreshToken = "";
    String pendingAppId;
    String unusedKey;

    /** Failures are reported on the main thread, since AuthCodeTask reports them from its worker thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Protected so that callers go through getInstance; the instance id is read once here and
     * reused by every request this manager sends.
     */
    protected MILoginManager(Context context, String mobileAppId, String redirectUrl, String clientId, String clientSecret) {
        super(clientId, clientSecret, context);
        this.appContext2 = context.getApplicationContext();
        this.mobileAppId = mobileAppId;
        // An empty redirectUrl falls back to the passport's default.
        this.redirectUrl = TextUtils.isEmpty(redirectUrl) ? PassportConstant.REDIRECT_URL_FOR_MI : redirectUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.instanceId = MobileUtil.getInstanceId(this.appContext2);
        Logger.d(TAG, "init >> mobileAppId:" + mobileAppId + " redirectUrl:" + this.redirectUrl);
    }

    /**
     * Synchronized lazy singleton. The arguments only take effect on the first call, until
     * destroy() clears it.
     */
    public static synchronized ILoginManager getInstance(Context context, String mobileAppId, String redirectUrl,
                                                         String clientId, String clientSecret) {
        if (instance == null) {
            instance = new MILoginManager(context, mobileAppId, redirectUrl, clientId, clientSecret);
        }
        return instance;
    }

    /**
     * Each call overwrites the activity, listener and flag kept from any earlier login;
     * selfPermission is not stored.
     */
    @Override
    public void login(Activity activity, String selfPermission, IResponseUIListener listener, boolean isThirdLogin) {
        Logger.d(TAG, "start login xiaomi, getThirdUser>>" + isThirdLogin);
        this.activity = activity;
        this.listener = listener;
        this.isThird = isThirdLogin;
        // Starts the auth code request, which reports failures from a worker thread through
        // onFail.
        new AuthCodeTask(this).execute(new Void[0]);
    }

    /**
     * Always posts instead of calling the listener directly, so the failure runs on the main
     * thread, after the current message, even when onFail is called from the main thread.
     */
    void onFail(int errCode, String errMsg) {
        mainHandler.post(new MIFailRunnable(this, errCode, errMsg));
    }

    /**
     * Exchanges authCode for the Xiaomi access token; XiaomiTokenCallback takes the reply.
     */
    void fetchXiaomiAccessToken() {
        Logger.d(TAG, "get xiaomi access token");
        NetworkRequest request = new NetworkRequest(0, 12, PassportConstant.ACCESS_TOKEN_FOR_MI,
                new XiaomiTokenCallback(this));
        // A LinkedHashMap keeps the insertion order of the form fields.
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        // The Xiaomi app id is the client_id here; the passport's own clientId is sent only by
        // authenticate and logout.
        params.put("client_id", mobileAppId);
        params.put("redirect_uri", redirectUrl);
        params.put("grant_type", "authorization_code");
        // authCode must already be set when this runs.
        params.put("code", authCode);
        request.addPostParams(params);
        request.execute();
    }

    /**
     * Sends the Xiaomi token to the passport server; MISuccessListener handles the reply for
     * listener. The MD5 digest covers the parameters put before it.
     */
    void authenticate(String openId, String accessToken, String expiresIn, boolean isThirdLogin,
                      IResponseUIListener listener) {
        Logger.d(TAG, "start login sg passport, openId>>" + openId);
        PassportHttpRequest req = new PassportHttpRequest(appContext2, PassportInternalConstant.PASSPORT_URL_AUTH_MI,
                11, 0, new MISuccessListener(this, listener));
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("client_id", clientId);
        params.put("expires_in", expiresIn);
        params.put("instance_id", instanceId);
        // The server receives the flag as "1" or "0".
        params.put("isthird", isThirdLogin ? "1" : "0");
        params.put("openid", openId);
        // refresh_token is sent, and covered by the digest, only when a token reply left a
        // non-empty value.
        if (!TextUtils.isEmpty(refreshToken)) {
            params.put("refresh_token", refreshToken);
        }
        params.put("code", CommonUtil.getParamsMD5(params, clientSecret));
        // third_appid is put after code, so it stays outside the digest; moving any put across the
        // code entry changes which values are signed.
        params.put("third_appid", mobileAppId);
        req.setParams(params);
        req.execute();
    }

    @Override
    public void logout() {
        Logger.d(TAG, "logout sg passport");
        // The null listener means the logout reply is ignored.
        PassportHttpRequest req = new PassportHttpRequest(appContext2, PassportInternalConstant.PASSPORT_URL_LOGOUT,
                11, 0, null);
        // The stored sgid names the session to end, so it is read before the local copy is removed
        // below.
        String sgid = PreferenceUtil.getSgid(appContext2);
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("client_id", clientId);
        params.put("instance_id", instanceId);
        params.put("sgid", sgid);
        // The signature covers client_id, instance_id and sgid, in that order.
        params.put("code", CommonUtil.getParamsMD5(params, clientSecret));
        req.setParams(params);
        req.execute();
        // Local state is cleared as soon as the request is sent, not when the server answers, so
        // the user is logged out locally even if the request fails.
        UserInfoManager.getInstance(appContext2).clearUserInfo();
        PreferenceUtil.removeThirdPartOpenId(appContext2);
        PreferenceUtil.removeUserinfo(appContext2);
        PreferenceUtil.removeSgid(appContext2);
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        // Reads the user info JSON cached in preferences; no request is made.
        String data = PreferenceUtil.getUserinfo(appContext2);
        // Missing or empty data reports ERR_CODE_USERINFO_NO_CONTENT, and the listener is called
        // on the calling thread.
        if (TextUtils.isEmpty(data)) {
            listener.onFail(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "没有用户信息");
            return;
        }
        try {
            listener.onSuccess(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
            // Stored text that is not valid JSON reports ERR_CODE_RESULT_FORMAT.
            listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "用户信息格式不正确");
        }
    }

    @Override
    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(appContext2);
    }

    @Override
    public void destroy() {
        // Clearing instance lets the next getInstance call build a manager with new arguments;
        // this object keeps its other fields.
        activity = null;
        listener = null;
        instance = null;
    }
}
