/*
 * The DebouncingOnClickListener base drops repeat taps in quick succession, so the activity's
 * onClick is not run again for a double tap.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The same debounced forwarding as MyQuestionClickListener, used for another clickable view.
 */
class MyQuestionCommitContentClickListener extends DebouncingOnClickListener {
  final MyQuestionActivity_ViewBinding binding;
  final MyQuestionActivity activity;

  MyQuestionCommitContentClickListener(MyQuestionActivity_ViewBinding binding, MyQuestionActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view itself is passed, so the activity's single onClick can tell this control apart from
    // the others bound the same way.
    activity.onClick(view);
  }
}
