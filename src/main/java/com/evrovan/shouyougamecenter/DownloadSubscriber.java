package com.evrovan.shouyougamecenter;

import com.evrovan.shouyougamecenter.utils.Logger;

import rx.Subscriber;

/**
 * Receives the result of DownloadStarter, which reschedules the stored downloads at start. A
 * failure there is logged and does not stop the application.
 */
class DownloadSubscriber extends Subscriber<String> {
    private static final String TAG = "DownloadStarter";
    final GameCenterApplication application;

    DownloadSubscriber(GameCenterApplication application) {
        this.application = application;
    }

    @Override
    public void onCompleted() {
        Logger.debug(TAG, "downloads scheduled");
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "scheduling downloads failed: " + e);
    }

    @Override
    public void onNext(String message) {
        Logger.debug(TAG, message);
    }
}
