package com.evrovan.shouyougamecenter.download;

import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import java.net.UnknownHostException;

import unnamed.ir;
import unnamed.jk;

/**
 * Each handler reads task.v() as a DownloadInfo and skips the callback when it is null. Anything
 * else stored there fails the cast.
 */
class DownloadListenerAdapter extends jk {
    final DownloadController controller;

    DownloadListenerAdapter(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    protected void a(ir task) {
        DownloadInfo info = (DownloadInfo) task.v();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOADING);
        }
    }

    @Override
    protected void a(ir task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void b(ir task, int soFarBytes, int totalBytes) {
        DownloadInfo info = (DownloadInfo) task.v();
        if (info != null) {
            // Speed is read from the task at the moment of each progress event.
            controller.callback.onProgress(info, soFarBytes, totalBytes, task.r());
        }
    }

    @Override
    protected void c(ir task) {
        DownloadInfo info = (DownloadInfo) task.v();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOADED);
        }
    }

    @Override
    protected void c(ir task, int soFarBytes, int totalBytes) {
        DownloadInfo info = (DownloadInfo) task.v();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOAD_PAUSED);
        }
    }

    @Override
    protected void d(ir task) {

    }

    @Override
    protected void a(ir task, Throwable e) {
        // The failed status is reported for every error, before any toast. Only out-of-space and
        // unknown-host errors also show a message; other errors stay silent.
        DownloadInfo info = (DownloadInfo) task.v();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOAD_FAILED);
        }

        if (e instanceof FileDownloadOutOfSpaceException) {
            ToastUtils.showToast("内存空间不足！");
        } else if (e instanceof java.net.UnknownHostException) {
            ToastUtils.showToast("请检查网络连接！");
        }

    }

    @Override
    protected void a(ir task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        DownloadInfo info = (DownloadInfo) task.v();
        if (info != null) {
            controller.callback.onStatusChanged(info, DownloadStatus.STATUS_DOWNLOADING);
        }
    }
}
