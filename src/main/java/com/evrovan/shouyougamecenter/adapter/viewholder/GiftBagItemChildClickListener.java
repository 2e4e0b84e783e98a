/*
 * Handles clicks on child views inside the gift bag list. A click on the download_progress view
 * opens the gift detail screen for that row's gift and logs an analytics event; clicks on any
 * other child view are ignored.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class GiftBagItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final GiftBagViewHolder holder;
    GiftBagItemChildClickListener(GiftBagViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.download_progress:
                // Skips positions at or past the end of the holder's items, so a stale position
                // cannot throw.
                if (holder.items.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("gift_detail_giftId", holder.items.get(position).id);
                    ActivityNavigator.startActivityWithIntentFromContext(holder.mRecyclerView.getContext(), intent, GiftDetailActivity.class);
                    Analytics.logEventCode(3082);
                }
                break;

            default:
                break;
        }
    }
}
