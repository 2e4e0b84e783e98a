/*
 * Drives Sina Weibo login and trades the resulting access token for a passport session. Most state
 * lives in static fields (the instance, auth info, SSO handler, UI listener and auth callback), so
 * the static helpers can reach it without an instance reference. login() stores the listeners and
 * starts WeiboAssistActivity. The auth result then arrives in WeiboAuthListener, which fills
 * authToken and refreshToken and calls loginSgPassport(). saveInstanceState() and
 * getInstance(Bundle) write and read the same keys, so the configuration can be rebuilt.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.passportsdk.activity.WeiboAssistActivity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.sina.weibo.sdk.auth.WeiboAccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthCallback;
import com.sina.weibo.sdk.auth.WeiboAuthInfo;
import com.sina.weibo.sdk.auth.sso.WeiboSsoHandler;

/**
 * 新浪微博登陆管理
 */
public class WeiboLoginManager extends BaseLoginManager implements IOtherSettingManager {

    static final String TAG = WeiboLoginManager.class.getSimpleName();
    public static final int REQUEST_CODE = 60010;

    private String mobileAppId;

    private String wapAppId;
    private String clientId;
    private String clientSecret;
    private String instanceId;
    private String redirectUrl;
    private boolean isInstalled;

    public static WeiboAuthInfo mAuthInfo;
    WeiboAccessToken authToken;

    public static IResponseUIListener mListener;
    public static WeiboAuthCallback mAuthListener;

    public static WeiboSsoHandler mSsoHandler;


    /**
     * Rebuilds from a bundle filled by saveInstanceState(); a missing boolean key reads as false.
     */
    public static ILoginManager getInstance(Context context, Bundle bundle) {
        return createInstance(context, bundle.getString("mobileAppId"), bundle.getString("wapAppId"),
                bundle.getString("redirectUrl"), bundle.getString("clientId"),
                bundle.getString("clientSecret"), bundle.getBoolean("isInstalled"));
    }

    public static ILoginManager getInstance(Context context, String mobileAppId, String wapAppId,
                                            String redirectUrl, String clientId, String clientSecret) {
        return createInstance(context, mobileAppId, wapAppId, redirectUrl, clientId, clientSecret, false);
    }

    /**
     * Only the first call constructs. Later calls return the same instance and ignore their
     * arguments until destroy() clears mInstance.
     */
    private static synchronized ILoginManager createInstance(Context context, String mobileAppId, String wapAppId,
                                                             String redirectUrl, String clientId, String clientSecret, boolean isInstalled) {
        if (mInstance == null) {
            mInstance = new WeiboLoginManager(context, mobileAppId, wapAppId, redirectUrl, clientId, clientSecret, isInstalled);
        }
        return mInstance;
    }

    public static LoginManagerFactory.ProviderType getProviderType() {
        return LoginManagerFactory.ProviderType.WEIBO;
    }

    public static WeiboLoginManager mInstance;
    Context context;

    protected WeiboLoginManager(Context context, String mobileAppId, String wapAppId, String redirectUrl,
                                String clientId, String clientSecret, boolean isInstalled) {
        super(clientId, clientSecret, context);
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.instanceId = MobileUtil.getInstanceId(this.context);
        this.mobileAppId = mobileAppId;
        this.isInstalled = isInstalled;
        // An empty or null redirect URL falls back to the default Weibo page.
        if (TextUtils.isEmpty(redirectUrl)) {
            this.redirectUrl = "https://api.weibo.com/oauth2/default.html";
        } else
            this.redirectUrl = redirectUrl;
        this.wapAppId = wapAppId;
        // mAuthInfo is static and is replaced on each construction.
        mAuthInfo = new WeiboAuthInfo(this.context, mobileAppId,
                this.redirectUrl, "allemail,direct_messages_read,direct_messages_write,friendships_groups_read,"
                + "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Logger.d(TAG, "init >> mobileAppId:" + mobileAppId
                + " redirectUrl:" + redirectUrl);
    }

    /**
     * Empty until WeiboAuthListener sets it from a valid token, and sent only when non-empty.
     */
    String refreshToken = "";

    final void loginSgPassport(String openId, String authToken, String expiresIn, boolean isThirdLogin, IResponseUIListener listener) {
        Logger.d(TAG, "start login sg passport, openId>>" + openId);
        PassportHttpRequest req = new PassportHttpRequest(context, PassportInternalConstant.PASSPORT_URL_AUTH_WEIBO,
                11, 0,
                new WeiboLoginListener(this, listener));
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        String finalInstanceId = instanceId;
        params.put("access_token", authToken);
        params.put("client_id", clientId);
        params.put("expires_in", expiresIn);
        params.put("instance_id", finalInstanceId);
        params.put("isthird", isThirdLogin ? "1" : "0");
        params.put("openid", openId);
        if (!TextUtils.isEmpty(refreshToken)) {
            params.put("refresh_token", refreshToken);
        }
        // The MD5 code is taken with clientSecret over the entries put so far, so third_appid,
        // which is added after it, is not part of the digest.
        String code = CommonUtil.getParamsMD5(params, clientSecret);
        params.put("code", code);
        params.put("third_appid", mobileAppId);

        req.setParams(params);
        req.execute();
    }

