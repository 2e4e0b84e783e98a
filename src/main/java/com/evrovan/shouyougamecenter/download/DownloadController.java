/*
 * Starts, pauses, deletes and looks up FileDownloader tasks for items that expose an id, a url and
 * a file path. Every task it starts shares one DownloadListenerAdapter and carries the item as its
 * tag. That lets the library's callbacks be turned back into calls on the DownloadCallback given
 * to the constructor.
 */
package com.evrovan.shouyougamecenter.download;

import com.evrovan.shouyougamecenter.utils.Logger;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 控制下载任务的开始、暂停与删除
 *
 * @param <T> 下载任务的类型
 */
public class DownloadController<T extends DownloadInfo> {
    private final String tag = DownloadController.class.getSimpleName();
    /**
     * Package-private so DownloadListenerAdapter can reach it through the controller.
     */
    DownloadCallback<T> callback;
    private FileDownloadListener listener = new DownloadListenerAdapter(this);

    public DownloadController(DownloadCallback<T> callback) {
        this.callback = callback;
    }

    public void pause(T info) {
        Logger.debug(tag, "pause: downloadID:" + info.getId() + "downloadUrl:" + info.getUrl());
        // Pauses by id; for a DownloadItem that id is generated from the same url and file path
        // that start builds the task from.
        FileDownloader.getImpl().pause(info.getId());
    }

    public void start(T info) {
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl())
                .setPath(info.getFilePath())
                .setCallbackProgressTimes(10 * 10)
                .setListener(listener);
        // The tag must be set before start, because the adapter recovers the item from it in every
        // callback.
        task.setTag(info);
        task.start();
        Logger.debug(tag, "start: downloadID:" + info.getId() + "downloadUrl:" +
                info.getUrl() + "taskId:" + task.getId());
    }

    /**
     * 删除任务
     *
     * @param info a {@link DownloadInfo} to delete
     */
    public void deleteTask(T info) {
        FileDownloader.getImpl().clear(info.getId(), info.getFilePath());
    }

    /**
     * @param info a item info to find the download's status for
     * @return 下载任务的状态
     */
    public int findTaskStatus(T info) {
        // Looks the status up by url and path rather than by id.
        return FileDownloader.getImpl().getStatus(info.getUrl(), info.getFilePath());
    }
}
