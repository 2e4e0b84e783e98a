/*
 * Shows the gift bag screen: a list drawn from installed games and gift details, plus per-gift
 * status. onCreate registers for EventBus strings, binds views, and builds the adapter over the
 * shared installedGames and giftDetails lists. It then starts two requests: one for gifts of the
 * apps in download tasks, and one for the gift list. requestGiftCounts sends the ids of a given
 * gift list to fetch their status. Separate action classes handle each result and error, and
 * showStatus swaps a full-size state view in or out of the overlay layout.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GiftCountBean;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;
import com.evrovan.shouyougamecenter.bean.LocalGameList.LocalGameBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.GiftBagPagerAdapter;
import unnamed.SubscriptionActivity;

public class GiftBagActivity extends SubscriptionActivity {
    @BindView(R.id.view_nav) CustomActionBar mCustomActionBar;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.loading_view_gift) LoadingView mLoadingView;
    @BindView(R.id.other_status) RelativeLayout mRelativeLayout;
    private final int startPage = 1;
    /**
     * Passed to the adapter in initViews together with giftDetails.
     */
    List<LocalGameBean> installedGames = new ArrayList<>();
    List<GiftDetailBean> giftDetails = new ArrayList<>();
    GiftBagPagerAdapter adapter;
    List<GiftCountBean> giftCounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_bag);
        // onDestroy undoes this registration; the two must stay paired.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        loadGiftCounts();
        loadGifts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action bar type is set again on every resume, just as it is on every string event.
        mCustomActionBar.setActionBarType(6);
    }

    /**
     * Any String posted on the default bus reaches this method on the main thread. The text itself
     * is never used, because refreshActionBar only resets the action bar type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        refreshActionBar(message);
    }

    private void refreshActionBar(String tag) {
        mCustomActionBar.setActionBarType(6);
    }

    private void initViews() {
        mLoadingView.setLoading(true);
        mCustomActionBar.setActionBarCallback(new GiftBagActionBarListener(this, this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftBagPagerAdapter(installedGames, giftDetails);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Runs even without a network, unlike loadGifts. The request carries the device version code
     * and the app ids of all download tasks, and any error goes to GiftBagIgnoreErrorAction.
     */
    private void loadGiftCounts() {
        addSubscription(ApiClient.getUserApi().getAppGifts(
                DeviceInfo.getInstance().getVersionCode(), getAppIds())
                .compose(ThreadTransformers.createTransformer()).subscribe(
                        new GiftBagLocalGamesAction(this), new GiftBagIgnoreErrorAction(this)));
    }

    /**
     * 下载任务的应用ID
     * @return 应用ID，以逗号分割
     */
    private String getAppIds() {
        // A comma goes only between items; for example, tasks with appIds 12 and 34 give "12,34".
        // No tasks, or a null task list, give an empty string.
        StringBuilder builder = new StringBuilder();
        List<DownloadItem> tasks = DownloadManager.getInstance().getTasks();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                if (i == tasks.size() - 1) {
                    builder.append(tasks.get(i).gameBean.appId);
                } else {
                    builder.append(tasks.get(i).gameBean.appId + ",");
                }
            }
        }
        return builder.toString();
    }

    private void loadGifts() {
        if (NetworkUtils.isNetworkAvailable()) {
            addSubscription(ApiClient.getGameApi().getGiftList()
                    .compose(ThreadTransformers.createTransformer())
                    .subscribe(new GiftBagListAction(this), new GiftBagErrorAction(this)));
        } else {
            // Without a network the gift request is skipped, the error state fills the overlay and
            // the spinner stops.
            showStatus(false, 2, R.string.common_net_error_text);
            mLoadingView.setLoading(false);
        }
    }

    /**
     * Asks for the status of the given gifts, sending their ids joined by joinGiftIds; errors go
     * to GiftBagSilentErrorAction.
     */
    void requestGiftCounts(List<GiftDetailBean> gifts) {
        addSubscription(ApiClient.getUserApi().getGiftStatus(DeviceInfo.getInstance().getVersionCode(),
                joinGiftIds(gifts)).compose(
                        ThreadTransformers.createTransformer()).subscribe(
                                new GiftBagCountAction(this), new GiftBagSilentErrorAction(this)));
    }

    /**
     * Uses the same joining rule as getAppIds: ids 5, 6 and 7 give "5,6,7", one id gives just that
     * id, and an empty list gives an empty string.
     */
    private String joinGiftIds(List<GiftDetailBean> gifts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < gifts.size(); i++) {
            if (i == gifts.size() - 1) {
                builder.append(gifts.get(i).id);
            } else {
                builder.append(gifts.get(i).id + ",");
            }
        }

        return builder.toString();
    }

    /**
     * On success the overlay is hidden. Otherwise any earlier state view is removed first so views
     * do not stack, and a new one sized to fill the overlay is added. status and msgId pass
     * straight to GameUtils.createCommonStateView.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
