package com.evrovan.passportsdk;

import com.evrovan.passportsdk.entity.UserEntity;

import org.json.JSONObject;

/** What the passport SDK's login tests hand to its logins: the caller's entity and its listener. */
final class Logins {
    private Logins() {
    }

    /** An entity with the caller's client id and secret; providers' app ids are added by the tests that need them. */
    static UserEntity entity() {
        UserEntity entity = new UserEntity();
        entity.setClientId("YOUR_CLIENT_ID");
        entity.setClientSecret("YOUR_CLIENT_SECRET");
        return entity;
    }

    /** Writes into result[0] "ok", the user's name and sgid on success, or the error code and message. */
    static IResponseUIListener listener(String[] result) {
        return new IResponseUIListener() {
            @Override
            public void onSuccess(JSONObject user) {
                result[0] = "ok " + user.optString("uniqname") + " " + user.optString("sgid");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                result[0] = errCode + " " + errMsg;
            }
        };
    }
}
