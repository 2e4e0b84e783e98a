/*
 * Holds the integer resource id used for the app_name string.
 */
package com.tencent.bugly.nativecrashreport;

public final class R$string {
    public static final int app_name = 2131558435;

    private R$string() {
    }
}
