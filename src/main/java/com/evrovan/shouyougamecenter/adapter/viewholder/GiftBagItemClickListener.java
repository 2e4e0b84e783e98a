/*
 * Handles a tap on a whole gift bag row by opening the gift detail screen for that row's gift. It
 * follows the same path as the download_progress child click but logs a different event code.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class GiftBagItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GiftBagViewHolder holder;
    GiftBagItemClickListener(GiftBagViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions beyond the holder's current items, so a click that arrives after the
        // list shrank does nothing.
        if (holder.items.size() > position) {
            Intent intent= new Intent();
            intent.putExtra("gift_detail_giftId", holder.items.get(position).id);
            ActivityNavigator.startActivityWithIntentFromContext(holder.mRecyclerView.getContext(), intent, GiftDetailActivity.class);
            Analytics.logEventCode(3081);
        }
    }
}
