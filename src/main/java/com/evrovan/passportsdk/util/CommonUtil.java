package com.evrovan.passportsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.evrovan.passportsdk.service.PassportService;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null gives "".
     */
    public static String String2MD5(String text) {
        if (text == null) {
            return "";
        }
        return MD5.hexdigest(text);
    }

    /**
     * The request signature: the entries in key order as key=value joined by '&', then '&' and the
     * secret, hashed with MD5. For client_id=1, instance_id=i, sgid=s and secret k the hashed
     * string is "client_id=1&instance_id=i&sgid=s&k".
     */
    public static String getParamsMD5(HashMap<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(secret);
        return String2MD5(sb.toString());
    }

    /**
     * Whether this app's manifest declares PassportService.
     */
    public static boolean checkPassportServiceConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services == null) {
                return false;
            }
            for (ServiceInfo service : info.services) {
                if (PassportService.class.getName().equals(service.name)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whether the app may write the shared package cache on external storage.
     */
    public static boolean checkWritePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True for a non-empty string of the digits 0-9 only.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
