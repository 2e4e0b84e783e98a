/*
 * Debounced binding for one more view of the question screen. The base drops rapid repeat taps
 * before forwarding.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The same debounced forwarding to MyQuestionActivity.onClick, used for another view.
 */
class MyQuestionDeleteTextClickListener extends DebouncingOnClickListener {
  final MyQuestionActivity_ViewBinding binding;
  final MyQuestionActivity activity;

  MyQuestionDeleteTextClickListener(MyQuestionActivity_ViewBinding binding, MyQuestionActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity's single onClick handles this view as well, telling it apart by the view it is
    // given.
    activity.onClick(view);
  }
}
