/*
 * Plain getters and setters for what the host app sets before
 * LoginManagerFactory.createLoginManager reads it: the passport client id and secret, per-provider
 * app ids and redirect URLs, and options for the SDK's screens. No value is checked or given a
 * default here, so an unset field stays null (false for findPasswordDestroyFlag) and is passed on
 * as it is.
 */
package com.evrovan.passportsdk.entity;

/**
 * What the host app tells the SDK: its passport client, the app ids of the third-party providers
 * and options of the SDK's screens. LoginManagerFactory.userEntity holds the one in use.
 */
public class UserEntity {
    /**
     * Passed to every login manager the factory creates; MILoginManager sends it as client_id to
     * the passport server.
     */
    private String clientId;
    /**
     * MILoginManager uses it as the key of the parameter MD5 and does not put it in the form
     * itself.
     */
    private String clientSecret;
    /** Account filled into the login and register screens. */
    private String userAccount;
    /** Skin name passed to the find-password page. */
    private String webViewSkin;
    /** Page the find-password flow returns to when done. */
    private String findPasswordReturnUrl;
    /** When set, reaching findPasswordReturnUrl closes the find-password screen. */
    private boolean findPasswordDestroyFlag;

    /**
     * Each provider's ids go only to that provider's manager; QQ receives both the mobile and the
     * wap id, while WeChat receives only the mobile one.
     */
    private String qqMobileAppId;
    private String qqWapAppId;
    private String weiboMobileAppId;
    private String weiboWapAppId;
    /**
     * Besides Xiaomi, Weibo is the only provider the factory gives a redirect URL.
     */
    private String weiboRedirectUrl;
    private String weChatMobileAppId;
    private String huaweiAppId;
    /**
     * MILoginManager uses it both as client_id of the Xiaomi token request and as third_appid for
     * the passport server.
     */
    private String xiaomiAppId;
    /**
     * A null or empty value makes MILoginManager use PassportConstant.REDIRECT_URL_FOR_MI.
     */
    private String xiaomiRedirectUrl;
    /** Token and uid that the Huawei login sends. */
    private BaseExtraEntity extraEntity;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getWebViewSkin() {
        return webViewSkin;
    }

    public void setWebViewSkin(String webViewSkin) {
        this.webViewSkin = webViewSkin;
    }

    public String getFindPasswordReturnUrl() {
        return findPasswordReturnUrl;
    }

    public void setFindPasswordReturnUrl(String findPasswordReturnUrl) {
        this.findPasswordReturnUrl = findPasswordReturnUrl;
    }

    public boolean isFindPasswordDestroyFlag() {
        return findPasswordDestroyFlag;
    }

    public void setFindPasswordDestroyFlag(boolean findPasswordDestroyFlag) {
        this.findPasswordDestroyFlag = findPasswordDestroyFlag;
    }

    public String getQqMobileAppId() {
        return qqMobileAppId;
    }

    public void setQqMobileAppId(String qqMobileAppId) {
        this.qqMobileAppId = qqMobileAppId;
    }

    public String getQqWapAppId() {
        return qqWapAppId;
    }

    public void setQqWapAppId(String qqWapAppId) {
        this.qqWapAppId = qqWapAppId;
    }

    public String getWeiboMobileAppId() {
        return weiboMobileAppId;
    }

    public void setWeiboMobileAppId(String weiboMobileAppId) {
        this.weiboMobileAppId = weiboMobileAppId;
    }

    public String getWeiboWapAppId() {
        return weiboWapAppId;
    }

    public void setWeiboWapAppId(String weiboWapAppId) {
        this.weiboWapAppId = weiboWapAppId;
    }

    public String getWeiboRedirectUrl() {
        return weiboRedirectUrl;
    }

    public void setWeiboRedirectUrl(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
    }

    public String getWeChatMobileAppId() {
        return weChatMobileAppId;
    }

    public void setWeChatMobileAppId(String weChatMobileAppId) {
        this.weChatMobileAppId = weChatMobileAppId;
    }

    public String getHuaweiAppId() {
        return huaweiAppId;
    }

    public void setHuaweiAppId(String huaweiAppId) {
        this.huaweiAppId = huaweiAppId;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public void setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public String getXiaomiRedirectUrl() {
        return xiaomiRedirectUrl;
    }

    public void setXiaomiRedirectUrl(String xiaomiRedirectUrl) {
        this.xiaomiRedirectUrl = xiaomiRedirectUrl;
    }

    /**
     * The factory passes this entity only to the Huawei manager.
     */
    public BaseExtraEntity getExtraEntity() {
        return extraEntity;
    }

    public void setExtraEntity(BaseExtraEntity extraEntity) {
        this.extraEntity = extraEntity;
    }
}
