/*
 * Builds the home tab: a RecyclerView whose HomePageAdapter renders a shared HomePageBean below an
 * inflated header that holds the banner and four shortcut buttons. onCreateView sets everything up
 * once, fills the bean from the file cache, and then starts four independent network requests
 * (banner, front part, popular, latter part), each handled by an object given this fragment.
 * Download status changes and onResume both go through refreshAdapter, which holds back adapter
 * updates while isRefreshing is set. The action bar background depends on the top module's screen
 * position, checked against the action bar plus status bar height, and is reapplied when the
 * fragment is shown or hidden and on any String posted to EventBus. The EventBus registration, the
 * header binding and the download listener are released in onDestroy.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.bean.FrontPartGameList;
import com.evrovan.shouyougamecenter.bean.HomePageBean;
import com.evrovan.shouyougamecenter.bean.LatterPartGameList;
import com.evrovan.shouyougamecenter.bean.PopularGameList;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.modules.home.GiftBagActivity;
import com.evrovan.shouyougamecenter.modules.home.NewGameActivity;
import com.evrovan.shouyougamecenter.modules.home.RankGameActivity;
import com.evrovan.shouyougamecenter.modules.home.WebActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.FileCache;
import com.evrovan.shouyougamecenter.utils.Logger;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ScreenUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.utils.UniversalImageLoader;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.HomePageAdapter;

public class TabHomeFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    LoadingView loadingView;
    private RecyclerView recyclerView;
    private RelativeLayout headerView;
    private LinearLayout topModuleLayout;
    private Banner banner;
    Unbinder unbinder;

    private LayoutInflater layoutInflater;
    CustomActionBar actionBar;
    /**
     * When true, refreshAdapter leaves the adapter alone and only sets hasPendingUpdate; volatile
     * so a write from one thread is seen by reads on another.
     */
    volatile boolean isRefreshing;

    /**
     * Set by refreshAdapter to record that at least one adapter update was skipped because
     * isRefreshing was true.
     */
    volatile boolean hasPendingUpdate;

    /**
     * Added to statusBarHeight in updateActionBarBackground to form the Y threshold; while it is
     * 0, the threshold is the status bar height alone.
     */
    int actionBarHeight;
    private int statusBarHeight;
    HomePageAdapter adapter;
    /**
     * The same instance the adapter is built with in initViews, so the cache loaders change what
     * the list shows by calling its setters and then notifying the adapter.
     */
    HomePageBean homePageBean;

    private DownloadStatusListener downloadObserver;
    /**
     * Assigned in initData, so loadCache, which reads every section from it, must run after
     * initData.
     */
    FileCache cacheManager;

    /**
     * The banner is cached as two lists under separate keys: image strings here and BannerBean
     * entries under the next key.
     */
    private final String bannerCacheKey = "home_cache_banner";
    private final String bannerBeanCacheKey = "home_cache_banner_bean";
    private final String frontPartCacheKey = "home_cache_front_part";
    private final String popularCacheKey = "home_cache_popular";
    private final String latterPartCacheKey = "home_cache_latter_part";
    private String tag = TabHomeFragment.class.getSimpleName();

    public static TabHomeFragment newInstance(Bundle bundle) {
        TabHomeFragment fragment = new TabHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; between the two, every String posted to the default
        // bus reaches onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 保存对应的layoutInflater
        layoutInflater = inflater;

        // rootView survives view destruction, so inflation, listener and download-observer
        // registration, cache loading and the requests run only on the first onCreateView of this
        // instance; later calls return the same tree.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_home, container, false);
            // initViews must come first because it creates the views, adapter and homePageBean the
            // later steps use, and initData sets the cacheManager that loadCache reads; the cache
            // loads before the requests so that cached sections show while the requests are in
            // flight.
            initViews();
            initData();
            initListeners();
            registerDownloadObserver();
            // 加载缓存数据
            loadCache();
            // 发起网络请求
            loadData();
        }
        // A reused rootView can still be attached to the previous container; it is detached
        // because a View can have only one parent, and adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新已下载安装的应用的状态
        refreshAdapter(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs both on hiding and on showing; the flag is ignored, and the bar is reset to type 0
        // with its background recomputed from the current position.
        super.onHiddenChanged(hidden);
        actionBar.setActionBarType(0);
        updateActionBarBackground();
    }

    /**
     * The posted string's content does not change what handleMessageEvent does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onMessageEvent(String code) {
        handleMessageEvent(code);
    }

    private void handleMessageEvent(String code) {
        actionBar.setActionBarType(0);
        updateActionBarBackground();
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view_home);
        loadingView.setLoading(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // Inflated without a parent and handed to the adapter as its header; ButterKnife binds to
        // it rather than to rootView because the four buttons wired to onViewClicked are looked up
        // inside this view.
        headerView = (RelativeLayout) layoutInflater.inflate(R.layout.view_home_header, null);
        unbinder = ButterKnife.bind(this, headerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        homePageBean = new HomePageBean();
        adapter = new HomePageAdapter(homePageBean);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_space)));
        adapter.setHeaderView(headerView);

        topModuleLayout = (LinearLayout) headerView.findViewById(R.id.ll_top_module);
        actionBar = (CustomActionBar) rootView.findViewById(R.id.actionBar_real);
        banner = (Banner) headerView.findViewById(R.id.fv_top);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        statusBarHeight = ScreenUtils.getStatusBarHeight();

        cacheManager = FileCache.getDefault(context);

        // The refresh spinner stops 85dp below the top, converted to pixels for the screen
        // density; false turns off its scaling.
        swipeRefreshLayout.setProgressViewEndTarget(false, ScreenUtils.dpToPx(85.0F));
    }

    private void initListeners() {
        actionBar.setActionBarCallback(new HomeActionBarCallback(this, context));

        actionBar.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
    }

    /**
     * Example: a 24px status bar and a 96px action bar give a threshold of 120, so a top module at
     * Y 80 gives setBackground(false) and one at Y 300 gives setBackground(true).
     */
    final void updateActionBarBackground() {
        int mCurrentY = ScreenUtils.getViewY(topModuleLayout);
        if (mCurrentY <= actionBarHeight + statusBarHeight) {
            actionBar.setBackground(false);
            Logger.info("WHTest_white", "mCurrentY:" + mCurrentY + ",mActionBarHight:" + actionBarHeight + ",mStatusBarHeight" + statusBarHeight);
        } else {
            actionBar.setBackground(true);
            Logger.info("WHTest_transparent", "mCurrentY:" + mCurrentY + ",mActionBarHight:" + actionBarHeight + ",mStatusBarHeight" + statusBarHeight);
        }
    }

    /**
     * 注册下载管理内部状态监听
     */
    private void registerDownloadObserver() {
        // Kept in a field so that onDestroy can remove this exact listener from the
        // DownloadManager singleton.
        downloadObserver = new HomeDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadObserver);
    }

    /**
     * 告诉adapter应该更新数据
     */
    void refreshAdapter(DownloadItem info) {
        // Null asks for a full notifyDataSetChanged, while a non-null item refreshes only that
        // item's download state; nothing happens before initViews creates the adapter.
        if (adapter != null) {
            if (isRefreshing) {
                hasPendingUpdate = true;
            } else {
                if (info == null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.refreshDownloadState(info);
                }
            }
        }
    }

    /**
     * Without a network, a toast is shown, both spinners stop and nothing is requested; otherwise
     * the four sections are requested at once, and their replies are handled separately in
     * whatever order they arrive.
     */
    final void loadData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.common_net_error_text);
            swipeRefreshLayout.setRefreshing(false);
            loadingView.setLoading(false);
        } else {
            requestHomeBanner();
            requestFrontPartGames();
            requestPopularGames();
            requestLatterPartGames();
        }
    }

    final void showBanner(List<String> mImageList, List<BannerBean> mBannerList) {
        // The click listener receives the BannerBean list alongside the images; start() ends the
        // chain once images, loader, indicator and listener are set.
        banner.setImages(mImageList).setImageLoader(new UniversalImageLoader()).setIndicatorGravity(7).setOnBannerListener(new BannerItemClickListener(this, mBannerList))
                .start();
    }

    private void requestHomeBanner() {
        // Each request is registered through addSubscription with its own success and error
        // handler, so a failure in one section does not end the other three.
        addSubscription(ApiClient.getGameApi().getTopBanner().compose(ThreadTransformers.createTransformer())
                .subscribe(new HomeBannerSubscriber(this), new HomeErrorSubscriber(this)));
    }

    private void requestFrontPartGames() {
        addSubscription(ApiClient.getGameApi().getPart1().compose(ThreadTransformers.createTransformer())
                .subscribe(new FrontPartSubscriber(this), new HomeLoadErrorAction(this)));
    }

    private void requestPopularGames() {
        addSubscription(ApiClient.getGameApi().getPopular().compose(ThreadTransformers.createTransformer())
                .subscribe(new PopularLoadSuccessAction(this), new HomeErrorIgnoreAction(this)));
    }

    private void requestLatterPartGames() {
        addSubscription(ApiClient.getGameApi().getPart2().compose(ThreadTransformers.createTransformer())
                .subscribe(new LatterPartLoadSuccessAction(this), new LatterPartErrorIgnoreAction(this)));
    }

    private void openNewGame() {
        ActivityNavigator.startActivity(getActivity(), NewGameActivity.class);
        Analytics.logEventCode(3011);
    }

    private void openRankGame() {
        ActivityNavigator.startActivity(getActivity(), RankGameActivity.class);
        Analytics.logEventCode(3012);
    }

    private void openGiftBag() {
        ActivityNavigator.startActivity(getActivity(), GiftBagActivity.class);
        Analytics.logEventCode(3013);
    }

    private void openH5Game() {
        Intent intent = new Intent();
        intent.putExtra("url", "http://games.example/h5game/index.html");
        intent.putExtra("title", "H5游戏");
        intent.setClass(context, WebActivity.class);
        startActivity(intent);
        Analytics.logEventCode(3014);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reached through the click listeners created by TabHomeFragment_ViewBinding when initViews
     * binds the header; each shortcut opens its screen and logs codes 3011 to 3014 in button
     * order.
     */
    @OnClick({R.id.btn_new_game, R.id.btn_rank, R.id.btn_gift, R.id.btn_h5_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_new_game:
                openNewGame();
                break;
            case R.id.btn_rank:
                openRankGame();
                break;
            case R.id.btn_gift:
                openGiftBag();
                break;
            case R.id.btn_h5_game:
                openH5Game();
                break;
        }
    }

    /**
     * The loaders only touch homePageBean and the banner, so one notifyDataSetChanged at the end
     * redraws every cached section; a missing entry leaves its section empty until the reply
     * arrives.
     */
    private void loadCache() {
        loadBannerCache();
        loadFrontPartCache();
        loadPopularCache();
        loadLatterPartCache();
        adapter.notifyDataSetChanged();
    }

    private void loadBannerCache() {
        ArrayList<String> bannerCache = (ArrayList<String>)cacheManager.getObject(bannerCacheKey);
        ArrayList<BannerBean> bannerBeanCache
            = (ArrayList<BannerBean>)cacheManager.getObject(bannerBeanCacheKey);
        // The banner shows, and the loading view hides, only when both cached lists exist and hold
        // at least one entry each.
        if (bannerCache != null && bannerBeanCache != null && bannerCache.size() > 0 &&
                bannerBeanCache.size() > 0) {
            loadingView.setLoading(false);
            showBanner(bannerCache, bannerBeanCache);
        }
    }

    private void loadFrontPartCache() {
        FrontPartGameList frontPartGameCache
                = (FrontPartGameList)cacheManager.getObject(frontPartCacheKey);
        if (frontPartGameCache != null) {
            // Only a cached banner or a cached front part hides the loading view; popular or
            // latter-part caches alone leave it showing.
            loadingView.setLoading(false);
            homePageBean.setFrontPartGameList(frontPartGameCache);
        }
    }

    private void loadPopularCache() {
        PopularGameList popularCache
                = (PopularGameList)cacheManager.getObject(popularCacheKey);
        if (popularCache != null) {
            homePageBean.setPopularGameList(popularCache);
        }
    }

    private void loadLatterPartCache() {
        LatterPartGameList latterPartGameCache
                = (LatterPartGameList)cacheManager.getObject(latterPartCacheKey);
        if (latterPartGameCache != null) {
            homePageBean.setLatterPartGameList(latterPartGameCache);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑
        unbinder.unbind();
        // Unbinds the header clicks, then drops the EventBus registration from onCreate and the
        // download listener added in onCreateView.
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadObserver);
    }
}
