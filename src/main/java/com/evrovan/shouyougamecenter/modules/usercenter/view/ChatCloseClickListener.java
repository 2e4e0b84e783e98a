/*
 * Passes each click that the debouncing base class lets through on to ChatActivity.onClick with
 * the clicked view, so the activity decides what the click does.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as ChatActivityClickListener, with the base class debouncing repeated clicks.
 */
class ChatCloseClickListener extends DebouncingOnClickListener {

  final ChatActivity_ViewBinding binding;

  final ChatActivity activity;

  ChatCloseClickListener(ChatActivity_ViewBinding binding,
      ChatActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The base class calls this instead of onClick, skipping clicks it treats as repeats.
   */
  @Override public void doClick(View view) {
    activity.onClick(view);
  }
};
