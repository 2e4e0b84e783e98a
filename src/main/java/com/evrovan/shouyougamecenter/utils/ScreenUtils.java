/*
 * Static display helpers reading metrics from the application context: screen width and height in
 * pixels, dp-to-pixel conversion, status bar height and a view's on-screen Y.
 */
package com.evrovan.shouyougamecenter.utils;

import android.view.View;

import com.evrovan.shouyougamecenter.GameCenterApplication;

import java.lang.reflect.Field;

public class ScreenUtils {
    public static int getScreenWidth() {
        return GameCenterApplication.getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return GameCenterApplication.getContext().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dpValue) {
        final float scale = GameCenterApplication.getContext().getApplicationContext().getResources().getDisplayMetrics().density;
        // Rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, truncated to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            // Reads the internal status_bar_height resource id by reflection; any failure is
            // printed and the height stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusHeight = GameCenterApplication.getContext().getApplicationContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    //获取View在屏幕上Y轴方向的位置
    public static int getViewY(View view) {
        int[] location = new int[2];
        // A null view leaves the array zeroed, so the result is 0.
        if(view != null) {
            view.getLocationOnScreen(location);
        }
        return location[1];
    }
}
