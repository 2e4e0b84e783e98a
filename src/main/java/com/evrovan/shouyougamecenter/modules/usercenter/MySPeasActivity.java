/*
 * Shows the user's order records and give records in one RecyclerView, with a header holding two
 * tab labels and two status labels. The order records are split by status into success and failure
 * lists. Each list keeps its own cache and page counters. Every switch clears the shared items
 * list, then refills it from the matching cache or requests page 1 when that cache is empty.
 * adapter.setMode is called with the tab number (2 or 3) before rows are shown, so they render for
 * that tab. Load-more posts a MySPeasLoadMoreRunnable, which reads currentTab, successTabFlag and
 * the page fields to request the next page.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.manager.WrapContentLinearLayoutManager;
import com.evrovan.shouyougamecenter.modules.usercenter.view.SpeasHeaderView;
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;
import com.evrovan.shouyougamecenter.view.waterfall.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.SpeasAdapter;
import unnamed.SubscriptionActivity;

public class MySPeasActivity extends SubscriptionActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.view_nav)
    CustomActionBar mCustomActionBar;
    @BindView(R.id.my_peas_recycleView)
    HeaderAndFooterRecyclerView mRecycleView;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;
    private TextView orderHistoryTv;
    private TextView getHistoryTv;
    private SpeasHeaderView headerView;
    private TextView successTv;
    private TextView failTv;
    /**
     * 2 means the order list and 3 the give-record list; the same numbers go to adapter.setMode
     * and are tested by the load-more runnable.
     */
    int currentTab = 2;//order  history
    /**
     * 1 selects successful orders and 0 failed ones, matching the nStatus values passed to
     * loadPage.
     */
    int successTabFlag = 1;
    /**
     * 4 selects the give-record list; 5 selects the failure label, which on that tab only shows a
     * no-record view.
     */
    private int historyTabFlag = 4;
    SpeasAdapter adapter;
    /**
     * The list the adapter holds; every tab switch clears and refills it, so the per-list caches
     * below keep records between switches.
     */
    List<Object> items = new ArrayList<>();
    List<Object> successItems = new ArrayList<>();
    List<Object> failItems = new ArrayList<>();
    List<Object> getHistoryItems = new ArrayList<>();
    private List<Object> pendingItems = new ArrayList<>();
    /**
     * Compared with the current pages by the load-more runnable; while a total is 0, the next
     * load-more ends that list.
     */
    int successTotalPages;
    int failTotalPages;
    int getHistoryTotalPages;
    /**
     * Before each load-more the runnable copies current into previous and then increments current,
     * e.g. previous 2 and page 3 requested.
     */
    int failCurrentPage = 1;
    int failPreviousPage = 1;
    int successCurrentPage = 1;
    int successPreviousPage = 1;
    int getHistoryCurrentPage = 1;
    int getHistoryPreviousPage = 1;
    /**
     * Read once at construction, so getCurrentUser() must be non-null when the activity is
     * created, and later login changes are not seen.
     */
    private String sessionKey = UserManager.getInstance().getCurrentUser().sessionKey;
    private String sgid = UserManager.getInstance().getCurrentUser().sgid;
    private long userId = UserManager.getInstance().getCurrentUser().userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_speas);
        ButterKnife.bind(this);
        // initViews must run first, because it creates the adapter and header labels that the two
        // following calls use.
        initViews();
        loadInitialData();
        setListeners();
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(this, mRecycleView);
        adapter.setLoadMoreView(new LoadMoreView());
        failTv.setOnClickListener(this);
        successTv.setOnClickListener(this);
        getHistoryTv.setOnClickListener(this);
        orderHistoryTv.setOnClickListener(this);
    }

    private void initViews() {
        // The spinner shows until a first result or the offline branch clears it.
        mLoadingView.setLoading(true);
        mCustomActionBar.setTitle(R.string.me_my_sdou);
        mCustomActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new SpeasAdapter(items);
        mRecycleView.setAdapter(adapter);
        headerView = new SpeasHeaderView(this);
        mRecycleView.addHeaderView(headerView);
        orderHistoryTv = (TextView) headerView.findViewById(R.id.order_history);
        getHistoryTv = (TextView) headerView.findViewById(R.id.get_history);
        successTv = (TextView) headerView.findViewById(R.id.success_tv);
        // These labels live inside the header view, so they are looked up there rather than in the
        // activity layout.
        failTv = (TextView) headerView.findViewById(R.id.fail_tv);
    }

    private void loadInitialData() {
        // Matches the field defaults: the order tab with success status, page 1.
        adapter.setMode(2);
        loadPage(1, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_history:
                // Each branch clears the visible rows first, so rows from the previous tab are not
                // appended to.
                clearList();
                showOrderHistory();
                break;
            case R.id.get_history:
                clearList();
                showGetHistory();
                break;
            case R.id.success_tv:
                clearList();
                showSuccessTab();
                break;
            case R.id.fail_tv:
                clearList();
                showFailTab();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mRecycleView != null) {
            // Posting defers the request to the list's message queue instead of running it inside
            // the adapter's load-more callback.
            mRecycleView.post(new MySPeasLoadMoreRunnable(this));
        }
    }

    // 显示购买记录
    private void showOrderHistory() {
        currentTab = 2;
        DateUtils.setTextColorRes(orderHistoryTv, R.color.color_ff6a00);
        DateUtils.setTextColorRes(getHistoryTv, R.color.color_666);
        adapter.setMode(2);
        // The order tab restores whichever status was last chosen there, with its label colour and
        // its cached or freshly loaded rows.
        if (successTabFlag == 1) {
            highlightSuccessLabel();
            // An empty cache means nothing has been fetched yet, so page 1 is requested; otherwise
            // the cached rows are shown without a request.
            if (successItems.size() == 0) {
                loadPage(1, 1);
            } else {
                items.addAll(successItems);
                adapter.notifyDataSetChanged();
            }
        } else if (successTabFlag == 0) {
            highlightFailLabel();
            if (failItems.size() == 0) {
                loadPage(0, 1);
            } else {
                items.addAll(failItems);
                adapter.notifyDataSetChanged();
            }
        }
        Analytics.logEventCode(3208);
    }

    private void showGetHistory() {
        DateUtils.setTextColorRes(orderHistoryTv, R.color.color_666);
        DateUtils.setTextColorRes(getHistoryTv, R.color.color_ff6a00);
        currentTab = 3;
        adapter.setMode(3);
        // Flag 4 shows the cached or loaded give records; flag 5 has no data list and shows only
        // the no-record view.
        if (historyTabFlag == 4) {
            highlightSuccessLabel();
            if (getHistoryItems.size() == 0) {
                loadGetHistoryPage(1);
            } else {
                items.addAll(getHistoryItems);
                adapter.notifyDataSetChanged();
            }
        } else if (historyTabFlag == 5) {
            highlightFailLabel();
            showNoRecordView();
        }
        Analytics.logEventCode(3211);
    }

    // 显示成功记录
    private void showSuccessTab() {
        highlightSuccessLabel();

        // The status labels mean different things per tab: on the order tab they switch the status
        // list, and on the give tab success reselects the record list.
        if (currentTab == 2) {
            adapter.setMode(2);
            successTabFlag = 1;

            if (successItems.size() == 0) {
                loadPage(1, 1);
            } else {
                items.addAll(successItems);
                adapter.notifyDataSetChanged();
            }
            Analytics.logEventCode(3209);

        } else if (currentTab == 3) {
            adapter.setMode(3);
            historyTabFlag = 4;

            if (getHistoryItems.size() == 0) {
                loadGetHistoryPage(1);
            } else {
                items.addAll(getHistoryItems);
                adapter.notifyDataSetChanged();
            }
            Analytics.logEventCode(3212);
        }
    }

    //显示失败记录
    private void showFailTab() {
        highlightFailLabel();
        if (currentTab == 2) {
            adapter.setMode(2);
            successTabFlag = 0;

            if (failItems.size() == 0) {
                loadPage(0, 1);
            } else {
                items.addAll(failItems);
                adapter.notifyDataSetChanged();
            }
            Analytics.logEventCode(3210);
        } else if (currentTab == 3) {
            adapter.setMode(3);
            // The give-record tab has no failure data, so this branch only records the flag and
            // shows the empty view.
            historyTabFlag = 5;
            showNoRecordView();
            Analytics.logEventCode(3213);
        }
    }

    private void highlightSuccessLabel() {
        DateUtils.setTextColorRes(successTv, R.color.color_333);
        DateUtils.setTextColorRes(failTv, R.color.color_999);
    }

    private void highlightFailLabel() {
        DateUtils.setTextColorRes(successTv, R.color.color_999);
        DateUtils.setTextColorRes(failTv, R.color.color_333);
    }

    /**
     * @param nStatus 0=失败
     *                1=成功
     * @param nPage   页码
     */
    final void loadPage(int nStatus, int nPage) {
        // The status is handed to both callbacks so a result or error can be applied to the
        // matching list.
        OrderListCallback callback = new OrderListCallback(this, nStatus);
        OrderListErrorCallback errorCallback = new OrderListErrorCallback(this, nStatus);
        // Offline, no request is made: the spinner stops, the adapter shows a no-network empty
        // view and removeHeaderView is called on the list.
        if (!NetworkUtils.isNetworkAvailable()) {
            mLoadingView.setLoading(false);
            View view = GameUtils.createSpeasStateView(this, 2, R.string.no_notwork);
            adapter.setEmptyView(view);
            mRecycleView.removeHeaderView();
            return;
        }
        // The page size is 20, so the total page count handled by the callback decides when
        // load-more stops.
        addSubscription(ApiClient
                .getUserApi()
                .getOrderList(DeviceInfo.getInstance().getVersionCode(), nPage, 20,
                        sessionKey, sgid, nStatus, userId)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(callback, errorCallback));
    }

    private void clearList() {
        // Clearing items and calling loadMoreComplete resets the load-more footer, so the next tab
        // can page again after an earlier loadMoreEnd.
        items.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    private void showNoRecordView() {
        // Only the empty view changes; items stays as clearList left it.
        View view = GameUtils.createSpeasStateView(this, 3, R.string.no_record_get);
        adapter.setEmptyView(view);
    }

    /**
     * Same flow as loadPage for give records, with no status parameter and the page size passed as
     * a long.
     */
    void loadGetHistoryPage(int nPage) {
        ObtainHistoryCallback callback = new ObtainHistoryCallback(this);
        ObtainHistoryErrorCallback errorCallback = new ObtainHistoryErrorCallback(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            mLoadingView.setLoading(false);
            View view = GameUtils.createSpeasStateView(this, 2, R.string.no_notwork);
            adapter.setEmptyView(view);
            mRecycleView.removeHeaderView();
            return;
        }
        addSubscription(ApiClient
                .getUserApi()
                .getGiveRecords(DeviceInfo.getInstance().getVersionCode(), nPage, 20L,
                        sessionKey, sgid, userId)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(callback, errorCallback));
    }
}
