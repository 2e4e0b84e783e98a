/*
 * Opens GameDetailActivity for a tapped row of the local games list, passing the game's appid and
 * a position extra of 1, then logs an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class LocalGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LocalGameActivity activity;
    LocalGameItemClickListener(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns without doing anything if the list is null or the position is past its end, e.g.
        // position 3 with 3 games.
        if (activity.localGames == null || activity.localGames.size() <= position) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("appid", activity.localGames.get(position).appId);
        intent.putExtra("position", 1);
        ActivityNavigator.startActivityWithIntent(activity, intent, GameDetailActivity.class);
        Analytics.logEventCode(3080);
    }
}
