/*
 * Shows search results for one query in a paged list and falls back to a cached hot-game list when
 * the search returns nothing. onCreateView binds the views, creates both adapters, sends the first
 * page request and then registers click, load-more and download listeners. The callback objects
 * write results back into the package-visible fields games, hotGames, totalCount and the page
 * counters. Download events reach refreshAdapter through the handler, and showingHot decides which
 * of the two adapters it refreshes.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;
import com.evrovan.shouyougamecenter.utils.FileCache;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.LoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.GameCardAdapter;
import unnamed.SearchRecommendAdapter;

public class SearchGameFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set to true once showHotList runs. The first-page callback sets it back to false when
     * results arrive.
     */
    boolean showingHot;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    private DownloadStatusListener downloadListener;

    Unbinder unbinder;
    /**
     * Refreshes only the adapter matching showingHot, so download progress redraws the list that
     * is on screen. The null checks cover calls made before initViews has created the adapters.
     */
    final void refreshAdapter() {
        if (showingHot) {
            if (hotAdapter != null) {
                hotAdapter.notifyDataSetChanged();
            }
        } else {
            if (gameAdapter != null) {
                gameAdapter.notifyDataSetChanged();
            }
        }
    }
    private String searchContent;
    /**
     * Callbacks change these lists in place with clear and addAll and then notify the adapter,
     * which was constructed with the same list objects.
     */
    List<SearchBean> games = new ArrayList<>();
    List<GameBean> hotGames = new ArrayList<>();
    SearchRecommendAdapter gameAdapter;
    private GameCardAdapter hotAdapter;

    /**
     * Uses the no-argument Handler constructor, so it takes the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new SearchGameHandler(this);
    /**
     * requestedPage holds the last page known to be loaded, so currentPage can be rolled back
     * after a failed load. totalCount is the server's result total from the first page.
     */
    int requestedPage;
    int currentPage;
    int totalCount;

    public static SearchGameFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("search_result_content", query);
        SearchGameFragment fragment = new SearchGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchContent = bundle.getString("search_result_content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
        unbinder =  ButterKnife.bind(this, rootView);
        initViews();
        // initViews must run before loadFirstPage and bindListeners, since both use the adapters
        // it creates.
        loadFirstPage();
        bindListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    private void initViews(){
        mLoadingView.setLoading(true);
        gameAdapter = new SearchRecommendAdapter(games);
        hotAdapter = new GameCardAdapter(hotGames);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SpacingItemDecoration decoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space));
        mRecyclerView.addItemDecoration(decoration);
        // The search adapter is attached first. showHotList swaps in hotAdapter when the search
        // has no results.
        mRecyclerView.setAdapter(gameAdapter);
    }

    private void bindListeners(){
        gameAdapter.setOnLoadMoreListener(this,mRecyclerView);
        gameAdapter.setLoadMoreView(new LoadMoreView());
        gameAdapter.setOnItemClickListener(new SearchGameItemClickListener(this));
        gameAdapter.setOnItemChildClickListener(new SearchGameDownloadClickListener(this));

        hotAdapter.setOnItemClickListener(new HotGameItemClickListener(this));
        hotAdapter.setOnItemChildClickListener(new HotGameDownloadClickListener(this));

        downloadListener = new SearchGameDownloadListener(this);
        // Registered here and removed in onDestroyView, so download events stop reaching this
        // fragment once its view is gone.
        DownloadManager.getInstance().addListener(downloadListener);
    }


    private void loadFirstPage(){
        // With no network, no request is sent: the error state view becomes the empty view and the
        // spinner stops.
        if(!NetworkUtils.isNetworkAvailable()){
            View errorView = GameUtils.createCommonStateView(context,
                    2,R.string.common_net_error_text);
            gameAdapter.setEmptyView(errorView);
            mLoadingView.setLoading(false);
            return;
        }
        // Pages start at 1 and hold 10 items. Both counters start at page 1, so a rollback after a
        // failed second page returns to page 1.
        currentPage = 1;
        requestedPage = 1;
        addSubscription(ApiClient.getUserApi()
                .searchGames(DeviceInfo.getInstance().getVersionCode(),searchContent,currentPage,10)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new SearchGameResultCallback(this),new SearchGameErrorCallback(this))
        );
    }

    final void showHotList(){
        showingHot = true;
        // Reads the list saved under hot_recommend_cache. If nothing is cached the method returns
        // here, leaving showingHot true while the search adapter stays attached.
        ArrayList<GameBean> gameList = (ArrayList<GameBean>) FileCache.getDefault(context).getObject("hot_recommend_cache");
        if(gameList != null){
            hotGames.clear();
            hotGames.addAll(gameList);
        }else{
            return;
        }
        // The empty-search layout is added as a header, so it appears above the cached hot games.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_search_empty,null);
        hotAdapter.addHeaderView(emptyView);
        mRecyclerView.setAdapter(hotAdapter);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        if(mRecyclerView != null) {
            // Posting defers the paging step in SearchGameLoadMoreTask to the main thread's queue
            // instead of running it inside the adapter callback.
            mRecyclerView.post(new SearchGameLoadMoreTask(this));
        }
    }

    /**
     * Uses the same query and page size as loadFirstPage. Its success callback appends the page to
     * games.
     */
    void loadPage(int page){
        addSubscription(ApiClient.getUserApi()
                .searchGames(DeviceInfo.getInstance().getVersionCode(),searchContent,page,10)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new SearchGameLoadMoreCallback(this),new SearchGameLoadMoreErrorCallback(this))
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadManager.getInstance().removeListener(downloadListener);
        if(handler!=null) {
            // Pending refresh messages are dropped so none reaches refreshAdapter after the view
            // is torn down.
            if (handler.getLooper() == Looper.getMainLooper()) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls mRecyclerView and mLoadingView; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
