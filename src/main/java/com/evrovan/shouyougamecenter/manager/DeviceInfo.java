/*
 * Supplies device and app details for requests. The OS version and model come straight from Build.
 * The channel and device id are fetched once through DeviceUtils and cached on the shared
 * instance, and the version code is fixed.
 */
package com.evrovan.shouyougamecenter.manager;

import android.os.Build;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.utils.DeviceUtils;

/**
 * 获取手机设备上一些必要信息的类
 */
public class DeviceInfo {
    // 默认渠道。
    private final static String DEFAULT_CHANNEL = "main";
    private int initFlag = 0;

    private String channel;
    private String deviceId;

    DeviceInfo() {
    }

    public static final DeviceInfo getInstance() {
        return DeviceInfoHolder.instance;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getChannel() {
        if (channel == null) {
            // The second null check inside the lock keeps a thread that waited on the lock from
            // repeating the lookup.
            synchronized (this) {
                if (channel == null) {
                    channel = DeviceUtils.getChannel(GameCenterApplication.getInstance()
                            .getApplicationContext());
                }
            }
        }

        String res = "";
        if (channel != null && channel.length() > 0) {
            // The default channel is returned as is; any other channel loses its first character,
            // so "xabc" becomes "abc". A null or empty channel gives an empty string.
            if (DEFAULT_CHANNEL.equals(channel)) {
                res = channel;
            } else {
                res = channel.substring(1, channel.length());
            }
        }
        return res;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            synchronized (this) {
                if (deviceId == null) {
                    deviceId = DeviceUtils.getDeviceId(GameCenterApplication.getInstance()
                            .getApplicationContext());
                }
            }
        }
        return deviceId;
    }

    public int getVersionCode() {
        return 103;
    }
}