    /**
     * The signed logout: the digest covers client_id, instance_id and sgid, and the local data is
     * cleared right after execute(), with no response listener.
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
        UserInfoManager.getInstance(context).clearUserInfo();
        PreferenceUtil.removeThirdPartOpenId(context);// 退出时删除openId
        PreferenceUtil.removeUserinfo(context);
        PreferenceUtil.removeSgid(context);
    }

    @Override
    public boolean isInstalled(Activity activity) {
        // The SSO handler is static and is built once, from the first non-null activity. With no
        // activity and no handler, the method returns the flag stored at construction or in saved
        // state.
        if (mSsoHandler == null && activity != null) {
            mSsoHandler = new WeiboSsoHandler(activity, mAuthInfo);
        }
        if (mSsoHandler != null) {
            isInstalled = mSsoHandler.isWeiboInstalled();
        }
        return isInstalled;
    }

    @Override
    public boolean isSupportSSOLogin(Activity activity) {
        boolean isSupport = false;
        if (!isInstalled(activity)) {
            return isSupport;
        }
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo("com.sina.weibo", 0);
            // Supported only when the package versionCode is at least 3; if the lookup throws, the
            // method returns false.
            isSupport = pinfo.versionCode >= 3 ? true : false;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSupport;
    }

    @Override
    public void login(Activity context, String selfPermission, IResponseUIListener listener, boolean isThirdLogin) {
        Logger.d(TAG, "start login weibo, getThirdUser>>" + isThirdLogin);
        // Both listeners go into static fields, so a later login replaces those of an earlier one.
        // The callback is built with skipAssistClose false, so it closes the assist activity when
        // the result arrives.
        this.mListener = listener;
        mAuthListener = getWeiboListener(isThirdLogin, false);
        WeiboAssistActivity.start(context);
    }

    private IResponseUIListener createUiListener() {
        return new WeiboAssistListener(this);
    }

    /**
     * Nothing is reported when getExtraData() returns null. An OK result must carry a JSON object,
     * or a format error is reported; any other result code goes to onFail, with the extra data as
     * the message.
     */
    public static void onActivityResultData(int resultCode, Intent data, IResponseUIListener listener) {
        String assistData = WeiboAssistActivity.getExtraData(resultCode, data);
        if (assistData != null) {
            if (resultCode == PassportConstant.ERR_CODE_OK) {
                JSONObject assistDataObj;
                try {
                    assistDataObj = new JSONObject(assistData);
                } catch (Exception e) {
                    listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "登录失败");
                    return;
                }
                listener.onSuccess(assistDataObj);
            } else {
                // error occur in assist, just call the onFail
                listener.onFail(resultCode, assistData);
            }
        }
    }

    /**
     * Supplies a WeiboAssistListener only when an instance exists and no UI listener is stored, so
     * a listener set by login() is kept.
     */
    public static void staticGetListener() {
        if (mInstance != null && mListener == null)
            mListener = mInstance.createUiListener();
    }

    @Override
    public void logout() {
        logoutSgPassport();
        if (this.isInstalled) {
        }
    }

    @Override
    public void getUserInfo(final IResponseUIListener listener) {
        // When Weibo is installed, a valid in-memory token is required before stored user info is
        // returned; otherwise only the stored JSON is checked.
        if (isInstalled) {
            if (authToken == null || !authToken.isValid()) {
                listener.onFail(PassportConstant.ERR_CODE_USERINFO_NOT_LOGIN, "请先登录");
                return;
            }
        }
        String data = PreferenceUtil.getUserinfo(context);
        if (data == null || TextUtils.isEmpty(data)) {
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

    @Override
    public void setWebLoginStatus(boolean status) {
    }

    public WeiboAuthCallback getDefaultWeiboListener() {
        return getWeiboListener(false, true);
    }

    public WeiboAuthCallback getWeiboListener(boolean isThirdLogin, boolean isJustLogoutSinaWeibo) {
        return new WeiboAuthListener(this, isThirdLogin, isJustLogoutSinaWeibo);
    }

    /**
     * Prefers the callback from login(). Failing that, it returns a default one for a non-third
     * login that leaves the assist activity open, and null when no instance exists.
     */
    public static WeiboAuthCallback staticGetWeiboListener() {
        if (mAuthListener != null) {
            return mAuthListener;
        }
        if (mInstance != null) {
            return mInstance.getDefaultWeiboListener();
        }
        return null;
    }

    @Override
    public String getThirdPartOpenId() {
        String openId = PreferenceUtil.getThirdPartOpenId(context);
        return openId;
    }

    @Override
    public void destroy() {
        // Clears every static field and the context, while authToken and refreshToken stay on this
        // object, which should not be used afterwards.
        context = null;
        mInstance = null;
        mListener = null;
        mAuthListener = null;
        mAuthInfo = null;
        mSsoHandler = null;
    }

    public static void saveInstanceState(Bundle outState) {
        // Does nothing without an instance; the keys match those read by getInstance(Bundle).
        if (mInstance != null) {
            outState.putString("mobileAppId", mInstance.mobileAppId);
            outState.putString("wapAppId", mInstance.wapAppId);
            outState.putString("redirectUrl", mInstance.redirectUrl);
            outState.putString("clientId", mInstance.clientId);
            outState.putString("clientSecret", mInstance.clientSecret);
            outState.putBoolean("isInstalled", mInstance.isInstalled);
        }
    }

}
