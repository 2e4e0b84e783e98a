/*
 * Opens the game detail screen when a hot-game row is tapped, passing that game's appId in the
 * intent, and then logs an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class HotGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchGameFragment owner;
    HotGameItemClickListener(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position at or past the end of hotGames starts nothing, for example a tap that lands
        // after the list was cleared.
        if (owner.hotGames.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("appid", owner.hotGames.get(position).appId);
            ActivityNavigator.startActivityWithIntentFromContext(owner.context, intent, GameDetailActivity.class);
            Analytics.logEventCode(3170);
        }
    }
}
