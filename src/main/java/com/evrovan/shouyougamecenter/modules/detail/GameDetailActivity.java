/*
 * Shows one game's detail screen. The app id and starting tab come from the launching Intent, and
 * the detail is fetched through ApiClient on a subscription handled by GameDetailSubscriber and
 * GameDetailErrorHandler. The static forwarders let code holding the activity reach setupPager,
 * bindDetail, updateDownload, showStatus and reportStat. gameBean stays null until bindDetail
 * stores the fetched bean, so download refreshes do nothing before then. onCreate registers with
 * EventBus and DownloadManager, and onDestroy removes both and clears the handler's queue.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameDetailBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.LoadingView;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;
import com.evrovan.shouyougamecenter.view.StarBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.BaseAppCompatActivity;
import unnamed.GameDetailFragment;
import unnamed.GiftListFragment;

public class GameDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.custom_actionbar)
    CustomActionBar mCustomActionbar;
    @BindView(R.id.scroll_toolbar)
    Toolbar scrollToolbar;
    @BindView(R.id.scroll_collapsingToolbarLayout)
    CollapsingToolbarLayout scrollCollapsingToolbarLayout;
    @BindView(R.id.scroll_appbar)
    AppBarLayout scrollAppbar;
    @BindView(R.id.scroll_coordinatorLayout)
    CoordinatorLayout scrollCoordinatorLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_page_indicator)
    PageSlidingIndicator mPageIndicator;
    @BindView(R.id.game_detail_download_button)
    DownloadProgressButton mDownloadProgressButton;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.game_star_layout)
    LinearLayout gameStarLayout;
    @BindView(R.id.star_bar_grade)
    StarBar mStarBar;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.add_status_view)
    RelativeLayout mRelativeLayout;

    private DownloadStatusListener downloadListener;
    private int appId;
    private GameBean gameBean;
    /**
     * Both arrays are filled by setupPager. The adapter is built with this same tabTitles instance
     * at construction, so it only sees the titles through the shared array.
     */
    String[] tabTitles = new String[2];
    Fragment[] tabFragments = new Fragment[2];
    // 各标签页对应的统计事件码
    private int[] tabStatCodes = {3091, 3093};
    /**
     * Tab to open first. It is read from the "position" extra, defaults to 0, and is applied in
     * setupPager.
     */
    private int position;
    /**
     * Created during field initialisation, but setupPager only attaches it to the ViewPager once
     * the detail and both fragments exist.
     */
    private FragmentPagerAdapter pagerAdapter = new GameDetailPagerAdapter(this, getSupportFragmentManager(), tabTitles);

    /**
     * Static forwarder that takes the activity explicitly and calls reportStat on it. The
     * forwarders below follow the same pattern.
     */
    static void access$1100(GameDetailActivity activity, int position) {
        activity.reportStat(position);
    }

    static void access$1500(GameDetailActivity activity, GameDetailBean gameDetailBean) {
        activity.setupPager(gameDetailBean);
    }

    static void access$1600(GameDetailActivity activity, DownloadItem task) {
        activity.updateDownload(task);
    }

    static void access$1700(GameDetailActivity activity, boolean relative, int tag, int textId) {
        activity.showStatus(relative, tag, textId);
    }

    static void access$1900(GameDetailActivity activity, GameDetailBean gameDetailBean) {
        activity.bindDetail(gameDetailBean);
    }

    /**
     * ButterKnife.bind must run before loadIntentData and loadDetail, because both touch bound
     * views. appId has to be read before loadDetail uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);
        loadIntentData();
        initActionBar();
        loadDetail(appId);
        registerDownloadListener();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, so without "appid" the detail request is made for id
            // 0.
            appId = intent.getIntExtra("appid", 0);
            position = intent.getIntExtra("position", 0);
        }
        mLoadingView.setLoading(true);
    }

    private void initActionBar() {
        mCustomActionbar.setTitle(R.string.game_detail_title);
        mCustomActionbar.setActionBarCallback(new GameDetailOverlay(this, this));
    }


    /**
     * When it runs on the main looper, onDestroy clears every pending message and callback on it.
     */
    Handler handler = new GameDetailHandler(this);

    /**
     * Receives every String posted on the default EventBus, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onMessageEvent(String event) {

        refreshActionBar(event);
    }

    private void refreshActionBar(String event) {

        // Action bar type 5 is applied whatever the event text is.
        mCustomActionbar.setActionBarType(5);
    }



    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (params == null) return;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    private void loadDetail(int id) {
        // When offline, this shows the status view with tag 2 and the network-error text, stops
        // the spinner, and sends no request.
        if (!NetworkUtils.isNetworkAvailable()) {
            showStatus(false, 2, R.string.common_net_error_text);
            mLoadingView.setLoading(false);
            return;
        }


        addSubscription(ApiClient.getGameApi().getGameDetail(id)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new GameDetailSubscriber(this), new GameDetailErrorHandler(this)));
    }

    void bindDetail(GameDetailBean gameDetailBean) {
        // GameDetailBean is stored as the GameBean. This enables updateDownload, the onResume
        // refresh and the download click, which all depend on gameBean.
        gameBean = gameDetailBean;
        bindHeader(gameDetailBean);
    }

    void setupPager(GameDetailBean gameDetailBean) {
        tabTitles[0] = getString(R.string.game_detail_text);
        tabTitles[1] = getString(R.string.game_detail_gift);

        tabFragments[0] = GameDetailFragment.newInstance(gameDetailBean);
        tabFragments[1] = GiftListFragment.newInstance(gameDetailBean);

        // setCurrentItem runs after the adapter is set, so the tab chosen by the Intent opens
        // first.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);

        scrollCollapsingToolbarLayout.setTitleEnabled(false);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setShouldExpand(true);


        mPageIndicator.setOnPageChangeListener(new GameDetailPageListener(this));
    }

    /**
     * Maps the tab position to its event code. For example, position 0 logs 3091.
     */
    void reportStat(int position) {
        Analytics.logEventCode(tabStatCodes[position]);
    }

    private void bindHeader(GameBean gameBean) {

        // The toolbar height is forced to banner_strip_height, truncated to whole pixels, while
        // the width fills the parent.
        int dimension = (int) getResources().getDimension(R.dimen.banner_strip_height);
        setViewSize(scrollToolbar, ViewGroup.LayoutParams.MATCH_PARENT, dimension);

        // Glide loads the icon asynchronously, falls back to ic_game_default on error, and
        // cross-fades it in.
        com.bumptech.glide.Glide.with(this)
                .load(gameBean.icon)
                .error(R.drawable.ic_game_default)
                .crossFade().into(ivGameIcon);
        tvGameName.setText(gameBean.name);
        tvDesc.setText(GameUtils.formatGameInfo(gameBean));
        mStarBar.setStarMark(gameBean.score);
        // Sets the initial button state from the bean. Later changes arrive through
        // updateDownload.
        mDownloadProgressButton.updateState(gameBean);


    }

    @OnClick(R.id.game_detail_download_button)
    public void onClick() {
        // Passes gameBean, which is null until bindDetail has run. Event 3089 is logged after
        // DownloadManager handles the click.
        DownloadManager.getInstance().handleDownloadClick(gameBean);
        Analytics.logEventCode(3089);
    }

    private void registerDownloadListener() {
        // The reference is kept so onDestroy removes the same listener instance from
        // DownloadManager.
        downloadListener = new GameDetailDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    void updateDownload(DownloadItem task) {
        // Updates that arrive before the detail loads, or without a bean, are dropped.
        if (task == null || gameBean == null) {
            return;
        }
        if (task.gameBean == null) {
            return;
        }

        // Only tasks for the loaded app change the button. For example, with appId 7 loaded, a
        // task for appId 9 is ignored.
        if (task.gameBean.appId == gameBean.appId) {
            mDownloadProgressButton.updateState(task.gameBean);
        }
    }

    /**
     * 显示或隐藏状态视图
     */
    void showStatus(boolean relative, int tag, int textId) {

        // A true value only hides the container and leaves any old state view inside it.
        if (relative) {
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            // Clearing first keeps repeated calls from stacking state views. The new view then
            // fills the container.
            mRelativeLayout.removeAllViews();
            mRelativeLayout.setVisibility(View.VISIBLE);
            View buttonView = GameUtils.createCommonStateView(this, tag, textId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRelativeLayout.addView(buttonView, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the button with the manager's current task for this app. It is skipped until
        // the detail has loaded.
        if (gameBean != null) {
            // 获取当前app的下载状态
            DownloadItem task = DownloadManager.getInstance().getTaskById(gameBean.appId);
            updateDownload(task);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here and removing the download listener stop both sources from calling
        // into the destroyed activity.
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadListener);
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            // A null token removes all pending messages and runnables.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
