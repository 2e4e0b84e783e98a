/*
 * Forwards each click to ChatActivity.onClick once ButterKnife's DebouncingOnClickListener lets it
 * through, so rapid repeat taps do not reach the activity.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatActivityClickListener extends DebouncingOnClickListener {

  final ChatActivity_ViewBinding binding;
  final ChatActivity activity;

  ChatActivityClickListener(ChatActivity_ViewBinding binding,
      ChatActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
};
