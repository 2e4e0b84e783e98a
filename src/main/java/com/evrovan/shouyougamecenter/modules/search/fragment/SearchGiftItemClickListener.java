/*
 * Opens the gift detail screen for a tapped gift, passing the gift's id under gift_detail_giftId,
 * and logs an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class SearchGiftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchGiftFragment owner;

    SearchGiftItemClickListener(SearchGiftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or beyond the end of gifts are ignored, such as a tap that lands after the
        // list changed.
        if (owner.gifts.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("gift_detail_giftId", owner.gifts.get(position).id);
            ActivityNavigator.startActivityWithIntentFromContext(owner.context, intent, GiftDetailActivity.class);
            Analytics.logEventCode(3172);
        }
    }
}
