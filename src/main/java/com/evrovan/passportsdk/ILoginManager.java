package com.evrovan.passportsdk;

import android.app.Activity;
import android.text.TextUtils;

/**
 * A login provider: LoginManagerFactory.createLoginManager returns one per ProviderType.
 */
public interface ILoginManager {
    void login(Activity activity, String secondActivity, IResponseUIListener listener, boolean isThirdLogin);

    void logout();

    void getUserInfo(IResponseUIListener listener);

    String getThirdPartOpenId();

    void destroy();

    /**
     * Joins the requested user info field names for the "fields" parameter.
     */
    class ArrayJoiner {
        /**
         * {"a", "b"} gives "a,b"; null or an empty array gives "".
         */
        public static String join(String[] values) {
            if (values == null || values.length == 0) {
                return "";
            }
            return TextUtils.join(",", values);
        }
    }
}
