/*
 * Builds one RankGameFragment per rank title. The activity's titles list gives the page count, the
 * tab labels and each fragment's argument, and every created fragment is stored in the activity's
 * fragments map by position.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrovan.shouyougamecenter.modules.home.fragment.RankGameFragment;

class RankGamePagerAdapter extends FragmentPagerAdapter {
    final RankGameActivity activity;
    RankGamePagerAdapter(RankGameActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // titles must keep its order and size while the pager is live, or position lookups go out
        // of range.
        RankGameFragment fragment = RankGameFragment.newInstance(activity.titles.get(position));
        activity.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles.get(position).pageTitle;
    }

    @Override
    public int getCount() {
        return activity.titles.size();
    }
}
