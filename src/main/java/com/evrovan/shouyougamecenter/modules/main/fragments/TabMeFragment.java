/*
 * Shows the "me" tab: the user's nickname, account and avatar, up to three icons of games the user
 * has played, and entries that open user-center screens. Display state is read from the
 * UserManager singleton on every onResume, and again when a "login_succ" or "login_out" String
 * arrives over EventBus, which is registered in onCreate and unregistered in onDestroy. The
 * played-games list is requested with the current user's session fields and is drawn by
 * showGameIcons. Entries that need an account go through navigateIfLoggedIn, which shows a login
 * dialog instead of opening the screen when nobody is logged in.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyGameBean;
import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;
import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.usercenter.CustomerServiceActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MyGameActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MyGiftBagActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MySPeasActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.SettingActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.ScreenUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CircleImageView;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.BaseFragment;

/**
 * 我的页,包括用户登录部分，基本设置，游戏功能
 */
public class TabMeFragment extends BaseFragment {

    private String tag = TabMeFragment.class.getSimpleName();
    Unbinder unbinder;
    private LayoutInflater layoutInflater;
    /**
     * ButterKnife.bind in onCreateView fills these fields; they are null before it runs, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.view_nav)
    CustomActionBar mActionBar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.rl_my_game)
    LinearLayout rlMyGame;
    @BindView(R.id.rl_my_gift)
    RelativeLayout rlMyGift;
    @BindView(R.id.rl_my_sdou)
    RelativeLayout rlMySdou;
    @BindView(R.id.rl_question_feedback)
    RelativeLayout rlQuestionFeedback;

    @BindView(R.id.rl_general_setting)
    RelativeLayout rlGeneralSetting;

    @BindView(R.id.game_image)
    LinearLayout mLinearLayout;

    public static TabMeFragment newInstance(Bundle bundle) {
        TabMeFragment fragment = new TabMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 保存对应的layoutInflater
        layoutInflater = inflater;
        // rootView survives view destruction, so the layout is inflated only on the first call.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, rootView);
        }

        // A reused rootView may still belong to the previous container; it is detached because a
        // View can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call, including the first one that already bound above; the
        // unbinder field keeps only this latest binding, and onDestroy releases that one.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the header is refilled from UserManager and the action bar callback is
        // replaced; played games are requested only for a logged-in user.
        updateUserInfo();
        initActionBarCallback();
        // 获取我的游戏列表
        if (UserManager.getInstance().isLoggedIn()) {
            loadUserGames();
        }
        mActionBar.setActionBarType(4);
    }

    /**
     * When logged in, an empty nickname falls back to the fixed prefix plus uid, the account line
     * shows the email only when uid is non-zero, and a portrait lacking "http:" gets it prepended,
     * so a value starting with "//" becomes an http address. When logged out, the avatar is left
     * as it is.
     */
    private void updateUserInfo() {
        UserBaseInfoBean mUser = UserManager.getInstance().getUserBaseInfo();
        if (UserManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(mUser.nickName)) {
                tvNickname.setText(mUser.nickName);
            } else {
                tvNickname.setText("示例用户：" + mUser.uid);
            }
            tvAccount.setVisibility(View.VISIBLE);
            if (mUser.uid != 0) {
                UserBean uBean = UserManager.getInstance().getCurrentUser();
                tvAccount.setText("帐号：" + uBean.userInfo.email);
            }
            if (!TextUtils.isEmpty(mUser.portrait)) {
                String avatarUrl = mUser.portrait;
                if (!avatarUrl.contains("http:")) {
                    avatarUrl = "http:" + avatarUrl;
                }
                // 头像加载
                Glide.with(context)
                        .load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_default_avatar).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.img_default_avatar);
            }
            // The nickname only reacts to taps when logged out, and in that case onClick opens the
            // login dialog.
            tvNickname.setClickable(false);
        } else {
            tvNickname.setText(R.string.login_user);
            tvAccount.setVisibility(View.GONE);
            tvNickname.setClickable(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mActionBar.setActionBarType(4);
    }

    private void initActionBarCallback() {
        mActionBar.setActionBarCallback(new ActionBarBackListener(context));
    }

    /**
     * Draws the same header as updateUserInfo, but picks the branch by whether UserManager returns
     * base info at all, not by isLoggedIn.
     */
    private void refreshUserInfo() {
        UserBaseInfoBean mUser = UserManager.getInstance().getUserBaseInfo();
        if (mUser != null) {
            UserManager.getInstance().setUserBaseInfo(mUser);
            if (!TextUtils.isEmpty(mUser.nickName)) {
                tvNickname.setText(mUser.nickName);
            } else {
                tvNickname.setText("示例用户：" + mUser.uid);
            }
            tvAccount.setVisibility(View.VISIBLE);
            if (mUser.uid != 0) {
                UserBean uBean = UserManager.getInstance().getCurrentUser();
                tvAccount.setText("帐号：" + uBean.userInfo.email);
            }
            if (!TextUtils.isEmpty(mUser.portrait)) {
                String avatarUrl = mUser.portrait;
                if (!avatarUrl.contains("http:")) {
                    avatarUrl = "http:" + avatarUrl;
                }
                // 头像加载
                Glide.with(context)
                        .load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_default_avatar)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.img_default_avatar);
            }
            tvNickname.setClickable(false);
        } else {
            tvNickname.setText(R.string.login_user);
            tvAccount.setVisibility(View.GONE);
            tvNickname.setClickable(true);
        }
    }

    // 登录态改变时的一些操作
    private void handleLoginEvent(String msg) {
        // Only the two strings below change the header; any other String posted to the bus just
        // resets the action bar type.
        mActionBar.setActionBarType(4);
        if ("login_out".equals(msg)) {  // 退出登录
            tvNickname.setText(R.string.login_user);
            tvNickname.setClickable(true);
            tvAccount.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.unlogin_img);
            mLinearLayout.removeAllViews();
        } else if ("login_succ".equals(msg)) { // 登录成功
            // 刷新用户信息
            refreshUserInfo();
            // 刷新我的游戏列表
            loadUserGames();
        }
    }

    /**
     * 加载我的游戏列表数据
     */
    private void loadUserGames() {
        //获取当前登录用户
        UserBean user = UserManager.getInstance().getCurrentUser();
        // With no current user, nothing is requested and the icon row keeps its previous content.
        if (user != null) {
            addSubscription(ApiClient.getUserApi().getPlayedGames(DeviceInfo.getInstance().getVersionCode(),
                    user.sessionKey, user.sgid, user.userId).compose(ThreadTransformers
                    .createTransformer())
                    .subscribe(new MyGamesSubscriber(this), new MyGamesErrorSubscriber(this)));
        }
    }

    /**
     * 展示已登陆用户的游戏列表的icon
     */
    public void showGameIcons(List<MyGameBean> list) {
        // Shows at most three icons: five games give three, two give two, and an empty list leaves
        // the row cleared.
        mLinearLayout.removeAllViews();
        int res = 3;
        if (list.size() <= res) {
            res = list.size();
        }
        for (int i = 0; i < res; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(40.0F), ScreenUtils.dpToPx(40.0F));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(list.get(i).icon)
                    .error(R.drawable.ic_game_default).crossFade().into(imageView);
            // The padding is in raw pixels, unlike the 40dp size.
            imageView.setPadding(8, 8, 8, 8);
            mLinearLayout.addView(imageView);
        }
    }

    /**
     * Logged-out taps show the login dialog unless isRepeatClick(500) reports a repeat;
     * getContext() is cast to FragmentActivity, so the host must be one.
     */
    public void navigateIfLoggedIn(Class<? extends Activity> activityClass){
        if (UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.startActivity(getActivity(), activityClass);
        } else {
            if (GameUtils.isRepeatClick(500)) {
                return;
            }
            DialogHelper.showLoginDialog((FragmentActivity) getContext());
        }
    }

    // 接受EventBus发送的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Receives every String posted to the default bus, on the main thread.
        handleLoginEvent(msg);
    }

    /**
     * Codes are logged whether or not the screen actually opened; nickname and avatar share a case
     * that only opens the login dialog when logged out, and settings opens without a login check.
     */
    @OnClick({R.id.tv_nickname, R.id.rl_my_game, R.id.rl_my_gift, R.id.rl_my_sdou, R.id.rl_question_feedback, R.id.rl_general_setting, R.id.iv_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nickname:
            case R.id.iv_avatar:
                if (GameUtils.isRepeatClick(500)) {
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    DialogHelper.showLoginDialog((FragmentActivity) getContext());
                }
                Analytics.logEventCode(3200);
                break;
            case R.id.rl_my_game:
                navigateIfLoggedIn(MyGameActivity.class);
                Analytics.logEventCode(3201);
                break;
            case R.id.rl_my_gift:
                navigateIfLoggedIn(MyGiftBagActivity.class);
                Analytics.logEventCode(3202);
                break;
            case R.id.rl_my_sdou:
                navigateIfLoggedIn(MySPeasActivity.class);
                Analytics.logEventCode(3203);
                break;
            case R.id.rl_question_feedback:
                navigateIfLoggedIn(CustomerServiceActivity.class);
                Analytics.logEventCode(3205);
                break;
            case R.id.rl_general_setting:
                ActivityNavigator.startActivity(getActivity(), SettingActivity.class);
                Analytics.logEventCode(3204);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Releases only the binding from the latest onCreateView, then stops receiving EventBus
        // strings.
        super.onDestroy();
        // 解绑
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
