/*
 * Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which is not served
 * here: the outcome of an authorization, the code or an error from the authorization page's
 * redirect.
 */
package com.xiaomi.account.openauth;

import android.os.Bundle;

public class XiaomiOAuthResults {

    private final String code;
    private final int errorCode;
    private final String errorMessage;

    private XiaomiOAuthResults(String code, int errorCode, String errorMessage) {
        this.code = code;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** values: the redirect's parameters, code=... or error=...&error_description=... */
    static XiaomiOAuthResults fromBundle(Bundle values) {
        String error = values.getString("error");
        if (error == null) {
            return new XiaomiOAuthResults(values.getString("code"), 0, null);
        }
        int errorCode;
        try {
            errorCode = Integer.parseInt(error);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        String description = values.getString("error_description");
        return new XiaomiOAuthResults(null, errorCode, description != null ? description : error);
    }

    public boolean hasError() {
        return errorMessage != null || errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCode() {
        return code;
    }
}
