package com.evrovan.passportsdk.util;

import android.util.Log;

import com.evrovan.passportsdk.PassportInternalConstant;

/**
 * The SDK's log. Debug lines are written only when PassportInternalConstant.DEBUG is set.
 */
public class Logger {
    private static final String PREFIX = "Passport.";

    public static void d(String tag, String msg) {
        if (PassportInternalConstant.DEBUG) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
