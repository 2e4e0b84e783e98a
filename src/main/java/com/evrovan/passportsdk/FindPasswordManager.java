/*
 * Launches the password-recovery screen with the app id and key, and later tells the most recent
 * caller that recovery succeeded.
 */
package com.evrovan.passportsdk;

import android.app.Activity;

import com.evrovan.passportsdk.activity.FindPasswordActivity;

import org.json.JSONObject;

public class FindPasswordManager {
    private String appId;
    private String appKey;
    private IResponseUIListener listener;
    private static FindPasswordManager instance;

    private FindPasswordManager(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Not synchronized; the id and key from the first call stay for the life of the process.
     */
    public static FindPasswordManager getInstance(String appId, String appKey) {
        if (null == instance) {
            instance = new FindPasswordManager(appId, appKey);
        }
        return instance;
    }

    /**
     * Does nothing unless startFindPassword has set a listener, and reports success with an empty
     * JSON object.
     */
    public void notifySuccess() {
        if (this.listener == null) {
            return;
        }
        this.listener.onSuccess(new JSONObject());
    }

    public void startFindPassword(Activity activity, IResponseUIListener listener) {
        this.listener = listener;
        FindPasswordActivity.launch(activity, this.appId, this.appKey);
    }
}
