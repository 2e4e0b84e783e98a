package com.evrovan.passportsdk;

import org.json.JSONObject;

/**
 * Result of a passport operation. PassportHttpRequest calls it on the main thread.
 */
public interface IResponseUIListener {
    void onSuccess(JSONObject result);

    void onFail(int errCode, String errMsg);
}
