/*
 * Error callback that ignores the error: call forwards to an empty onError, so any failure it
 * receives changes no state.
 */
package com.evrovan.shouyougamecenter.modules.im;

import rx.functions.Action1;

class MyMessageNoopErrorAction implements Action1<Throwable> {

    final MyMessageActivity activity;

    MyMessageNoopErrorAction(MyMessageActivity activity) {
        this.activity = activity;
    }

    public void onError(Throwable throwable) {
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
