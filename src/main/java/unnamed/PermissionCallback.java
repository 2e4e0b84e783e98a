/*
 * RxJava 2 Consumer for SubscriptionActivity's permission request. A true result calls
 * Analytics.logEventNameEnd with the activity's className; a false result shows a PermissionDialog
 * on that activity.
 */
package unnamed;

import android.util.Log;

import com.evrovan.shouyougamecenter.dialog.PermissionDialog;

class PermissionCallback implements io.reactivex.functions.Consumer {
    final SubscriptionActivity activity;

    PermissionCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    public void onPermissionResult(Boolean result) throws Exception {
        Log.i("是否打开权限", result + "");
        if (result) {
            // 权限已授予
            Analytics.logEventNameEnd(activity.className);
        } else {
            // 权限被拒绝
            new PermissionDialog(activity)
                    .create()
                    .show();
        }
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value must be a Boolean. Null fails on unboxing, and any other type fails on
        // the cast.
        onPermissionResult((Boolean) o);
    }
}
