/*
 * Opens the detail screen for a tapped game in the praise grid and logs an event id offset by the
 * tapped position.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class PraiseRankItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PraiseRankGamesViewHolder holder;
    PraiseRankItemClickListener(PraiseRankGamesViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (holder.games.size() > position) {
            ActivityNavigator.startGameDetailActivity(holder.mRecyclerView.getContext(), holder.games.get(position));
            // Each position gets its own id: position 0 logs 3042, and position 3 logs 3045.
            Analytics.logEventId(position + 3042);
        }
    }
}
