/*
 * Emits one download item per subscription, after putting that item back into the manager's store.
 */
package com.evrovan.shouyougamecenter.download;

import rx.Observable;
import rx.Subscriber;

/**
 * 任务开始 Subscriber
 */

class DownloadStartOnSubscribe implements Observable.OnSubscribe {
    final DownloadManager manager;
    final DownloadItem task;

    DownloadStartOnSubscribe(DownloadManager manager, DownloadItem task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super DownloadItem> subscriber = (Subscriber<? super DownloadItem>) o;
        startDownload(subscriber);
    }

    public void startDownload(Subscriber<? super DownloadItem> subscriber) {
        // deleteTask runs before the add, and WAITING is set between the two calls. As a result,
        // the item is stored and emitted already marked as waiting.
        manager.queueManager.deleteTask(task);
        task.status = DownloadStatus.STATUS_DOWNLOAD_WAITING;
        manager.downloadStore.add(task);

        subscriber.onNext(task);
        subscriber.onCompleted();
    }
}
