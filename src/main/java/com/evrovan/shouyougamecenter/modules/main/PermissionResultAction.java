package com.evrovan.shouyougamecenter.modules.main;

import android.util.Log;

import com.evrovan.shouyougamecenter.dialog.PermissionDialog;

import io.reactivex.functions.Consumer;

/**
 * Expects a Boolean result. Any other type throws ClassCastException, and null fails on unboxing
 * in the if. True reports first login and checks install permission; false shows the permission
 * dialog.
 */
class PermissionResultAction implements Consumer {
    final HomeActivity activity;

    PermissionResultAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean aBoolean) throws Exception {
        Log.i("是否打开权限", aBoolean + "");
        if (aBoolean) {
            activity.requestFirstLogin();
            activity.checkInstallPermission();

        } else {
            new PermissionDialog(activity).create().show();
        }

    }
}
