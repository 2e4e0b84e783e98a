/*
 * Error callback for the rank titles request: it shows the error status with the common error
 * text, passing code 1; no loading indicator is touched.
 */
package com.evrovan.shouyougamecenter.modules.home;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class RankGameErrorAction implements Action1 {
    final RankGameActivity activity;
    RankGameErrorAction(RankGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onRankTitlesError((Throwable)o);
    }

    public void onRankTitlesError(Throwable throwable) {
        activity.showStatus(false, 1, R.string.common_error_text);
    }
}
