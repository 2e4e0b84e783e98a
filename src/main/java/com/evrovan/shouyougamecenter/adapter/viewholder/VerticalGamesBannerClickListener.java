/*
 * Click listener for the vertical games banner. It hands the banner captured at construction to
 * GameUtils.handleBannerClick and logs event code 3032. bindData installs a new listener on each
 * call, so the latest banner wins.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import unnamed.Analytics;

class VerticalGamesBannerClickListener implements View.OnClickListener {
    final VerticalGamesViewHolder holder;
    final BannerBean bean;
    VerticalGamesBannerClickListener(VerticalGamesViewHolder holder, BannerBean bean) {
        this.holder = holder;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        GameUtils.handleBannerClick(holder.mGamesRecyclerView.getContext(), bean);
        Analytics.logEventCode(3032);
    }
}
