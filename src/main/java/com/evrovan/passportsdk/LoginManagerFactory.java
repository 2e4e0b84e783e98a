package com.evrovan.passportsdk;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.prefs.ConfigPrefs;
import com.evrovan.passportsdk.prefs.UserInfoPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Creates the login manager of each provider from the settings in a UserEntity. The entity last
 * passed to createLoginManager is kept in userEntity, where the SDK's screens read the client id
 * and their options.
 */
public class LoginManagerFactory {

    /** Time after which the server configuration is fetched again. */
    private static final long CONFIG_MAX_AGE = 24L * 60 * 60 * 1000;

    public static UserEntity userEntity;

    private static LoginManagerFactory instance;

    Context appContext;

    public enum ProviderType {
        SOGOU, SGWEB, QQ, WEIBO, WECHAT, RENREN, BAIDU, HUAWEI, XIAOMI
    }

    private LoginManagerFactory(Context context) {
        appContext = context.getApplicationContext();
        ConfigPrefs config = ConfigPrefs.getInstance(appContext);
        // A configuration saved by an earlier fetch applies at once; a missing or old one is
        // fetched again, and FactoryLoginListener applies the reply.
        if (!TextUtils.isEmpty(config.getTimestamp())) {
            PassportInternalConstant.refConfigUrl(appContext);
        }
        if (isConfigStale(config.getTimestamp())) {
            PassportHttpRequest request = new PassportHttpRequest(appContext,
                    PassportInternalConstant.PASSPORT_URL_DYNASTIC_CONFIG, 11, 0, new FactoryLoginListener(this));
            request.execute();
        }
    }

    public static synchronized LoginManagerFactory getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManagerFactory(context);
        }
        return instance;
    }

    private static boolean isConfigStale(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return true;
        }
        try {
            return System.currentTimeMillis() - Long.parseLong(timestamp) > CONFIG_MAX_AGE;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Stores each string entry of the fetched configuration under its own name in ConfigPrefs.
     */
    void saveConfig(Context context, JSONObject config) {
        if (config == null) {
            return;
        }
        ConfigPrefs prefs = ConfigPrefs.getInstance(context);
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = config.opt(key);
            if (value != null && value != JSONObject.NULL) {
                prefs.saveValue(key, String.valueOf(value));
            }
        }
    }

    /**
     * The user id of the logged-in account, or null. Read by com.evrovan.plus.SogouPlus through
     * reflection.
     */
    public static String getUserId(Context context) {
        String userId = UserInfoPreferences.getInstance(context).readUserId();
        return TextUtils.isEmpty(userId) ? null : userId;
    }

    /**
     * Returns the manager of the given provider, built from entity's client and provider settings.
     * A null entity falls back to the one kept from an earlier call.
     */
    public ILoginManager createLoginManager(Context context, UserEntity entity, ProviderType type) {
        if (entity != null) {
            userEntity = entity;
        }
        UserEntity e = userEntity;
        if (e == null || type == null) {
            return null;
        }
        String clientId = e.getClientId();
        String clientSecret = e.getClientSecret();
        switch (type) {
            case SOGOU:
                return SogouLoginManager.getInstance(context, clientId, clientSecret);
            case SGWEB:
                return SgWebLoginManager.getInstance(context, clientId, clientSecret);
            case QQ:
                return QQLoginManager.getInstance(context, e.getQqMobileAppId(), e.getQqWapAppId(), clientId, clientSecret);
            case WEIBO:
                return WeiboLoginManager.getInstance(context, e.getWeiboMobileAppId(), e.getWeiboWapAppId(),
                        e.getWeiboRedirectUrl(), clientId, clientSecret);
            case WECHAT:
                return WeiXinLoginManager.getInstance(context, e.getWeChatMobileAppId(), null, clientId, clientSecret);
            case RENREN:
                return RenrenLoginManager.getInstance(context, null, clientId, clientSecret);
            case BAIDU:
                return BaiduLoginManager.getInstance(context, null, clientId, clientSecret);
            case HUAWEI:
                return HuaweiLoginManager.getInstance(context, e.getHuaweiAppId(), clientId, clientSecret, e.getExtraEntity());
            case XIAOMI:
                return MILoginManager.getInstance(context, e.getXiaomiAppId(), e.getXiaomiRedirectUrl(), clientId, clientSecret);
            default:
                return null;
        }
    }
}
