package com.evrovan.shouyougamecenter.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pager whose tab titles come from a String array. The array is kept by reference, so
 * titles filled in after construction are the ones the tabs show.
 */
public abstract class DownloadPagerAdapterBase extends FragmentPagerAdapter {

    private final String[] titles;

    public DownloadPagerAdapterBase(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
