/*
 * Reports a statistic through the activity each time a page of the detail pager becomes selected,
 * passing its position; scroll progress and scroll state changes are ignored.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.support.v4.view.ViewPager;

class GameDetailPageListener implements ViewPager.OnPageChangeListener {
	final GameDetailActivity activity;

	GameDetailPageListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.reportStat(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
