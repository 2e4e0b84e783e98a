package com.evrovan.passportsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's instance id: made once per installation and kept, so every request and signature
 * of this app on this device carries the same one.
 */
public class MobileUtil {
    private static final String PREFS_NAME = "passport_device";
    private static final String KEY_INSTANCE_ID = "instance_id";
    private static String instanceId;

    public static synchronized String getInstanceId(Context context) {
        if (!TextUtils.isEmpty(instanceId)) {
            return instanceId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTANCE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_INSTANCE_ID, id).commit();
        }
        instanceId = id;
        return id;
    }
}
