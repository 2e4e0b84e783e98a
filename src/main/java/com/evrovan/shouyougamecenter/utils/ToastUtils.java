/*
 * Shows short or long toasts through the application context. The last toast is kept in a static
 * field, so each new toast cancels the previous one and messages do not queue up. Null text is
 * ignored, while the resource-id variant has no such check. Toasts are created on the calling
 * thread, which therefore needs a Looper.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evrovan.shouyougamecenter.GameCenterApplication;

public class ToastUtils {

    private static Handler handler = null;
    private static Toast toast = null;

    public static void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }

    private static Context getAppContext() {
        // The application context is used so the static toast field never holds on to an activity.
        return GameCenterApplication.getContext().getApplicationContext();
    }

    public static void showToast(int id) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getAppContext(), id, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(String text) {
        if (text == null) return;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showLongToast(String text) {
        if (text == null) return;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getAppContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }
}
