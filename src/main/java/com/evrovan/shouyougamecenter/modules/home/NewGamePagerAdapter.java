/*
 * Pager adapter for the new-games screen: each position gets a NewGameFragment created from its
 * index, recorded in the activity's fragments map under that index.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evrovan.shouyougamecenter.modules.home.fragment.NewGameFragment;
import com.evrovan.shouyougamecenter.view.DownloadPagerAdapterBase;

class NewGamePagerAdapter extends DownloadPagerAdapterBase {
    final NewGameActivity activity;
    NewGamePagerAdapter(NewGameActivity activity,
                        FragmentManager fm, String[] titles) {
        super(fm, titles);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        NewGameFragment fragment = NewGameFragment.newInstance(position);
        // A repeat call for the same position overwrites the earlier map entry.
        activity.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows titles.length, so titles must be set before the pager asks for
        // it.
        return activity.titles.length;
    }
}
