/*
 * Supplies the results pager with the activity's pre-built fragments and tab titles.
 */
package com.evrovan.shouyougamecenter.modules.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evrovan.shouyougamecenter.view.DownloadPagerAdapterBase;

public class SearchResultPagerAdapter extends DownloadPagerAdapterBase {
    final SearchResultActivity activity;

    public SearchResultPagerAdapter(SearchResultActivity activity, FragmentManager fm, String[] titles) {
        super(fm, titles);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int pos) {
        // The fragments are read from the activity rather than created here, so the array must be
        // filled before the pager asks for a page.
        return activity.fragments[pos];
    }

    @Override
    public int getCount() {
        // Returns 2, the length of the titles array.
        return activity.titles.length;
    }
}
