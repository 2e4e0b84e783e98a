/*
 * Handles a failed question submission by showing the common_error_text toast and hiding the
 * commit loading indicator. QuestionCommitConsumer does the same after a reply, so the indicator
 * clears on either path.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class QuestionCommitErrorConsumer implements Action1 {
    final MyQuestionActivity activity;

    QuestionCommitErrorConsumer(MyQuestionActivity activity) {
        this.activity = activity;
    }

    public void showCommitError(Throwable th) {
        ToastUtils.showToast(R.string.common_error_text);
        this.activity.mCommitLoading.setVisibility(View.GONE);
    }

    @Override
    public void call(Object o) {
        showCommitError((Throwable) o);
    }
}
