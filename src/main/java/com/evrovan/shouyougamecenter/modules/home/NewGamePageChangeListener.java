package com.evrovan.shouyougamecenter.modules.home;

import android.support.v4.view.ViewPager;

/**
 * Logs the event of each tab the user switches to. Scroll callbacks are ignored.
 */
class NewGamePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewGameActivity activity;

    NewGamePageChangeListener(NewGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.openTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
