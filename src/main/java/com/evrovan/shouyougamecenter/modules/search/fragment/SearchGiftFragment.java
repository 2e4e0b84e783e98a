/*
 * Shows gift search results for one query in a paged list with 10 gifts per page. onCreateView
 * binds the views, builds the adapter over gifts, sends the first request and then sets the
 * load-more and item-click listeners. Response callbacks write into gifts, totalCount and the page
 * counters, which are package-visible for them. Paging uses the same currentPage and requestedPage
 * rollback scheme as SearchGameFragment.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.os.Bundle;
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
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.LoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.SearchGiftAdapter;

public class SearchGiftFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    Unbinder unbinder;
    private String searchContent;
    /**
     * The callbacks change this list in place and then notify the adapter, which was built with
     * this same list.
     */
    List<SearchGiftBean> gifts = new ArrayList<>();
    SearchGiftAdapter giftAdapter;

    /**
     * requestedPage keeps the last loaded page for rollback after a failed load. totalCount comes
     * from the first response and bounds paging.
     */
    int requestedPage;
    int currentPage;
    int totalCount;

    public static SearchGiftFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("search_result_content", query);
        SearchGiftFragment fragment = new SearchGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The query comes only from the arguments set by newInstance. Without them it stays
            // null and is passed to the request as null.
            searchContent = bundle.getString("search_result_content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initViews creates giftAdapter, which loadFirstPage and bindListeners both use, so it has
        // to run first.
        initViews();
        loadFirstPage();
        bindListeners();
        return rootView;
    }

    private void initViews(){
        mLoadingView.setLoading(true);
        giftAdapter = new SearchGiftAdapter(gifts);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(giftAdapter);
        SpacingItemDecoration decoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space));
        mRecyclerView.addItemDecoration(decoration);
    }

    private void bindListeners(){
        giftAdapter.setOnLoadMoreListener(this,mRecyclerView);
        giftAdapter.setLoadMoreView(new LoadMoreView());
        giftAdapter.setOnItemClickListener(new SearchGiftItemClickListener(this));
    }


    private void loadFirstPage(){
        // Offline, no request is sent and the network error view becomes the list's empty view.
        if(!NetworkUtils.isNetworkAvailable()){
            mLoadingView.setLoading(false);
            View errorView = GameUtils.createCommonStateView(context,
                    2,R.string.common_net_error_text);
            giftAdapter.setEmptyView(errorView);
            return;
        }

        // Both counters start at 1, so a failed second page rolls back to page 1.
        currentPage = 1;
        requestedPage = 1;
        addSubscription(ApiClient.getUserApi()
                .searchGifts(DeviceInfo.getInstance().getVersionCode(),searchContent,currentPage,10)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new SearchGiftResultCallback(this),new SearchGiftErrorAction(this))
        );
    }


    @Override
    public void onLoadMoreRequested() {
        if(mRecyclerView != null) {
            // View.post defers the load-more step to the main thread's message queue instead of
            // running it inside the adapter's callback.
            mRecyclerView.post(new LoadNextPageRunnable(this));
        }
    }

    void loadPage(int page){
        // Uses the same query and page size as loadFirstPage, with its own success and failure
        // actions.
        addSubscription(ApiClient.getUserApi()
                .searchGifts(DeviceInfo.getInstance().getVersionCode(),searchContent,page,10)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new SearchGiftLoadAction(this),new SearchGiftLoadFailAction(this))
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views; unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }
}
