/*
 * Search screen that shows hot games and recent history while the box is blank, and a list of
 * matching games once text is typed. SearchTextWatcher stores each change in searchKeyword and
 * cancels any pending message. updateSearchState then posts message 1 with a 500 ms delay, so
 * SearchHandler starts a presenter search only after typing pauses. The presenter fills the views
 * through the SearchView methods. Picking a result, a history row or a submitted query saves it to
 * history, opens the result screen and closes this one.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.modules.search.SearchResultActivity;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.ScreenUtils;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.FlowLayout;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.SearchMultiAdapter;
import unnamed.SearchPresenter;
import unnamed.SearchPresenterImpl;
import unnamed.SubscriptionActivity;

public class SearchActivity extends SubscriptionActivity implements SearchView{

    @BindView(R.id.nav_bar)
    CustomActionBar mActionBar;
    @BindView(R.id.search_recycleView)
    RecyclerView mRecycleView;
    /**
     * Set in initRecycler. A search queued by readIntent still finds it, because the 500 ms
     * message is handled after onCreate has returned.
     */
    SearchPresenter presenter;
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.history_list)
    LinearLayout mLinearLayout;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.search_history)
    LinearLayout searchHistory;
    @BindView(R.id.change_hot_game)
    TextView mHotGameChange;
    @BindView(R.id.hot_game)
    RelativeLayout mHotGame;
    @BindView(R.id.loading_view_search)
    LoadingView mLoadingView;

    /**
     * Tab index from the launching intent, default 0; doSearch passes it on to the result screen.
     */
    private int gameTabPosition;

    /**
     * Current search text, written by SearchTextWatcher and read through getSearchKeyword. It
     * stays null until the intent or the text box supplies one.
     */
    String searchKeyword;
    /**
     * The adapter's backing list. setSearchResults refills it in place, so the adapter keeps this
     * same instance.
     */
    List<SearchBean> searchResults = new ArrayList<>();
    private SearchMultiAdapter searchAdapter;
    private final int firstPage = 1;

    /**
     * Posts delayed searches; message 1 makes SearchHandler call presenter.search.
     */
    Handler handler = new SearchHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Runs before initRecycler, so loading is shown and a delayed search may be queued before
        // the presenter exists.
        readIntent();
        initRecycler();
        // Must follow initRecycler, which creates the adapter that gets the item listener.
        initListeners();
    }

    private void readIntent() {
        // Stays visible until hideLoading runs, for example when showHotGames receives the hot
        // games.
        showLoading();
        Intent intent = getIntent();
        if (intent != null) {
            gameTabPosition = intent.getIntExtra("game_tab_position",0);
            searchKeyword = intent.getStringExtra("search_result_content");
        }
        // Only a keyword passed by the caller sets the hint and queues a search; without one the
        // empty panels stay in their layout state.
        if (searchKeyword != null) {
            mActionBar.setSearchHint(searchKeyword);
            updateSearchState(searchKeyword);
        }
    }

    private void initRecycler() {
        presenter = new SearchPresenterImpl(this);
        // Starts the hot-games load and the history display before the list is configured.
        presenter.loadHotRecommend();
        presenter.showHistory();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Wraps searchResults directly, so later in-place changes only need a notify.
        searchAdapter = new SearchMultiAdapter(searchResults);
        mRecycleView.setAdapter(searchAdapter);
        mRecycleView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
        mRecycleView.scrollToPosition(0);
    }

    private void initListeners() {
        mActionBar.setActionBarCallback(new SearchTextWatcher(this,this));
        searchAdapter.setOnItemClickListener(new SearchItemClickListener(this));
    }

    void updateSearchState(String keyword){
        // keyword must not be null. Whitespace-only text such as "  " counts as blank and shows
        // the hot and history panel.
        if (TextUtils.isEmpty(keyword.trim())) {
            mScrollView.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            mScrollView.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            // The watcher removes a pending message 1 before calling this, so only the last change
            // in any 500 ms pause triggers a search.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Saves the keyword, opens the result screen with the same tab position and finishes this
     * activity, so it leaves the back stack.
     */
    void doSearch(String keyword){
        GameUtils.saveSearchHistory(this, keyword);
        ActivityNavigator.startSearchResultActivity(this, keyword,
                gameTabPosition, SearchResultActivity.class);
        finish();
    }

    /**
     * Attached to both views by the generated view binding.
     */
    @OnClick({R.id.change_hot_game, R.id.search_history_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_hot_game:
                presenter.showCachedHotRecommend();
                Analytics.logEventCode(3161);
                break;
            case R.id.search_history_clear:
                presenter.clearHistory();
                Analytics.logEventCode(3164);
                break;
        }
    }

    @Override
    public String getSearchKeyword() {
        return searchKeyword;
    }

    @Override
    public void showHotGames(List<GameBean> games) {
        // Receiving the hot games ends the loading state set in readIntent.
        hideLoading();
        mHotGame.setVisibility(View.VISIBLE);
        // Cleared first, so repeated calls replace the labels instead of adding to them.
        mFlowLayout.removeAllViews();
        final int dp7 = ScreenUtils.dpToPx(7);
        // Caps the labels at ten; with 14 games only the first 10 are used.
        int count = games.size() > 10 ? 10 : games.size();
        mFlowLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(13));
        for (int i = 0; i < count; i++) {
            final GameBean bean = games.get(i);
            // Null entries are skipped but still count toward the cap of ten.
            if (bean != null) {
                TextView label = new TextView(this);
                label.setText(bean.name);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.7f);
                label.setPadding(dp7, dp7, dp7, dp7);
                label.setSingleLine();
                // Together with single line and end ellipsis, long game names are cut at about ten
                // ems.
                label.setMaxEms(10);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setGravity(Gravity.CENTER);
                label.setBackgroundResource(R.drawable.shape_gray_with_small_corner);
                mFlowLayout.addView(label);
                label.setOnClickListener(new HotGameClickListener(this,bean));
            }
        }
    }

    @Override
    public void hideHotGames() {
        mHotGame.setVisibility(View.GONE);
    }

    @Override
    public void showHistory(ArrayList<String> searchHistorys) {
        searchHistory.setVisibility(View.VISIBLE);
        // Old rows are removed so each call redraws the history from scratch.
        mLinearLayout.removeAllViews();
        // Shows at most five entries, in list order; with 8 entries only the first 5 appear.
        int length = searchHistorys.size() > 5 ? 5 : searchHistorys.size() ;
        for(int i = 0; i < length; i++){
            mLinearLayout.addView(createHistoryItem(searchHistorys.get(i)));
        }
    }

    private View createHistoryItem(String text) {
        // Inflated without a parent, so the layout params below are set by hand.
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_history, null);
        // Each row is full width and a fixed 40 dp high.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40)));
        final TextView historyName = view.findViewById(R.id.search_content);
        historyName.setText(text);
        view.setOnClickListener(new HistoryClickListener(this,text));
        return view;
    }

    @Override
    public void hideHistory() {
        searchHistory.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        searchAdapter.notifyDataSetChanged();
    }

    public void showLoading(){
        mLoadingView.setLoading(true);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setLoading(false);
    }

    @Override
    public void setSearchResults(List<SearchBean> results) {
        searchResults.clear();
        searchResults.addAll(results);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed search, so the handler cannot call the presenter after the
        // activity is destroyed.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
