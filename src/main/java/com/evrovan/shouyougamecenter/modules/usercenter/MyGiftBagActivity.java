/*
 * Shows the device's gift history as a paged list. onCreate inflates the layout, registers with
 * EventBus, binds views, sets up the list and adapter, and requests page 1 with a page size of 20.
 * Only after that are the load-more and child-click listeners attached. Reaching the end of the
 * list posts a task to the RecyclerView, and further pages come from loadPage. Each response goes
 * to a success or error callback object built with this activity, and each request is registered
 * through addSubscription of the base class. String events on the default bus change the action
 * bar type.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GiftCountBean;
import com.evrovan.shouyougamecenter.bean.MyGiftBean;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.CustomLoadMoreView;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.MyGiftAdapter;
import unnamed.SubscriptionActivity;

/**
 * Implementing RequestLoadMoreListener lets the adapter call onLoadMoreRequested once
 * bindListeners has registered this activity.
 */
public class MyGiftBagActivity extends SubscriptionActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.my_gift_recycleView)
    RecyclerView mGiftRecycleView;
    @BindView(R.id.view_nav)
    CustomActionBar customActionBar;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    MyGiftAdapter adapter;
    /**
     * This list is the one passed to MyGiftAdapter in initViews.
     */
    List<MyGiftBean> giftList = new ArrayList<>();
    List<GiftCountBean> giftCountList = new ArrayList<>();
    int pageNumber;
    int totalCount;
    int loadedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before initViews, which dereferences the three bound views.
        ButterKnife.bind(this);
        initViews();
        // loadFirstPage needs the adapter created in initViews, because the offline branch calls
        // setEmptyView on it.
        loadFirstPage();
        bindListeners();
    }

    private void initViews() {
        // The spinner starts visible; the offline branch of loadFirstPage hides it again.
        mLoadingView.setLoading(true);
        customActionBar.setTitle(R.string.me_my_gift);
        customActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mGiftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGiftAdapter(giftList);
        mGiftRecycleView.setAdapter(adapter);
        // The spacing is read from a dimension resource already converted to pixels, and the
        // decoration applies it between items.
        int space = getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space);
        mGiftRecycleView.addItemDecoration(new SpacingItemDecoration(space));
    }

    private void loadFirstPage() {
        // When offline, no request is made: a state view with the network-error text becomes the
        // adapter's empty view and the spinner is hidden.
        if (!NetworkUtils.isNetworkAvailable()) {
            View emptyView = GameUtils.createCommonStateView(this,
                    2, R.string.common_net_error_text);
            adapter.setEmptyView(emptyView);
            mLoadingView.setLoading(false);
        } else {
            GiftBagListCallback successCallback = new GiftBagListCallback(this);
            GiftBagListErrorCallback errorCallback = new GiftBagListErrorCallback(this);
            // Both counters are reset to 1 before the first request is sent.
            pageNumber = 1;
            loadedPage= 1;
            // The request sends the version code, page size 20 and page 1; compose applies the
            // thread transformer before subscribe.
            addSubscription(ApiClient.getService().getGiftHistory(DeviceInfo.getInstance().getVersionCode(), 20, pageNumber).compose(ThreadTransformers.createTransformer())
                    .subscribe(successCallback, errorCallback));
        }
    }

    /**
     * Runs on the main thread at priority 0 for any String posted to the default bus while this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onMessageEvent(String event){
        refreshGiftList(event);
    }

    private void refreshGiftList(String event) {
        customActionBar.setActionBarType(5);
    }

    /**
     * Sends the selected gifts' ids, joined by joinGiftIds, to the gift-status endpoint with the
     * version code.
     */
    private void removeGifts(List<MyGiftBean> giftList){
        GiftCountCallback successCallback = new GiftCountCallback(this);
        GiftCountErrorCallback errorCallback = new GiftCountErrorCallback(this);
        String giftIds = joinGiftIds(giftList);
        addSubscription(ApiClient.getService().getGiftStatus(DeviceInfo.getInstance().getVersionCode(), giftIds)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(successCallback, errorCallback));

    }

    /**
     * A comma is appended after every id except the last, so ids 7, 12, 30 give "7,12,30", one id
     * gives "7", and an empty list gives "".
     */
    String joinGiftIds(List<MyGiftBean> giftList){
        StringBuilder giftIds = new StringBuilder("");
        for(int i=0; i<giftList.size(); i++){
            if(i == giftList.size()-1)
                giftIds.append(giftList.get(i).giftId);
            else
                giftIds.append(giftList.get(i).giftId+",");
        }
        return giftIds.toString();
    }

    private void bindListeners() {
        // The RecyclerView is passed so the adapter can detect scrolling to the end;
        // CustomLoadMoreView supplies the footer.
        adapter.setOnLoadMoreListener(this, mGiftRecycleView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemChildClickListener(new GiftChildClickListener(this));
    }

    @Override
    public void onLoadMoreRequested() {
        // The null check guards the bound field. post defers GiftNextPageTask to the view's
        // message queue instead of running it inside the adapter's callback.
        if (mGiftRecycleView != null) {
            mGiftRecycleView.post(new GiftNextPageTask(this));
        }
    }

    /**
     * Uses the same endpoint and page size as the first page, but different callbacks, and the
     * page argument is sent directly without being stored in pageNumber.
     */
    void loadPage(int page) {
        GiftBagResultConsumer successCallback = new GiftBagResultConsumer(this);
        GiftBagErrorConsumer errorCallback = new GiftBagErrorConsumer(this);
        addSubscription(ApiClient.getService().getGiftHistory(DeviceInfo.getInstance().getVersionCode(), 20, page)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(successCallback, errorCallback));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Without this, the default bus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
