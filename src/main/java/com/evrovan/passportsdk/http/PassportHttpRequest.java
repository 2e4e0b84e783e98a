package com.evrovan.passportsdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.NetworkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkRequest;
import unnamed.ResponseCallback;

/**
 * One request to the passport server, sent through unnamed.NetworkRequest with the parameters as
 * a form. The server answers {"status": 0 or an error code, "statusText": message, "data":
 * {...}}: status 0 reaches the listener's onSuccess with data (or the whole reply when it has no
 * data), any other status reaches onFail with status and statusText. Transport errors (negative
 * codes) and HTTP statuses other than 200 reach onFail as they are. The listener is called on the
 * main thread; a null listener ignores the reply.
 */
public class PassportHttpRequest implements ResponseCallback, UrlListener {
    private static final String TAG = "PassportHttpRequest";

    private final Context context;
    private final String url;
    private final int method;
    private final int executionMode;
    private final IResponseUIListener listener;
    private final HashMap<String, String> params = new LinkedHashMap<String, String>();

    /**
     * @param method        10 GET, 11 POST (the codes of NetworkRequest)
     * @param executionMode 0 on the request pool, otherwise on the calling thread
     */
    public PassportHttpRequest(Context context, String url, int method, int executionMode, IResponseUIListener listener) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.executionMode = executionMode;
        this.listener = listener;
    }

    /** A null value is sent as "". */
    public void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /** Replaces the parameters with these, in their order. */
    public void setParams(HashMap<String, String> newParams) {
        params.clear();
        if (newParams != null) {
            for (String key : newParams.keySet()) {
                addParam(key, newParams.get(key));
            }
        }
    }

    public void execute() {
        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
            deliverFail(PassportConstant.ERR_CODE_NO_NETWORK, "\u7f51\u7edc\u4e0d\u53ef\u7528");
            return;
        }
        // The server checks the signatures against the device's instance id, so every request
        // carries it.
        if (context != null && !params.containsKey("instance_id")) {
            params.put("instance_id", MobileUtil.getInstanceId(context));
        }
        NetworkRequest request = new NetworkRequest(executionMode, method, url, this);
        request.setCallback(this);
        request.addPostParams(params);
        request.execute();
    }

    @Override
    public void onRequestUrl(String requestUrl) {
        Logger.d(TAG, "request url>>" + requestUrl + " params>>" + params);
    }

    @Override
    public void onResult(int code, String body) {
        Logger.d(TAG, "response code>>" + code + " body>>" + body);
        if (code != 200) {
            deliverFail(code, body == null ? "" : body);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            deliverFail(PassportConstant.ERR_CODE_RESULT_JSONEXCEPTION, "\u8fd4\u56de\u7ed3\u679c\u683c\u5f0f\u9519\u8bef");
            return;
        }
        int status = json.optInt("status", PassportConstant.ERR_CODE_RESULT_FORMAT);
        if (status != 0) {
            deliverFail(status, json.optString("statusText", ""));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        deliverSuccess(data != null ? data : json);
    }

    private void deliverSuccess(final JSONObject result) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void deliverFail(final int code, final String msg) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onFail(code, msg);
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
