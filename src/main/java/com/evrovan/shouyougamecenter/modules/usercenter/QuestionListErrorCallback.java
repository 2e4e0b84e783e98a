/*
 * Handles a failed question-list request by stopping the loading view and showing the
 * network-error state, kind 1, as the adapter's empty view. The paging counters in
 * CommitedQuestionActivity are left unchanged.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

class QuestionListErrorCallback implements Action1<Throwable> {

  final CommitedQuestionActivity activity;

  QuestionListErrorCallback(CommitedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable throwable) {
    onQuestionListFailed(throwable);
  }

  public void onQuestionListFailed(Throwable e) {
    activity.mLoadingView.setLoading(false);
    View stateView = GameUtils.createCommonStateView(activity, 1,
        R.string.common_net_error_text);
    activity.adapter.setEmptyView(stateView);
  }
}
