/*
 * Page-change callback for the rank screen's pager. It writes the chosen page index directly into
 * RankGameActivity.selectedIndex, a field the activity also reads.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.v4.view.ViewPager;

/**
 * Keeps selectedIndex on the tab being shown. Scroll callbacks are ignored.
 */
class RankGamePageChangeListener implements ViewPager.OnPageChangeListener {
    final RankGameActivity activity;

    RankGamePageChangeListener(RankGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the 0-based index of the page the pager has just selected.
        activity.selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
