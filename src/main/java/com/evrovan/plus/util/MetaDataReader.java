/*
 * Looks up the application's manifest meta-data and checks permissions. Every failure becomes a
 * default (0, null or false) instead of an exception. Each getter reads the Bundle again through
 * the package manager.
 */
package com.evrovan.plus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from AndroidManifest.xml and checks permissions.
 */
public class MetaDataReader {

    private static final String TAG = MetaDataReader.class.getCanonicalName();

    /**
     * Null when the lookup throws or the application declares no meta-data; both getters then
     * return their default.
     */
    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            Logger.warn(TAG, "error reading meta-data: " + e);
        }
        return null;
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public static int getInt(Context context, String key) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return 0;
        }
        Object value = metaData.get(key);
        // A numeric manifest value arrives as an Integer and is returned as it is. Any other value
        // is parsed from its text, so " 42 " gives 42, and "abc" logs a warning and gives 0.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                Logger.warn(TAG, key + " is not a number: " + value);
            }
        }
        return 0;
    }

    /**
     * The value as text (a number written in the manifest comes back as its digits), or null.
     */
    public static String getString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return null;
        }
        Object value = metaData.get(key);
        return value != null ? value.toString() : null;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // Checks the calling process or this app itself; any exception during the check counts
            // as not granted.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
