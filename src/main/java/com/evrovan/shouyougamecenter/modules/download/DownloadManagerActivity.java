/*
 * Hosts a two-page pager under a custom action bar: the download list on one page and the update
 * list on the other, each with a string title. onCreate inflates the layout, binds the views, and
 * sets the back callback and title. It then fills the shared titles and fragments arrays before
 * handing the adapter to the pager, because the adapter reads those arrays by index.
 * updateRedPoint lets the update list switch a red marker on the tabs on or off.
 */
package com.evrovan.shouyougamecenter.modules.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.download.fragments.DownloadManagerFragment;
import com.evrovan.shouyougamecenter.modules.download.fragments.UpdateListFragment;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.DownloadPagerAdapterBase;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

import unnamed.SubscriptionActivity;

public class DownloadManagerActivity extends SubscriptionActivity {
    @BindView(R.id.custom_actionbar)
    CustomActionBar mCustomActionbar;

    @BindView(R.id.scroll_pager_sliding_tab)
    PageSlidingIndicator mPageIndicator;

    @BindView(R.id.download_manager_viewpager)
    ViewPager mViewpager;

    /**
     * Passed to the adapter at construction while still empty; the two entries are only set in
     * initViewPager.
     */
    private String[] titles = new String[2];
    /**
     * Package-visible so DownloadPagerAdapter.getItem can return fragments[position]; index 0
     * holds the download list and index 1 the update list.
     */
    Fragment[] fragments = new Fragment[2];
    private DownloadPagerAdapterBase pagerAdapter = new DownloadPagerAdapter(this, getSupportFragmentManager(), titles);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ButterKnife.bind(this);
        mCustomActionbar.setActionBarCallback(new ActionBarBackListener(this));
        mCustomActionbar.setTitle(R.string.download_and_refresh);
        initViewPager();
    }

    private void initViewPager() {
        titles[0] = getString(R.string.game_download_text);
        titles[1] = getString(R.string.game_refresh_text);
        fragments[0] = DownloadManagerFragment.newInstance();
        fragments[1] = UpdateListFragment.newInstance();
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setCurrentItem(0);
        mPageIndicator.setShouldExpand(true);
        mPageIndicator.setViewPager(mViewpager);
        mPageIndicator.setOnPageChangeListener(new ActivityPageChangeListener(this));
    }

    /**
     * Called by the update list's result and error handlers; populateTabs redraws the tabs so the
     * new flag shows.
     */
    public void updateRedPoint(boolean showRedPoint) {
        mPageIndicator.setRedPoint(showRedPoint);
        mPageIndicator.populateTabs();
    }
}
