/*
 * Shows ranking lists as tabs in a view pager. onCreate reads an optional "position" extra, binds
 * views, requests the tab titles and sets the page change listener. setupPager, given a title
 * list, picks the tab whose pageBase equals that extra, attaches the adapter and indicator, and
 * opens that tab. Without a network the request is skipped and showStatus covers the screen with
 * the error state.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.TitleBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.SubscriptionActivity;

public class RankGameActivity extends SubscriptionActivity {

    @BindView(R.id.rank_actionBar) CustomActionBar mActionBar;
    @BindView(R.id.rank_game_indicator) PageSlidingIndicator mRankGameIndicator;
    @BindView(R.id.rank_status) RelativeLayout mRelativeLayout;
    @BindView(R.id.rank_viewpager) ViewPager mViewpager;
    List<TitleBean> titles = new ArrayList<>();
    /**
     * Index of the tab to open; it stays 0 unless setupPager finds a match.
     */
    int selectedIndex;
    SparseArray<Object> fragments = new SparseArray<>();
    /**
     * Optional pageBase of the tab to open first; null when the intent has no such extra.
     */
    private String position;
    private FragmentPagerAdapter pagerAdapter
            = new RankGamePagerAdapter(this, getSupportFragmentManager());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getStringExtra("position");
        }
        setContentView(R.layout.activity_rank_game);
        ButterKnife.bind(this);
        initActionBar();
        loadTitles();
        initIndicator();
    }

    private void initActionBar() {
        mActionBar.setTitle(R.string.rank_game);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
    }

    /**
     * The parameter shadows the titles field, so the list passed in is only searched and is not
     * stored. The last title whose pageBase equals position wins: with pageBase values a, b, c and
     * position b, tab 1 opens. No match, or an empty position, keeps the previous selectedIndex,
     * which starts at 0.
     */
    void setupPager(List<TitleBean> titles) {
        if (!TextUtils.isEmpty(position)) {
            for (int i = 0; i < titles.size(); i++) {
                if (position.equals(titles.get(i).pageBase)) {
                    selectedIndex = i;
                }
            }
        }
        // The adapter is attached before the indicator is linked and before the current item is
        // chosen.
        mViewpager.setAdapter(pagerAdapter);
        mRankGameIndicator.setViewPager(mViewpager);
        mViewpager.setCurrentItem(selectedIndex);
    }

    private void initIndicator() {
        mRankGameIndicator.setOnPageChangeListener(new RankGamePageChangeListener(this));
    }

    /**
     * The network check alone decides whether to ask. RankGameTitleAction and RankGameErrorAction
     * handle the result.
     */
    private void loadTitles() {
        if (NetworkUtils.isNetworkAvailable()) {
            addSubscription(ApiClient.getGameApi().getRankTitles()
                    .compose(ThreadTransformers.createTransformer())
                    .subscribe(new RankGameTitleAction(this), new RankGameErrorAction(this)));
        } else {
            // No loading view is involved here; only the overlay shows the network error.
            showStatus(false, 2, R.string.common_net_error_text);
        }
    }

    /**
     * On success the overlay is hidden. Otherwise any earlier state view is removed so they do not
     * stack, and a full-size one built from status and msgId is added.
     */
    final void showStatus(boolean success, int status, int msgId) {
        if (success) {
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            mRelativeLayout.removeAllViews();
            mRelativeLayout.setVisibility(View.VISIBLE);
            View view = GameUtils.createCommonStateView(this, status, msgId);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mRelativeLayout.addView(view, layoutParams);
        }
    }
}
