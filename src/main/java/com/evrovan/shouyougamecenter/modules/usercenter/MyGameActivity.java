/*
 * Shows the games the signed-in user has played, with download state that changes as
 * DownloadManager reports progress. onCreate binds views, creates the adapter over gameList,
 * starts the fetch and then wires item click, child click and download listeners. Network and
 * download callbacks receive the activity and work on gameList, the adapter and the loading view.
 * onResume redraws the list; onDestroy unregisters the download listener and drops pending handler
 * messages.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.MyGameBean;
import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.MyGameAdapter;
import unnamed.SubscriptionActivity;

public class MyGameActivity extends SubscriptionActivity {
    @BindView(R.id.view_nav)
    CustomActionBar mCustomActionBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    /**
     * The list the adapter is built over; the list callbacks are handed the activity and can
     * update it through this field.
     */
    List<MyGameBean> gameList = new ArrayList<MyGameBean>();
    MyGameAdapter adapter;
    /**
     * Held in a field so onDestroy can remove the exact instance that was registered.
     */
    private DownloadStatusListener downloadListener;
    /**
     * Created with the activity; its pending messages are cleared in onDestroy.
     */
    Handler handler = new MyGameHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        ButterKnife.bind(this);
        // initViews must run first because it creates the adapter that loadGames and initListeners
        // both dereference.
        initViews();
        loadGames();
        initListeners();
    }

    private void initViews() {
        mLoadingView.setLoading(true);
        mCustomActionBar.setTitle(R.string.me_my_game);
        mCustomActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGameAdapter(gameList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
    }

    private void initListeners(){
        adapter.setOnItemClickListener(new MyGameItemClickListener(this));
        adapter.setOnItemChildClickListener(new MyGameItemChildClickListener(this));
        downloadListener = new MyGameDownloadListener(this);
        // DownloadManager is a shared singleton, so the listener stays registered, and the
        // activity stays reachable, until onDestroy removes it.
        DownloadManager.getInstance().addListener(downloadListener);
    }

    /**
     * Offline, this shows a network-error empty view, stops the spinner and returns; with no
     * signed-in user it sends no request and nothing here turns the spinner off.
     */
    private void loadGames() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // not network
            View emptyView = GameUtils.createCommonStateView(this, 2, R.string.common_net_error_text);
            adapter.setEmptyView(emptyView);
            mLoadingView.setLoading(false);
            return;
        }
        UserBean userBean = UserManager.getInstance().getCurrentUser();
        if(userBean != null) {
            // The request carries the user's sessionKey, sgid and userId along with the app
            // version code; results go to MyGameListCallback, errors to MyGameListErrorCallback.
            addSubscription(ApiClient.getUserApi().getPlayedGames(
                    DeviceInfo.getInstance().getVersionCode(),
                    userBean.sessionKey, userBean.sgid, userBean.userId)
                    .compose(ThreadTransformers.createTransformer()).subscribe(
                            new MyGameListCallback(this),
                            new MyGameListErrorCallback(this)));
        }
    }

    /**
     * Redraws every row; the null check guards a call made before initViews has created the
     * adapter.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so rows are redrawn even when nothing was
        // fetched.
        refreshAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the singleton would keep notifying a destroyed activity.
        DownloadManager.getInstance().removeListener(downloadListener);
        // Only a handler on the main looper has its queued callbacks and messages removed; passing
        // null clears them all.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
