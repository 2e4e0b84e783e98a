/*
 * Receives the configuration response for LoginManagerFactory and stores it through the factory,
 * then records when it was saved and refreshes the config URLs.
 */
package com.evrovan.passportsdk;

import android.text.TextUtils;

import com.evrovan.passportsdk.prefs.ConfigPrefs;

import org.json.JSONObject;

class FactoryLoginListener implements IResponseUIListener {

    final LoginManagerFactory factory;

    FactoryLoginListener(LoginManagerFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A null or empty response goes to onFail with code 0 and an empty message, and nothing is
        // saved.
        if (result == null || TextUtils.isEmpty(result.toString())) {
            onFail(0, "");
            return;
        }

        factory.saveConfig(factory.appContext, result);
        // The timestamp is the decimal string of the current epoch milliseconds, written only
        // after the config itself.
        ConfigPrefs.getInstance(factory.appContext).saveTimestamp("" + System.currentTimeMillis());
        // Runs last, once both the new config and its timestamp are stored.
        PassportInternalConstant.refConfigUrl(factory.appContext);
    }

    @Override
    public void onFail(int resultCode, String msg) {

    }
}
