/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which is not served here: the error that the
 * SDK hands to IUiListener.onError.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
