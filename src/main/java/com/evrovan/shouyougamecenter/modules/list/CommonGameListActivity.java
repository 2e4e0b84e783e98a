/*
 * Shows a paged list of games for the one category passed in the intent. onCreate reads the
 * category, sets up the views, requests page 1 and then wires the listeners. The success and error
 * actions and the load-more runnable in this package update gameList, totalPage, currentPage and
 * loadedPage directly. Download events reach refreshAdapter through the handler, and
 * refreshAdapter defers notifyDataSetChanged while the list is scrolling.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.content.Intent;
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
import com.evrovan.shouyougamecenter.bean.CommonGameList;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameCategory;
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

import rx.Observable;
import rx.Subscription;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.GameCardAdapter;
import unnamed.SubscriptionActivity;

public class CommonGameListActivity extends SubscriptionActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_nav)
    CustomActionBar mCustomActionBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view_list)
    LoadingView mLoadingView;

    /**
     * This default is kept only when getIntent returns null; otherwise the category extra replaces
     * it, and a null result ends the activity.
     */
    GameCategory category = GameCategory.ALLGAME;
    List<GameBean> gameList = new ArrayList<>(); // 所有游戏列表
    /**
     * totalPage is set from the first page's response, and load-more stops once currentPage
     * reaches it.
     */
    int totalPage; // 总页数
    int currentPage; // 当前页数
    /**
     * loadedPage is the rollback point: the error paths copy it back into currentPage, so a failed
     * page is requested again.
     */
    int loadedPage; // 最后加载的页数
    GameCardAdapter adapter;

    /**
     * The scroll listener and refreshAdapter both write these flags; a refresh asked for during a
     * scroll waits in pendingRefresh until the list goes idle.
     */
    volatile boolean scrolling; // 是否正在滑动
    volatile boolean pendingRefresh; // 是否有待更新列表
    /**
     * The handler uses the looper of the thread that constructs the activity, and download events
     * posted to it run refreshAdapter there.
     */
    Handler handler = new CommonGameListHandler(this);
    private DownloadStatusListener downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_game_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            category = (GameCategory) intent.getSerializableExtra("category");
        }
        // A missing category extra finishes the activity before any view is set up or any request
        // is sent.
        if (category == null) {
            finish();
            return;
        }

        // The order matters: initViews creates the adapter that loadFirstPage and setListeners
        // both use.
        initViews();
        loadFirstPage();
        setListeners();
    }

    private void initViews() {
        mLoadingView.setLoading(true);

        mCustomActionBar.setTitle(category.getNameResId());
        mCustomActionBar.setActionBarCallback(new ActionBarBackListener(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameCardAdapter(gameList);
        mRecyclerView.setAdapter(adapter);
        int dimension = getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(dimension));
    }

    private void loadFirstPage() {
        // With no network no request is made: the loading view is hidden and a network-error view
        // becomes the adapter's empty view.
        if (!NetworkUtils.isNetworkAvailable()) {
            mLoadingView.setLoading(false);
            View emptyView = GameUtils.createCommonStateView(this, 2, R.string.common_net_error_text);
            adapter.setEmptyView(emptyView);
            return;
        }
        // Page 1 is also recorded as loadedPage, which is the rollback point for the first
        // load-more.
        currentPage = 1;
        loadedPage = currentPage;
        CommonGameListSuccessAction commonGameListSuccessAction = new CommonGameListSuccessAction(this);
        // The first page has its own error action, which shows a full error view instead of a
        // load-more failure.
        CommonGameListFirstErrorAction commonGameListFirstErrorAction = new CommonGameListFirstErrorAction(this);
        Observable<ApiResponse<CommonGameList>> observable = ApiClient.getGameApi().getGameList(category.getCatId(), currentPage);
        Observable<ApiResponse<CommonGameList>> compose = observable.compose(ThreadTransformers.createTransformer());
        // Subscribe
        Subscription subscription = compose.subscribe(commonGameListSuccessAction,
                commonGameListFirstErrorAction);
        addSubscription(subscription);
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemChildClickListener(new CommonGameListChildClickListener(this));
        adapter.setOnItemClickListener(new GameItemClickListener(this));

        mRecyclerView.addOnScrollListener(new CommonGameListScrollListener(this));

        // The listener is kept in a field so that onDestroy can remove the same instance from the
        // DownloadManager singleton.
        downloadListener = new CommonGameListDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    /**
     * 刷新当前列表
     */
    final void refreshAdapter() {
        // Does nothing while adapter is null; during a drag or fling it only sets pendingRefresh.
        if (adapter != null) {
            if (scrolling) {
                pendingRefresh = true;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mRecyclerView != null) {
            mRecyclerView.post(new CommonGameListLoadMoreRunnable(this));
        }
    }

    void loadPage(final int page) {
        // The page number goes to the success action, which compares it with totalPage to end
        // load-more on the last page.
        CommonGameListMoreSuccessAction more = new CommonGameListMoreSuccessAction(this, page);
        CommonGameListErrorAction action = new CommonGameListErrorAction(this);
        Observable<ApiResponse<CommonGameList>> observable = ApiClient.getGameApi().getGameList(category.getCatId(), page);
        Observable<ApiResponse<CommonGameList>> compose = observable.compose(ThreadTransformers.createTransformer());
        Subscription subscribe = compose.subscribe(more, action);
        // Subscribe
        addSubscription(subscribe);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListener(downloadListener);
        // Pending download messages are dropped so the handler does not refresh a destroyed
        // activity.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
