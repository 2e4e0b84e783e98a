package com.evrovan.shouyougamecenter.download;

import rx.Observable;
import rx.Subscriber;

/**
 * 下载类中的查询
 */

class DownloadQueryOnSubscribe implements Observable.OnSubscribe {
    final DownloadManager manager;
    final DownloadItem task;

    DownloadQueryOnSubscribe(DownloadManager manager, DownloadItem task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super DownloadItem> subscriber = (Subscriber<? super DownloadItem>) o;
        queryDownload(subscriber);
    }

    /**
     * Emits exactly what cancelTask returns for this task (its file cleared, its row marked
     * deleted), then completes. Each subscription gives one emission.
     */
    public void queryDownload(Subscriber<? super DownloadItem> subscriber) {
        subscriber.onNext(manager.cancelTask(task));
        subscriber.onCompleted();
    }
}
