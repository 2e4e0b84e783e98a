/*
 * Opens GameDetailActivity for the tapped game in MyGameActivity, passing its app id and a fixed
 * position extra of 0, then logs an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class MyGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {

  final MyGameActivity activity;

  MyGameItemClickListener(MyGameActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Positions at or past the end of gameList are ignored, so tapping a row that no longer has
    // data does nothing.
    if (activity.gameList.size() > position) {
      Intent intent = new Intent();
      intent.putExtra("appid", Integer.valueOf(activity.gameList.get(position).appId));
      intent.putExtra("position", 0);
      ActivityNavigator.startActivityWithIntent(activity, intent, GameDetailActivity.class);
      Analytics.logEventCode(3206);
    }
  }
}
