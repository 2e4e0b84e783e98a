/*
 * Error handler that UserManager subscribes with for session validation. A throwable reaching it
 * is passed to onError, whose body has no statements.
 */
package com.evrovan.shouyougamecenter.manager;

import rx.functions.Action1;

/**
 * session validation fail
 */
class ErrorAction implements Action1<Throwable> {

    final UserManager manager;

    ErrorAction(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        // do nothing
    }
}
