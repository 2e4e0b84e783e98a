/*
 * Lists the feedback questions the user has submitted, ten per page, in a RecyclerView with
 * load-more paging. onCreate binds views, reads the tab extra, sets up the list and adapter, then
 * loadFeeds fetches page one; later pages arrive through onLoadMoreRequested, a posted runnable
 * and loadPage. Callback classes receive the activity and update feedList, the adapter and the
 * loading view. A successful return for loginRequestCode rebuilds the adapter and reloads from
 * page one.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.CustomLoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.FeedbackAdapter;
import unnamed.SubscriptionActivity;

/**
 * 我提交的问题列表
 */
public class CommitedQuestionActivity extends SubscriptionActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.nav_bar)
    CustomActionBar mActionBar;
    @BindView(R.id.commite_recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.question_commit_success)
    TextView mCommitSuccess;
    @BindView(R.id.loading_view_question)
    LoadingView mLoadingView;

    /**
     * Backed by feedList, which loadFeeds clears before each fresh fetch.
     */
    FeedbackAdapter adapter;
    // 当前的页码
    int currentPage;
    /**
     * Set together with currentPage to 1 whenever the list is reloaded from the start.
     */
    int initialPage;
    int pendingCount;
    List<FeedBean> feedList = new ArrayList<>();

    /**
     * Must match the request code used when a login screen is started for a result, or
     * onActivityResult ignores the return.
     */
    private final int loginRequestCode = 1;
    private int tabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commited_question);
        ButterKnife.bind(this);
        initTabState();
        initRecyclerView();
        initAdapter();
        loadFeeds();
    }

    /**
     * A missing intent or extra leaves tabPosition at 0; only the value 1 shows the submit-success
     * banner, any other value hides it.
     */
    private void initTabState() {
        Intent intent = getIntent();
        if (intent != null) {
            tabPosition = intent.getIntExtra("game_tab_position", 0);
        }
        if (tabPosition == 1) {
            mCommitSuccess.setVisibility(View.VISIBLE);
        } else {
            mCommitSuccess.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // The loading indicator starts on and is left for the list callbacks or the offline branch
        // to turn off.
        mLoadingView.setLoading(true);
        mActionBar.setTitle(R.string.submitted_iuuse);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
    }

    private void initAdapter() {
        adapter = new FeedbackAdapter(feedList);
        mRecycleView.setAdapter(adapter);
        // Passing the RecyclerView lets the adapter trigger onLoadMoreRequested as the list
        // scrolls near its end.
        adapter.setOnLoadMoreListener(this, mRecycleView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    /**
     * Offline, this shows a network-error empty view, stops the spinner and returns without a
     * request, leaving the page counters untouched.
     */
    private void loadFeeds() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // not network
            View emptyView = GameUtils.createCommonStateView(this, 2, R.string.common_net_error_text);
            adapter.setEmptyView(emptyView);
            mLoadingView.setLoading(false);
            return;
        }
        // clear pageNo
        initialPage = currentPage = 1;
        feedList.clear();
        // Requests page 1 with page size 10; ThreadTransformers sets the threads for the call and
        // its results, and the subscription is registered through addSubscription.
        addSubscription(ApiClient.getUserApi()
                .getMyFeedbacks(DeviceInfo.getInstance().getVersionCode(), currentPage, 10)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new QuestionListCallback(this), new QuestionListErrorCallback(this)));
    }

    @Override
    public void onLoadMoreRequested() {
        if (mRecycleView != null) {
            // Posting defers the work to a later turn of the main loop instead of running it
            // inside the adapter's own callback.
            mRecycleView.post(new QuestionLoadMoreRunnable(this));
        }
    }

    /**
     * Fetches the given page with the same size of 10 and routes results to the load-more
     * callbacks, which differ from the first-page ones.
     */
    void loadPage(int page) {
        addSubscription(ApiClient.getUserApi()
                .getMyFeedbacks(DeviceInfo.getInstance().getVersionCode(), page, 10)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new QuestionLoadMoreCallback(this), new QuestionLoadMoreErrorCallback(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled login or another request code leaves the list as
        // it is.
        if (Activity.RESULT_OK == resultCode && requestCode == loginRequestCode) {
            initAdapter();
            loadFeeds();
        }
    }
}
