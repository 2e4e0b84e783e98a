package com.evrovan.passportsdk.util;

import android.content.Context;

public class Utils4UI {

    /**
     * Converts dp to pixels at the screen's density, rounded.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
