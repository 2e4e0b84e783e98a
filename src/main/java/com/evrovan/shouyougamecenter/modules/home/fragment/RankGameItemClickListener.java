/*
 * Opens the detail screen for a tapped row of RankGameFragment's list, looked up in restGames. It
 * logs the same fixed analytics event code for every row.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class RankGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final RankGameFragment fragment;

    RankGameItemClickListener(RankGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any position at or past restGames.size() is ignored, so nothing opens and nothing is
        // logged.
        if (fragment.restGames.size() > position) {
            GameBean game = fragment.restGames.get(position);
            ActivityNavigator.startGameDetailActivity(fragment.context,game);
            Analytics.logEventCode(3073);
        }
    }

}
