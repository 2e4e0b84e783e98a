package com.evrovan.shouyougamecenter.modules.main;

import rx.functions.Action1;

/**
 * Error handler for the download-info fetch. Supplying one keeps RxJava from raising
 * OnErrorNotImplementedException; the error itself is dropped.
 */
class ErrorIgnoreAction implements Action1 {
    final HomeActivity activity;

    ErrorIgnoreAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
    }
}
