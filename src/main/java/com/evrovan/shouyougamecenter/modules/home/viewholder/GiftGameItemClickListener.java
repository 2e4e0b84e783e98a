/*
 * Row click handler for the gift game list: it opens GameDetailActivity for the tapped game,
 * passing its appId and a fixed position extra of 1, then logs an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.home.viewholder;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class GiftGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GiftObtainViewHolder holder;
    GiftGameItemClickListener(GiftObtainViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position past the end of displayGames is ignored, so a click on a row not backed by a
        // game opens nothing.
        if(holder.displayGames.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("appid", holder.displayGames.get(position).appId);
            intent.putExtra("position", 1);
            ActivityNavigator.startActivityWithIntentFromContext(holder.mRecyclerView.getContext(),
                intent, GameDetailActivity.class);

            Analytics.logEventCode(3079);
        }
    }
}
