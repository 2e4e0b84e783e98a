/*
 * Reacts to package broadcasts: an added package restarts its download task, while replaced and
 * removed packages are only logged.
 */
package com.evrovan.shouyougamecenter.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.utils.Logger;

/**
 * app安装、卸载、代码替换结果的接受者
 */

public class AppInstallReceiver extends BroadcastReceiver {
    private final String tag = AppInstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // getDataString returns the whole data URI, such as package:com.example.game, not the
            // bare package name. restartTask receives it in that form.
            String packageName = intent.getDataString();
            DownloadManager.getInstance().restartTask(packageName);
            Logger.debug(tag, "app installed");
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            Logger.debug(tag, "app replaced");
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Logger.debug(tag, "app uninstalled");
        }
    }
}
