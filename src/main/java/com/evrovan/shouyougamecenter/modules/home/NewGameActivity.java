/*
 * Shows two tabs in a view pager with a sliding indicator, titled from string resources. The pager
 * adapter receives the titles array when the activity is constructed, and initPager fills that
 * array before handing the adapter to the pager. Page changes go to NewGamePageChangeListener, and
 * openTab logs one analytics code per tab.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.DownloadPagerAdapterBase;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

import unnamed.Analytics;
import unnamed.SubscriptionActivity;

public class NewGameActivity extends SubscriptionActivity {

    @BindView(R.id.view_nav) CustomActionBar mActionBar;
    @BindView(R.id.new_game_indicator) PageSlidingIndicator mPagerIndicator;
    @BindView(R.id.viewpager) ViewPager mViewpager;
    /**
     * Starting tab; nothing here changes it from 0, so the first tab opens.
     */
    private int currentItem;
    /**
     * The same array instance the pager adapter receives; initPager writes both entries.
     */
    String[] titles = new String[2];
    /**
     * One analytics code per tab, indexed by tab position.
     */
    private int[] tabTypes = {3048, 3049};
    SparseArray<Object> fragments = new SparseArray<>();
    private DownloadPagerAdapterBase pagerAdapter
            = new NewGamePagerAdapter(this, getSupportFragmentManager(), titles);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);
        ButterKnife.bind(this);
        initActionBar();
        initPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        mActionBar.setTitle(R.string.test_server);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
    }

    private void initPager() {
        // Titles are written before setAdapter and setViewPager, so they are in place when pages
        // and tabs are first built.
        titles[0] = getString(R.string.latest_test);
        titles[1] = getString(R.string.latest_server);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setCurrentItem(currentItem);
        mPagerIndicator.setShouldExpand(true);
        mPagerIndicator.setViewPager(mViewpager);
        mPagerIndicator.setOnPageChangeListener(new NewGamePageChangeListener(this));
    }

    /**
     * Logs the analytics event of the tab at the given position.
     */
    void openTab(int position) {
        // Only positions 0 and 1 are valid; any other value throws ArrayIndexOutOfBoundsException,
        // because tabTypes has two entries.
        Analytics.logEventCode(tabTypes[position]);
    }
}
