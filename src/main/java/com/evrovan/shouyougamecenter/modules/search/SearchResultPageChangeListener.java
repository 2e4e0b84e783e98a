/*
 * Logs an analytics event each time the user settles on a results tab.
 */
package com.evrovan.shouyougamecenter.modules.search;

import android.support.v4.view.ViewPager;

import unnamed.Analytics;

class SearchResultPageChangeListener implements ViewPager.OnPageChangeListener {

    final SearchResultActivity activity;

    SearchResultPageChangeListener(SearchResultActivity a) {
        activity = a;
    }

    /**
     * The scroll callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 logs 3168 and page 1 logs 3171. Any other index logs nothing.
        if (i == 0) {
            Analytics.logEventCode(3168);
        } else if (i == 1) {
            Analytics.logEventCode(3171);
        }
    }
}
