/*
 * Thin wrapper over android.util.Log: each level method writes to logcat, using the default tag
 * when the tag is null or empty, and the text "null" when the message is null.
 */
package com.evrovan.shouyougamecenter.utils;

import android.util.Log;

/**
 * 应用日志，按级别写入 logcat。tag 为空时使用默认 tag。
 */
public class Logger {
    private static final String DEFAULT_TAG = "GameCenter";

    private static String tagOf(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static String textOf(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void debug(String tag, String msg) {
        Log.d(tagOf(tag), textOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tagOf(tag), textOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tagOf(tag), textOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tagOf(tag), textOf(msg));
    }
}
