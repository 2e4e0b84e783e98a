package com.evrovan.shouyougamecenter.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.plus.util.MetaDataReader;

import java.util.UUID;

/**
 * 设备与安装包信息：渠道号、设备标识。
 */
public class DeviceUtils {
    /**
     * Manifest meta-data holding the channel. Non-default channels are written with a leading
     * letter (for example "c1001") so the value stays a string; DeviceInfo drops that letter.
     */
    private static final String CHANNEL_KEY = "CHANNEL";

    /**
     * Returns the channel from the manifest meta-data, or null when none is set.
     */
    public static String getChannel(Context context) {
        return MetaDataReader.getString(context, CHANNEL_KEY);
    }

    /**
     * The id is worked out once and then kept in AppPrefs: the IMEI when the phone permission is
     * granted, else ANDROID_ID, else a random UUID.
     */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getDeviceId(Context context) {
        String deviceId = AppPrefs.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        AppPrefs.getInstance().setDeviceId(deviceId);
        return deviceId;
    }
}
