/*
 * For each emitted download item, it notifies status listeners with the item's own status and then
 * reschedules the manager's task queue. Completion and errors leave state untouched.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Subscriber;

/**
 * 下载刷新的Subscriber
 */
class DownloadRefreshSubscriber extends Subscriber {
    final DownloadManager manager;

    DownloadRefreshSubscriber(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        DownloadItem task = (DownloadItem) o;
        handleRefresh(task);
    }

    public void handleRefresh(DownloadItem task) {
        manager.notifyStatusChanged(task, task.status);
        manager.scheduleQueue(manager.taskQueue);
    }
}
