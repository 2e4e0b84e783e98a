/*
 * Reports which tab of the download manager pager the user lands on. The listener is attached
 * through the page indicator, and each page selection logs one analytics event code for page 0 and
 * a different one for page 1. Scroll callbacks do nothing.
 */
package com.evrovan.shouyougamecenter.modules.download;

import android.support.v4.view.ViewPager;

import unnamed.Analytics;

class ActivityPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadManagerActivity activity;

    ActivityPageChangeListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                Analytics.logEventCode(3242);
                break;
            case 1:
                Analytics.logEventCode(3243);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
