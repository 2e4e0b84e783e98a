/*
 * Listener for a download item's status changes and for other updates to the item.
 */
package com.evrovan.shouyougamecenter.download;

/**
 * 下载任务状态变化与任务更新的监听
 */

public interface DownloadStatusListener {
    void onTaskStatusChanged(DownloadItem task, DownloadStatus status);

    void onTaskUpdated(DownloadItem task);
}
