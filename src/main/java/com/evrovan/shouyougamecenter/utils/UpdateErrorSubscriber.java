/*
 * Handles a failed version-check request: it resets the callback's progress to 0 and shows the
 * no_notwork string as a toast. The throwable itself is not inspected.
 */
package com.evrovan.shouyougamecenter.utils;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

import unnamed.ProgressListener;

final class UpdateErrorSubscriber implements Action1<Throwable> {
    final ProgressListener callback;

    UpdateErrorSubscriber(ProgressListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable e) {
        callback.onProgressUpdate(0);
        ToastUtils.showToast(R.string.no_notwork);

    }
}
