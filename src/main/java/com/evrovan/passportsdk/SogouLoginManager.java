/*
 * Single shared manager that runs login through LoginActivity or a caller-named activity, and
 * reports the outcome to the listener passed to login through notifySuccess and notifyFail.
 * Password logins go through PassportLoginManager. Provider logins go through managers built by
 * LoginManagerFactory, each with its own callback object created on this manager. notifySuccess
 * records which provider signed in, and logout uses that value to choose the manager it logs out.
 * Stored user info reaches getUserInfo through PreferenceUtil.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.RegistManager.AccountType;
import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SogouLoginManager extends BaseLoginManager {

    private static SogouLoginManager instance = null;
    private Context appContext3;
    /**
     * Defaults to SOGOU, so a logout before any provider login goes to PassportLoginManager;
     * notifySuccess overwrites it.
     */
    private ProviderType providerType = ProviderType.SOGOU;
    private IResponseUIListener qqListener;
    private IResponseUIListener weiboListener;
    private IResponseUIListener wechatListener;
    private IResponseUIListener sogouListener;
    /**
     * The listener from the latest login; notifySuccess and notifyFail report to it and do nothing
     * while it is null.
     */
    private IResponseUIListener loginListener;
    private String clientId;
    private String clientSecret;


    private SogouLoginManager(Context context, String clientId, String clientSecret) {
        super(clientId, clientSecret, context);
        appContext3 = context.getApplicationContext();
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        initListeners();
    }

    /**
     * Synchronized so only one instance is built; arguments after the first call are ignored.
     */
    public synchronized static SogouLoginManager getInstance(Context context, String cliendId, String clientSecret) {
        if (instance == null) {
            instance = new SogouLoginManager(context, cliendId, clientSecret);
        }
        return instance;
    }

    /**
     * Each provider callback is given this manager and built once per instance.
     */
    private void initListeners() {
        qqListener = new QqLoginCallback(this);
        weiboListener = new WeiboLoginCallback(this);
        wechatListener = new WechatLoginCallback(this);
        sogouListener = new SogouLoginCallback(this);

    }

    final void saveUserInfo(JSONObject result) {
        try {
            UserInfoManager userInfoMgr = UserInfoManager.getInstance(appContext3);
            userInfoMgr.saveUserInfo(result);
            if (result.has("sgid")) {
                PreferenceUtil.setSgid(appContext3, result.getString("sgid"));
            }
            String userinfo = result.toString();
            PreferenceUtil.setUserinfo(appContext3, userinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void registerPhone(int errorCode) {
        RegistManager registerManager = RegistManager
                .getInstance(appContext3, clientId, clientSecret);
        // errorCode is passed through to registOnUI, with LoginActivity's current instance as
        // host.
        registerManager.registOnUI(AccountType.PHONE, LoginActivity.getInstance(), errorCode);
    }

    public void notifyFail(int errorCode, String msg) {
        if (loginListener != null) {
            loginListener.onFail(errorCode, msg);
        }
    }

    /**
     * Starts FindPasswordManager's flow from activity, with no result listener.
     */
    public void loginSogouApp(Activity activity) {
        FindPasswordManager findPasswordManager = FindPasswordManager
                .getInstance(clientId, clientSecret);
        findPasswordManager.startFindPassword(activity, null);
    }

    public void onLoginSuccess(final JSONObject object) {
        // Storing comes first, so getUserInfo already sees the new data when the listener is told.
        this.saveUserInfo(object);
        notifySuccess(ProviderType.SOGOU, object);
    }

    public void notifySuccess(ProviderType providerType, JSONObject object) {
        // providerType is recorded even when no listener is waiting, because logout depends on it.
        this.providerType = providerType;
        if (loginListener != null) {
            loginListener.onSuccess(object);
        }
    }

    public void loginWithPassword(String username, String password) {
        PassportLoginManager mgr = PassportLoginManager.getInstance(appContext3,
                clientId, clientSecret);
        // The outcome goes to sogouListener, the SogouLoginCallback built on this manager.
        mgr.login(username, password, null, null, sogouListener);
    }


    public void loginWithProvider(ProviderType providerType) {
        ILoginManager loginMgr;
        IResponseUIListener listener;
        // Only QQ, WEIBO and WECHAT are handled; any other type returns without starting a login.
        if (providerType == ProviderType.QQ) {
            listener = qqListener;
        } else if (providerType == ProviderType.WEIBO) {
            listener = weiboListener;
        } else if (providerType == ProviderType.WECHAT) {
            listener = wechatListener;
        } else {
            return;
        }
        /* 初始化loginmanager */
        LoginManagerFactory loginMgrFactory = LoginManagerFactory.getInstance(appContext3);
        // The factory builds the provider manager from its static userEntity; LoginActivity's
        // current instance hosts the login, with isAllProvider true.
        loginMgr = loginMgrFactory.createLoginManager(appContext3, LoginManagerFactory.userEntity,
                providerType);
        loginMgr.login(LoginActivity.getInstance(), null, listener, true);
    }


    @Override
    public void destroy() {
        // After destroy this object keeps no context, and the next getInstance creates a new
        // manager.
        this.appContext3 = null;
        loginListener = null;
        instance = null;
    }

    @Override
    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(appContext3);
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        String userinfo = PreferenceUtil.getUserinfo(appContext3);
        int errorCode;
        String msg;
        // Empty stored data gives ERR_CODE_USERINFO_NO_CONTENT and invalid JSON gives
        // ERR_CODE_RESULT_FORMAT; exactly one callback fires.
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
        // A null listener returns before anything is stored or launched.
        if (listener == null) {
            return;
        }
        this.loginListener = listener;
        // secondActivity is a class name: if it loads, that activity starts instead of
        // LoginActivity, and an unknown name falls back to LoginActivity.
        if (!TextUtils.isEmpty(secondActivity)) {
            Class<?> c;
            try {
                c = Class.forName(secondActivity);
                Intent intent = new Intent(activity, c);
                activity.startActivity(intent);
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        LoginActivity.launch(activity);
    }

    @Override
    public void logout() {
        ILoginManager lm = null;

        // Chooses by the provider of the last successful login. QQ and WEIBO use their getInstance
        // with null leading arguments, SOGOU calls PassportLoginManager directly, and any other
        // type, WECHAT included, logs nothing out here.
        switch (providerType) {
            case QQ:

                lm = QQLoginManager.getInstance(appContext3, null, null, clientId, clientSecret);
                break;
            case WEIBO:
                lm = WeiboLoginManager.getInstance(appContext3, null, null, null, clientId,
                        clientSecret);
                break;
            case SOGOU:
                PassportLoginManager plm = PassportLoginManager
                        .getInstance(appContext3, clientId, clientSecret);
                plm.logout();
                break;
        }

        if (lm != null) {
            lm.logout();
        }
    }
}
