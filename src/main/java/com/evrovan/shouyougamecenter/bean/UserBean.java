/*
 * Carries a login result: the user id, session key, refresh token, expiry time and a nested
 * UserInfo. UserInfo is an inner, non-static class.
 */
package com.evrovan.shouyougamecenter.bean;

public class UserBean {

    public long userId;
    public UserInfo userInfo;
    public String sgid;
    public String sessionKey;
    public String refreshToken;
    public long expiredTime;

    public class UserInfo {
        public String email;
        public String nickName;
        public String portrait;
        public boolean authed;
        public String secMobile;
    }
}
