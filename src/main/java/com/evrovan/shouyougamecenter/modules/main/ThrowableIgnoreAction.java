package com.evrovan.shouyougamecenter.modules.main;

import rx.functions.Action1;

/**
 * Error handler for the first-login report. Failures are dropped, so the report is never retried.
 */
class ThrowableIgnoreAction implements Action1 {
    final HomeActivity activity;

    ThrowableIgnoreAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        handleThrowable((Throwable) o);
    }

    public void handleThrowable(Throwable throwable) {
    }
}
