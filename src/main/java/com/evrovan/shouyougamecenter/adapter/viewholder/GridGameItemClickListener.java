/*
 * Opens the game detail screen when a game in the grid is tapped, then passes the tapped position
 * to the holder's reportItemStat.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

class GridGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GridGameViewHolder holder;
    GridGameItemClickListener(GridGameViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions are ignored: nothing opens and nothing is reported.
        if (holder.games.size() > position) {
            ActivityNavigator.startGameDetailActivity(holder.mRecyclerView.getContext(), holder.games.get(position));
            holder.reportItemStat(position);
        }
    }
}
