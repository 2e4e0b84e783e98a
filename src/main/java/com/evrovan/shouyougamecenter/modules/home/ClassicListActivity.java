/*
 * Shows the classic game list: one request fetches every game, and the list reveals them ten at a
 * time as the user scrolls. onCreate builds the views and adapter, starts the request, then
 * attaches the click, scroll, load-more and download listeners. updatePage stores a full result in
 * allGames and puts the first page into displayedGames, the list the adapter draws. Each load-more
 * request posts a delayed task, and loadMoreGames appends the next slice. Redraws go through
 * refreshAdapter, which the two volatile flags can defer.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.GameCardAdapter;
import unnamed.SubscriptionActivity;

public class ClassicListActivity 
extends SubscriptionActivity 
implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.view_nav) CustomActionBar mCustomActionBar;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.loading_view_list) LoadingView mLoadingView;
    /**
     * Passed to the adapter in initViews; updatePage and loadMoreGames change this list in place.
     */
    List<GameBean> displayedGames = new ArrayList<>();
    /**
     * Holds every game from the last result; loadMoreGames compares its size with displayedGames
     * to decide whether paging has ended.
     */
    private List<GameBean> allGames = new ArrayList<>();
    GameCardAdapter adapter;
    /**
     * One-based page number; slices are ten games wide, so page p covers indexes (p-1)*10 up to
     * p*10.
     */
    int page = 1;
    private DownloadStatusListener downloadListener;
    Handler handler = new ClassicListHandler(this);
    /**
     * While pendingRefresh is set, refreshAdapter only raises needsRefresh instead of redrawing;
     * both are volatile so a write on one thread is seen on others.
     */
    volatile boolean needsRefresh;
    volatile boolean pendingRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_game_list);
        ButterKnife.bind(this);
        // initViews must run first, because loadGames and setListeners both use the adapter it
        // creates.
        initViews();
        loadGames();
        setListeners();
    }

    private void initViews() {
        mLoadingView.setLoading(true);
        mCustomActionBar.setTitle(R.string.home_classic_game);
        mCustomActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameCardAdapter(displayedGames);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
    }

    private void loadGames() {
        if (NetworkUtils.isNetworkAvailable()) {
            addSubscription(ApiClient.getGameApi().getClassic()
                    .compose(ThreadTransformers.createTransformer()).subscribe(
                            new ClassicListSuccessAction(this), new ClassicListErrorAction(this)));
        } else {
            // Without a network no request is made; the adapter's empty view shows the network
            // error state, and the spinner is hidden.
            View view = GameUtils.createCommonStateView(this, 2, R.string.common_net_error_text);
            adapter.setEmptyView(view);
            mLoadingView.setLoading(false);
        }
    }

    /**
     * Replaces both lists with the new result. With more than ten games only the first page*10 are
     * shown; for example, page 1 and 25 games shows indexes 0 to 9. Ten or fewer games are shown
     * in full.
     */
    void updatePage(List<GameBean> games) {
        displayedGames.clear();
        allGames.clear();
        allGames.addAll(games);
        displayedGames.addAll(games.size() > 10 ? games.subList(0, page * 10) : games);
        adapter.notifyDataSetChanged();
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(new ClassicListItemClickListener(this));
        adapter.setOnItemChildClickListener(new ClassicListItemChildClickListener(this));
        mRecyclerView.addOnScrollListener(new ClassicListScrollListener(this));
        downloadListener = new ClassicListDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    /**
     * Redraws the whole list unless pendingRefresh is set, in which case needsRefresh is raised so
     * the redraw can happen later. Does nothing before initViews has created the adapter.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            if (pendingRefresh) {
                needsRefresh = true;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the adapter near the list end; the work runs in ClassicListPageTask after a 200 ms
     * delay, and the null check skips the post once the view field is gone.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new ClassicListPageTask(this), 200);
        }
    }

    /**
     * Ends paging when every game is already shown. Otherwise it appends the slice for the current
     * page, from (page-1)*10 up to page*10 or the list end. With 25 games and page 3 that is
     * indexes 20 to 24, after which the sizes match and loadMoreEnd is called; otherwise
     * loadMoreComplete lets the adapter ask again.
     */
    final void loadMoreGames() {
        if (allGames.size() <= displayedGames.size()) {
            adapter.loadMoreEnd();
        } else {
            List<GameBean> laterGames = page * 10 < allGames.size() ?
                    allGames.subList((page - 1) * 10, page * 10) : allGames.subList((page - 1) * 10, allGames.size());
            displayedGames.addAll(laterGames);
            if (allGames.size() <= displayedGames.size()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Each return to the screen redraws through refreshAdapter, so the redraw is deferred in the
     * same way while pendingRefresh is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setListeners, so the download manager stops holding this
        // activity.
        DownloadManager.getInstance().removeListener(downloadListener);
        // Pending messages and callbacks are dropped only for a handler tied to the main looper.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
