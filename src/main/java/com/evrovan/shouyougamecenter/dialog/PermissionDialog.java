package com.evrovan.shouyougamecenter.dialog;

import android.app.Activity;

/**
 * Builds the dialog shown when the phone and storage permissions were denied: it says why the game
 * center needs them and leads to the app's settings page.
 */
public class PermissionDialog {

    private final Activity activity;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public AppSettingsDialog create() {
        return new AppSettingsDialog(activity,
                "权限申请",
                "游戏中心需要电话和存储权限来识别设备、下载和安装游戏，请在设置中打开这些权限。",
                "去设置",
                "取消");
    }
}
