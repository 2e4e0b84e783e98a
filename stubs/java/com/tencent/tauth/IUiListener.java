/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which is not served here: the callback
 * interface through which that SDK reports the end of a login or share.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** The client (or web page) finished; response is the JSONObject it returned. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
