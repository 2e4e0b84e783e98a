package com.evrovan.shouyougamecenter.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.viewholder.UserListAdapter;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.login.ThirdLoginActivity;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Account-and-password login dialog. It also offers the recent accounts in a drop-down, the two
 * register dialogs and the third-party web logins.
 */
public class LoginDialog extends BaseDialogFragment {

    @BindView(R.id.login_username_et)
    EditText userNameEt;
    @BindView(R.id.login_password_et)
    EditText passwordEt;
    @BindView(R.id.login_now_btn)
    Button loginNowBtn;
    @BindView(R.id.show_password_iv)
    ImageView showPassWordIv;
    @BindView(R.id.login_account_arrow_iv)
    ImageView accountArrowIv;
    @BindView(R.id.login_linear)
    LinearLayout loginLinear;
    @BindView(R.id.load_more_loading_view)
    RelativeLayout loadingView;

    /**
     * The recent accounts, newest first. The drop-down shows them in this order, so a row's
     * position indexes this list.
     */
    List<String> savedUsernames = new ArrayList<>();
    PopupWindow accountPopup;
    /**
     * Code 0 shows the wrong user or password toast.
     */
    private final Handler messageHandler;

    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    public LoginDialog() {
        messageHandler = new LoginErrorHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_login, container);
        ButterKnife.bind(this, rootView);
        List<String> recentAccounts = UserManager.getInstance().getRecentAccounts();
        if (recentAccounts != null) {
            savedUsernames.addAll(recentAccounts);
        }
        // The arrow is shown only when there is an account to pick.
        accountArrowIv.setVisibility(savedUsernames.isEmpty() ? View.GONE : View.VISIBLE);
        accountArrowIv.setOnClickListener(new LoginDialogAccountPopupListener(this));
        return rootView;
    }

    /**
     * Every listed id must exist in dialog_login. The FragmentActivity casts below throw
     * ClassCastException under any other kind of context.
     */
    @OnClick({R.id.login_now_btn, R.id.show_password_iv, R.id.sogou_register_tv, R.id.phone_register_tv,
            R.id.login_qq_iv, R.id.login_sina_iv, R.id.login_renren_iv, R.id.login_cancle_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_now_btn:
                submitLogin();
                break;
            case R.id.show_password_iv:
                AppUtils.togglePasswordVisibility(passwordEt, showPassWordIv);
                break;
            case R.id.sogou_register_tv:
                this.dismiss();
                DialogHelper.showSogouRegisterDialog((FragmentActivity) getContext());
                break;
            case R.id.phone_register_tv:
                this.dismiss();
                DialogHelper.showPhoneRegisterDialog((FragmentActivity) getContext());
                break;
            case R.id.login_qq_iv:
                startThirdLogin("qq");
                break;
            case R.id.login_sina_iv:
                startThirdLogin("sina");
                break;
            case R.id.login_renren_iv:
                startThirdLogin("renren");
                break;
            case R.id.login_cancle_btn:
                this.dismiss();
                break;
        }
    }

    private void startThirdLogin(String type) {
        ThirdLoginActivity.start(getContext(), type);
        this.dismiss();
    }

    /**
     * Empty fields post code 0. Otherwise the form gives way to the loading view until
     * LoginResultCallback reports back.
     */
    private void submitLogin() {
        InputMethodManager imm = (InputMethodManager) GameCenterApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);
        String account = userNameEt.getEditableText().toString().trim();
        String password = passwordEt.getEditableText().toString().trim();
        if (account.length() == 0 || password.length() == 0) {
            messageHandler.sendEmptyMessage(0);
            return;
        }
        // Blocks a second submit while this one runs. LoginResultCallback re-enables it when the
        // login fails.
        loginNowBtn.setClickable(false);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.common_net_error_text);
            loginNowBtn.setClickable(true);
            return;
        }
        loginLinear.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        UserManager.getInstance().loginWithAccount(account, password, new LoginResultCallback(this));
    }

    /**
     * Drops the recent accounts below the user name field. A tap on one fills the field and
     * closes the list.
     */
    final void showAccountPopup() {
        if (savedUsernames.isEmpty()) {
            return;
        }
        if (accountPopup == null) {
            ListView listView = new ListView(getContext());
            accountPopup = new PopupWindow(listView, userNameEt.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            accountPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            accountPopup.setOutsideTouchable(true);
            listView.setAdapter(new UserListAdapter(accountPopup, getContext(), savedUsernames));
            listView.setOnItemClickListener(new LoginAccountItemClickListener(this));
        }
        if (accountPopup.isShowing()) {
            accountPopup.dismiss();
        } else {
            accountPopup.showAsDropDown(userNameEt);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
        // Drops every pending message, but only for a handler on the main looper.
        if (messageHandler != null && messageHandler.getLooper() == Looper.getMainLooper()) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }
}
