/*
 * For each emitted item, it tells DownloadManager's status listeners the item's current status and
 * then runs scheduleQueue over manager.taskQueue. onCompleted and onError change nothing.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Subscriber;

/**
 * 处理下载任务结果的Subscriber，通知状态变化并调度队列。
 */

class DownloadResultSubscriber extends Subscriber {
    final DownloadManager manager;

    DownloadResultSubscriber(DownloadManager manager) {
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
        DownloadItem result = (DownloadItem) o;
        handleResult(result);
    }

    public void handleResult(DownloadItem result) {
        manager.notifyStatusChanged(result, result.status);
        manager.scheduleQueue(manager.taskQueue);
    }
}
