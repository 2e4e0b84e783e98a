/*
 * Handles a tap on a home banner: it finds the tapped banner by position, opens it through
 * GameUtils with the fragment's context, and logs an analytics event for that position.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.List;

import com.youth.banner.listener.OnBannerListener;
import unnamed.Analytics;

class BannerItemClickListener implements OnBannerListener {
    final TabHomeFragment fragment;
    final List banners;

    BannerItemClickListener(TabHomeFragment fragment, List banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int i) {
        // Positions at or past the list's end are ignored, so a banner view with more pages than
        // beans cannot index out of range.
        if (i < banners.size()) {
            BannerBean b = (BannerBean) banners.get(i);
            GameUtils.handleBannerClick(fragment.context, b);
            // one event id per banner position, starting at 3005
            Analytics.logEventId(i + 3005);
        }
    }
}
