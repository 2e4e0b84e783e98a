/*
 * Supplies the detail pager's tabs straight from the activity's tabFragments and tabTitles arrays,
 * which must be filled before the pager queries the adapter.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evrovan.shouyougamecenter.view.DownloadPagerAdapterBase;

class GameDetailPagerAdapter extends DownloadPagerAdapterBase {

	final GameDetailActivity activity;

	GameDetailPagerAdapter(GameDetailActivity activity, FragmentManager fm, String[] tabTitles) {
		super(fm, tabTitles);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Relies on tabFragments being at least as long as tabTitles, since getCount is taken from
		// tabTitles.
		return activity.tabFragments[position];
	}

	@Override
	public int getCount() {
		return activity.tabTitles.length;
	}
}
