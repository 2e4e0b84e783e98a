/*
 * Shows one gift package. Its id comes from the launching Intent, and if the network is up three
 * independent requests start together, for the gift detail, checkGiftGet and the gift status, each
 * with its own subscriber and error handler. The gift detail feeds bindGift, which fills the game
 * header, download button and gift text. canReceive and alreadyReceived decide how
 * updateGiftButton draws the claim button. A login-success event reruns all three requests, and
 * onDestroy unregisters the EventBus and download listeners, clears the handler and dismisses any
 * login dialog.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;
import com.evrovan.shouyougamecenter.dialog.DownloadDeleteCallback;
import com.evrovan.shouyougamecenter.dialog.LoginDialog;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.SubscriptionActivity;

public class GiftDetailActivity extends SubscriptionActivity implements DownloadDeleteCallback {

    @BindView(R.id.tv_game_name)
    TextView mGiftName;
    @BindView(R.id.tv_game_desc)
    TextView mGiftCount;
    @BindView(R.id.tv_gift_des)
    TextView mLastDay;
    @BindView(R.id.download_progress)
    Button mGiftButton;
    @BindView(R.id.iv_game_icon)
    ImageView mImageView;
    @BindView(R.id.detail_content_text)
    TextView mDetailContent;
    @BindView(R.id.detail_code_copy)
    TextView mCodeContent;
    @BindView(R.id.detail_copy)
    TextView mCopyCode;
    @BindView(R.id.code_copy_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.detail_method_text)
    TextView mDetailMethod;
    @BindView(R.id.gift_detail_actionbar)
    CustomActionBar mActionbar;
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.add_status_view)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.gift_detail_download_button)
    DownloadProgressButton mDownloadButton;
    @BindView(R.id.detail_time_text)
    TextView mDetailTime;


    private int giftId;
    private DownloadStatusListener downloadListener;
    int giftState;
    /**
     * updateGiftButton gives alreadyReceived priority over canReceive.
     */
    boolean canReceive;
    boolean alreadyReceived;
    /**
     * Kept so onDestroy can dismiss a login dialog that is still showing.
     */
    private LoginDialog loginDialog;
    /**
     * Set only by bindGame. While it is null, updateDownload and the onResume refresh do nothing.
     */
    private GameBean gameBean;

    static void access$1600(GiftDetailActivity activity, GiftDetailBean giftDetailInfo) {
        activity.bindGift(giftDetailInfo);
    }

    static void access$1700(GiftDetailActivity activity, DownloadItem task) {
        activity.updateDownload(task);
    }

    /**
     * Views must be bound first, because initViews uses mLoadingView and mActionbar and
     * checkNetAndLoad may show the status view. giftId is read in initViews before any request
     * uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        initViews();
        checkNetAndLoad();
        initCallbacks();
        EventBus.getDefault().register(this);
    }


    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves giftId at 0, and every request is then sent for gift 0.
            giftId = intent.getIntExtra("gift_detail_giftId", 0);

        }
        mLoadingView.setLoading(true);
        mActionbar.setTitle(R.string.gift_detail_title);
    }

    private void checkNetAndLoad() {
        // When offline, this shows the network-error status view, stops the spinner, and starts
        // none of the three requests.
        if (!NetworkUtils.isNetworkAvailable()) {
            showStatus(false, 2, R.string.common_net_error_text);
            mLoadingView.setLoading(false);
            return;
        }
        // The three requests are separate subscriptions, so nothing in this code fixes the order
        // in which their results arrive.
        loadGift();
        loadGameInfo();
        loadGiftState();
    }

    private void loadGift() {
        addSubscription(ApiClient.getGameApi().getGiftDetail(giftId)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new GiftDetailSubscriber(this), new GiftDetailErrorHandler(this)));
    }

    private void loadGameInfo() {

        // The device version code is sent with the numeric gift id here. getGiftStatus and
        // getGiftCode send the id as a String instead.
        addSubscription(ApiClient.getUserApi().checkGiftGet(DeviceInfo.getInstance().getVersionCode(), giftId)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new GiftGetSubscriber(this), new GiftNoopErrorHandler(this)));
    }

    final void loadGiftState() {
        addSubscription(ApiClient.getUserApi().getGiftStatus(DeviceInfo.getInstance().getVersionCode(),
                String.valueOf(giftId))
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new GiftCountSubscriber(this), new GiftCountErrorHandler(this)));

    }

    /**
     * bindGame returns early when the gift has no game and leaves gameBean unchanged, but the gift
     * text is still bound.
     */
    void bindGift(GiftDetailBean giftDetailInfo) {
        bindGame(giftDetailInfo.game);
        bindGiftInfo(giftDetailInfo);
    }

    private void bindGame(GameBean game) {
        if (game == null) {
            return;
        }
        gameBean = game;
        com.bumptech.glide.Glide.with(this)
                .load(game.icon)
                .error(R.drawable.ic_game_default)
                .crossFade()
                .into(mImageView);

        mDownloadButton.updateState(game);
    }

    private void bindGiftInfo(GiftDetailBean giftDetailInfo) {
        mGiftName.setText(giftDetailInfo.name);

        // The remaining time is cast to int before the day suffix is appended, so a value of 3
        // shows as "3天". Zero or a negative value shows the expired label.
        if (giftDetailInfo.remainTime > 0) {
            mLastDay.setText(GameUtils.buildColoredText("剩余时间： "
                    , ((int) giftDetailInfo.remainTime + "天"), ""));
        } else {
            mLastDay.setText(GameUtils.buildColoredText("剩余时间： "
                    , "已过期", ""));
        }
        // The expiry time is shown separately from the remaining-day count.
        mDetailTime.setText(DateUtils.formatDate(giftDetailInfo.expiredTime));

        // Both texts are URL-decoded as UTF-8, trimmed, then parsed as HTML. If desc throws, usage
        // is never set, because the catch ends the method after printing the trace.
        try {
            mDetailContent.setText(Html.fromHtml(URLDecoder.decode(giftDetailInfo.desc, "utf-8").trim()));
            mDetailMethod.setText(Html.fromHtml(URLDecoder.decode(giftDetailInfo.usage, "utf-8").trim()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initCallbacks() {
        mActionbar.setActionBarCallback(new GiftDetailOverlay(this, this));
        downloadListener = new GiftDetailDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }


    /**
     * There are three states. Received disables the button, greys it out and shows the code-copy
     * row. Claimable enables it with orange text and a bordered background. Otherwise it is
     * disabled and grey with no copy row. Colours are ARGB literals.
     */
    final void updateGiftButton() {
        if (alreadyReceived) {
            mGiftButton.setEnabled(false);
            mGiftButton.setText(R.string.giftbag_get_already);
            mGiftButton.setTextColor(0xffffffff);
            mGiftButton.setBackgroundResource(R.drawable.shape_gray_with_corner);
            mLinearLayout.setVisibility(View.VISIBLE);
        } else if (canReceive) {
            mGiftButton.setEnabled(true);
            mGiftButton.setText(R.string.giftbag_get);
            mGiftButton.setTextColor(0xFFFF6A00);
            mGiftButton.setBackgroundResource(R.drawable.selector_white_orange_border_with_corner);
            mLinearLayout.setVisibility(View.GONE);
        } else {
            mGiftButton.setEnabled(false);
            mGiftButton.setText(R.string.giftbag_get_noting);
            mGiftButton.setTextColor(0xffffffff);
            mGiftButton.setBackgroundResource(R.drawable.shape_gray_with_corner);
            mLinearLayout.setVisibility(View.GONE);
        }
    }


    void updateDownload(DownloadItem task) {
        // Ignores updates before a game is bound and tasks without a bean.
        if (task == null || gameBean == null) {
            return;
        }
        if (task.gameBean == null) {
            return;
        }

        // Only a task for the bound game's appId refreshes the button.
        if (task.gameBean.appId == gameBean.appId) {
            mDownloadButton.updateState(task.gameBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the download button with DownloadManager's task for this game on each resume.
        if (gameBean != null) {
            DownloadItem task = DownloadManager.getInstance().getTaskById(gameBean.appId);
            updateDownload(task);
        }
        // Action bar type 5 is reapplied on every resume.
        mActionbar.setActionBarType(5);
    }


    /**
     * Called through DownloadDeleteCallback. It copies whatever mCodeContent currently shows and
     * logs 3085.
     */
    @Override
    public void onConfirm() {
        String copy = mCodeContent.getText().toString();
        GameUtils.copyToClipboard(copy);
        Analytics.logEventCode(3085);

    }

    @Override
    public void onCancel() {

        // The cancel path only logs 3086.
        Analytics.logEventCode(3086);
    }


    @OnClick({R.id.detail_copy, R.id.download_progress, R.id.gift_detail_download_button})
    public void onClick(View v) {
        switch (v.getId()) {
            // Copies the code text shown in mCodeContent and logs 3084.
            case R.id.detail_copy:
                String copy = mCodeContent.getText().toString();
                GameUtils.copyToClipboard(copy);
                Analytics.logEventCode(3084);
                break;
            case R.id.download_progress:
                // Debounced through GameUtils.isRepeatClick(500). A repeat click returns before
                // any request or log.
                if (GameUtils.isRepeatClick(500)) return;
                // A logged-in user requests the code directly. Otherwise a login dialog is shown
                // and stored for onDestroy. Event 3083 is logged in both cases.
                if (UserManager.getInstance().isLoggedIn()) {
                    requestGift();
                } else {
                    loginDialog = DialogHelper.showLoginDialog(this);
                }
                Analytics.logEventCode(3083);
                break;
            case R.id.gift_detail_download_button:
                // gameBean is null until bindGame has run.
                DownloadManager.getInstance().handleDownloadClick(gameBean);

                break;
            default:
                break;
        }
    }

    private void requestGift() {

        // Requests the gift code with the version code and the gift id as a String. The result
        // goes to GiftCodeSubscriber and errors to GiftCodeErrorHandler.
        addSubscription(ApiClient.getUserApi().getGiftCode(DeviceInfo.getInstance().getVersionCode(),
                String.valueOf(giftId))
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new GiftCodeSubscriber(this), new GiftCodeErrorHandler(this)));


    }

    /**
     * 显示或隐藏状态视图
     *
     * @param relative 为true时隐藏状态视图，否则显示
     * @param tag      异常情况标识
     * @param textId   提示文字
     */

    final void showStatus(boolean relative, int tag, int textId) {
        if (relative) {
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            // Clearing first keeps repeated calls from stacking state views. The new view fills
            // the container.
            mRelativeLayout.removeAllViews();
            mRelativeLayout.setVisibility(View.VISIBLE);
            View buttonView = GameUtils.createCommonStateView(this, tag, textId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRelativeLayout.addView(buttonView, params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        onLoginSucceeded(event);
    }

    private void onLoginSucceeded(String event) {
        // Only the exact "login_succ" string reacts. It resets the action bar and reruns
        // checkNetAndLoad, which resends all three requests when online.
        if ("login_succ".equals(event)) {
            mActionbar.setActionBarType(5);
            checkNetAndLoad();
        }
    }

    Handler handler = new GiftDetailHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the download listener stop callbacks into the destroyed
        // activity. The handler's pending messages are then dropped.
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadListener);
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
        // Dismisses a login dialog left open by the claim button.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }
}
