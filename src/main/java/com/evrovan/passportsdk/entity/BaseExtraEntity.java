package com.evrovan.passportsdk.entity;

/**
 * An account the host app already signed in with a provider's own SDK (Huawei): its token, uid
 * and name, which HuaweiLoginManager sends to the passport server.
 */
public class BaseExtraEntity {
    private String accessToken;
    private String uid;
    private String uniqname;

    public BaseExtraEntity() {
    }

    public BaseExtraEntity(String accessToken, String uid, String uniqname) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.uniqname = uniqname;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqname() {
        return uniqname;
    }
}
