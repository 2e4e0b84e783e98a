/*
 * Gives each thread its own "HH:mm:ss" SimpleDateFormat, because a single SimpleDateFormat
 * instance must not be shared across threads.
 */
package com.evrovan.shouyougamecenter.utils;

import java.text.SimpleDateFormat;

final class TimeFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("HH:mm:ss");
    }
}
