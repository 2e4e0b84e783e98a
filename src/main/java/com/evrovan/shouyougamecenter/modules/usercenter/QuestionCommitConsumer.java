/*
 * Handles the server reply to a submitted question. Code 0 opens CommitedQuestionActivity through
 * startGameTabActivity with argument 1 and closes this screen. Any other code shows the server's
 * message.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class QuestionCommitConsumer implements Action1 {
    final MyQuestionActivity activity;

    QuestionCommitConsumer(MyQuestionActivity activity) {
        this.activity = activity;
    }

    public void handleCommitResult(ApiResponse<Object> b) {
        if(b.getCode() == 0){
            ActivityNavigator.startGameTabActivity(this.activity, 1, CommitedQuestionActivity.class);
            activity.finish();
        }else{
            ToastUtils.showToast(b.getMsg());
        }
        // The loading indicator is hidden on both outcomes, so it never stays on screen after a
        // reply.
        this.activity.mCommitLoading.setVisibility(View.GONE);
    }

    @Override
    public void call(Object o) {
        handleCommitResult((ApiResponse<Object>) o);
    }
}
