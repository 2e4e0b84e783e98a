/*
 * Logs a caught throwable as a warning, then hands it to the statistics library's exception
 * report; a null throwable is ignored.
 */
package com.evrovan.shouyougamecenter.utils;

import com.evrovan.plus.SogouPlus;

/**
 * 上报捕获的异常，经统计库的异常上报发出。
 */
public class CrashReporter {
    public static void reportException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Logger.warn("CrashReporter", throwable.toString());
        SogouPlus.onException(throwable);
    }
}
