/*
 * Thin wrappers over android.util.Log at the debug, info, warn and error levels, each writing
 * under the caller's tag.
 */
package com.evrovan.plus.util;

import android.util.Log;

/**
 * The SDK's log, written to logcat.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        // String.valueOf passes the text "null" in place of a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
