/*
 * RxJava error callback for the mark-read request; it casts the value to Throwable and does
 * nothing with it, so a failed request goes unreported.
 */
package com.evrovan.shouyougamecenter.modules.im;

import rx.functions.Action1;

class MessageDetailErrorAction implements Action1{
    final MessageDetailActivity activity;
    MessageDetailErrorAction(MessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call(Object throwable) {
        this.onMessageError((Throwable)throwable);
    }
    public void onMessageError(Throwable throwable) {

    }
}
