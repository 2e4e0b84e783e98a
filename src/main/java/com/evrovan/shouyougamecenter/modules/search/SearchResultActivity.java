/*
 * Shows search results in two swipeable tabs, games and gift bags, both built from the query
 * passed in the Intent. The tab indicator is tied to the pager, and a page listener logs tab
 * switches.
 */
package com.evrovan.shouyougamecenter.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.fragment.SearchGameFragment;
import com.evrovan.shouyougamecenter.modules.search.fragment.SearchGiftFragment;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

import unnamed.SubscriptionActivity;

public class SearchResultActivity extends SubscriptionActivity {

    @BindView(R.id.search_result_actionbar)
    CustomActionBar mActionBar;

    @BindView(R.id.search_page_indicator)
    PageSlidingIndicator mPagerIndicator;

    @BindView(R.id.download_manager_viewpager)
    ViewPager mViewpager;

    String[] titles = new String[2];
    Fragment[] fragments = new Fragment[2];
    String searchContent;
    int initialTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before they are configured, and the Intent must
        // be parsed first, because the fragments and the hint read searchContent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        parseIntent();
        initPagerAndActionBar();
        bindPageListener();
    }

    /**
     * With a null Intent, searchContent stays null and initialTab stays 0. A missing tab extra
     * also falls back to 0.
     */
    private void parseIntent() {
        Intent i = getIntent();
        if (i != null) {
            searchContent = i.getStringExtra("search_result_content");
            initialTab = i.getIntExtra("game_tab_position", 0);
        }
    }

    private void initPagerAndActionBar() {
        titles[0] = getString(R.string.search_game);
        titles[1] = getString(R.string.search_gift_bag);

        // The fragments must be in place before the adapter is set, because the adapter's getItem
        // reads this array directly.
        fragments[0] = SearchGameFragment.newInstance(searchContent);
        fragments[1] = SearchGiftFragment.newInstance(searchContent);

        mViewpager.setAdapter(new SearchResultPagerAdapter(this, getSupportFragmentManager(), titles));
        mViewpager.setCurrentItem(initialTab);
        mPagerIndicator.setShouldExpand(true);
        mPagerIndicator.setViewPager(mViewpager);
        // A null query leaves the action bar's default hint in place.
        if (searchContent != null) {
            mActionBar.setSearchHint(searchContent);
        }
        mActionBar.setActionBarCallback(new SearchResultActionCallback(this, this));
    }

    private void bindPageListener() {
        mPagerIndicator.setOnPageChangeListener(new SearchResultPageChangeListener(this));
    }
}
