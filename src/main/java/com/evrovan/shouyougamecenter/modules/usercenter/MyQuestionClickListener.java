/*
 * Passes clicks from the question screen to MyQuestionActivity.onClick, after ButterKnife's
 * debouncing base class has filtered repeated clicks before doClick runs.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyQuestionClickListener extends DebouncingOnClickListener {
  final MyQuestionActivity_ViewBinding binding;
  final MyQuestionActivity activity;

  MyQuestionClickListener(MyQuestionActivity_ViewBinding binding, MyQuestionActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
