/*
 * Opens ChatActivity for a tapped entry in CommitedQuestionActivity's feedList, passing the entry
 * as the serializable extra talk_list and starting it for result with request code 1. Taps at or
 * past the end of feedList are ignored.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.usercenter.view.ChatActivity;

import java.io.Serializable;

class QuestionItemClickListener implements BaseQuickAdapter.OnItemClickListener {

  final CommitedQuestionActivity activity;

  QuestionItemClickListener(CommitedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (position < activity.feedList.size()) {
      Intent intent = new Intent();
      intent.putExtra("talk_list",
          (Serializable) activity.feedList.get(position));
      intent.setClass(activity, ChatActivity.class);
      activity.startActivityForResult(intent, 1);
    }
  }
}
