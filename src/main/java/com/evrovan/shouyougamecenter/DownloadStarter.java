/*
 * Feeds an RxJava Observable: each subscription asks the DownloadManager singleton to schedule all
 * downloads and then completes.
 */
package com.evrovan.shouyougamecenter;

import com.evrovan.shouyougamecenter.download.DownloadManager;

import rx.Observable;
import rx.Subscriber;

class DownloadStarter implements Observable.OnSubscribe<String> {
    final GameCenterApplication application;

    DownloadStarter(GameCenterApplication application) {
        this.application = application;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        startDownloads(subscriber);
    }

    public void startDownloads(Subscriber<? super String> subscriber) {
        DownloadManager.getInstance().scheduleAll();
        // Completes without any onNext, so subscribers get no String values, only completion.
        subscriber.onCompleted();
    }
}
