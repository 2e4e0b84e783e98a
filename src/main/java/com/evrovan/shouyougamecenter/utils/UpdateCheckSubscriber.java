/*
 * Handles the result of the version-check request. A zero code with shouldUpdate set either starts
 * the download at once or reports the state and shows the update dialog on the current activity.
 * After that, when the "settings_auto_remove" preference allows it (default true), other cache
 * files are deleted except the APK path for the new version. Any other outcome notifies the
 * callback and logs that there is no update.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.evrovan.shouyougamecenter.bean.UpdateBean;
import com.evrovan.shouyougamecenter.manager.ActivityTracker;

import rx.functions.Action1;

import unnamed.ApiResponse;
import unnamed.ProgressListener;

final class UpdateCheckSubscriber implements Action1<ApiResponse<UpdateBean>> {
    final boolean autoDownload;
    final ProgressListener callback;
    final Context context;

    UpdateCheckSubscriber(boolean autoDownload, ProgressListener callback, Context context) {
        this.autoDownload = autoDownload;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void call(ApiResponse<UpdateBean> updateBeanApiResponse) {
        onUpdateResult(updateBeanApiResponse);
    }

    public void onUpdateResult(ApiResponse<UpdateBean> result) {

        // Only code 0 counts as success, and getData() is then used without a null check.
        if (result.getCode() == 0) {
            UpdateBean updateBean = result.getData();
            if (updateBean.shouldUpdate) {
                if (autoDownload) {
                    UpdateInstaller.downloadUpdate(updateBean);
                } else {
                    callback.onStateChanged(0, updateBean.shouldUpdate);
                    // The tracked current activity is cast to FragmentActivity, so this path needs
                    // the foreground activity to be one.
                    DialogHelper.showUpdateDialog((FragmentActivity) ActivityTracker.getInstance()
                            .getActivity(), updateBean, 0);
                }

                boolean autoRemove = PreferenceUtils.getBoolean("settings_auto_remove", true);
                if (autoRemove) {
                    UpdateInstaller.cleanOldUpdates(context, UpdateInstaller.getApkPath(updateBean.versionName));
                }
            } else {
                callback.onStateChanged(0, updateBean.shouldUpdate);
                Logger.error("checkVersion", "无版本更新");
            }
        } else {
            // A failed response resets progress with onProgressUpdate(0) instead of calling
            // onStateChanged.
            callback.onProgressUpdate(0);
            Logger.error("checkVersion", "无版本更新");
        }
    }
}
