/*
 * Translates FileDownloader listener callbacks into DownloadCallback calls on the owning
 * DownloadController, using the item stored as each task's tag. started and connected both report
 * downloading. paused, completed and error each map to their own status, and progress forwards the
 * byte counts and speed. pending and warn report nothing, and error also shows a toast for two
 * causes.
 */
package com.evrovan.shouyougamecenter.download;

import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import java.net.UnknownHostException;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Each handler reads task.getTag() as a DownloadInfo and skips the callback when it is null. Anything
 * else stored there fails the cast.
 */
class DownloadListenerAdapter extends FileDownloadListener {
    /**
     * Raw-typed, so the callback receives the tag as a plain DownloadInfo.
     */
    final DownloadController controller;

    DownloadListenerAdapter(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    protected void started(BaseDownloadTask task) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOADING);
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info != null) {
            // Byte counts are ints, as the library passes them; speed is whatever task.getSpeed
            // returns at this call.
            controller.callback.onProgress(info, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOADED);
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOAD_PAUSED);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOAD_FAILED);
        }

        // Runs even when the tag is null. An out-of-space error tells the user storage is short,
        // and an unknown-host error asks them to check the network. Any other error shows no
        // toast.
        if (e instanceof FileDownloadOutOfSpaceException) {
            ToastUtils.showToast("内存空间不足！");
        } else if (e instanceof java.net.UnknownHostException) {
            ToastUtils.showToast("请检查网络连接！");
        }

    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info != null) {
            // Because started also reports downloading, listeners can see that status twice for
            // one start.
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOADING);
        }
    }
}
