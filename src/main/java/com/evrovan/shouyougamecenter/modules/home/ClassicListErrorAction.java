/*
 * RxJava error callback for the classic list request: it stops the loading indicator and sets a
 * generic error layout as the adapter's empty view, so the list area shows an error instead of
 * staying blank.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class ClassicListErrorAction implements Action1 {
    final ClassicListActivity activity;
    ClassicListErrorAction(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onClassicError((Throwable)o);
    }

    public void onClassicError(Throwable throwable) {
        activity.mLoadingView.setLoading(false);

        // Inflated with a null parent, so the layout root's own layout params are not applied.
        View error = LayoutInflater.from(activity).inflate(R.layout.layout_common_error, null);
        activity.adapter.setEmptyView(error);
    }
}
