/*
 * Supplies the two pager pages by reading the activity's fragments array, so each page is whatever
 * the activity stored at that index. The count is fixed at 2 to match that array and the two
 * titles.
 */
package com.evrovan.shouyougamecenter.modules.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evrovan.shouyougamecenter.view.DownloadPagerAdapterBase;

class DownloadPagerAdapter extends DownloadPagerAdapterBase {
    final DownloadManagerActivity activity;

    DownloadPagerAdapter(DownloadManagerActivity activity, FragmentManager fm, String[] titles) {
        super(fm, titles);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
