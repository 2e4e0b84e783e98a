/*
 * Opens the detail screen for a tapped game card in the vertical list and logs an event id derived
 * from the position.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class VerticalGamesItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final VerticalGamesViewHolder holder;
    VerticalGamesItemClickListener(VerticalGamesViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (holder.games.size() > position) {
            ActivityNavigator.startGameDetailActivity(holder.mGamesRecyclerView.getContext(), holder.games.get(position));
            // The id is 3027 plus the position: position 0 logs 3027, and position 4 logs 3031.
            Analytics.logEventId(position + 3027);
        }
    }
}
