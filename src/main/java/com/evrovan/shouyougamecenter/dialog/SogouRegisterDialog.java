/*
 * Drives an account-registration dialog: onClick routes taps, and the register button runs
 * submitRegister, which validates both fields and then sends a registration request whose success
 * goes to SogouRegisterResultAction and whose error goes to SogouRegisterErrorAction. Failed
 * checks are reported only by sending a numeric code to messageHandler, which the constructor
 * builds around this dialog. validateInput captures account and password, and loginWithAccount
 * later reuses them. onDestroy drops pending handler messages.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import unnamed.ApiClient;
import unnamed.Analytics;

public class SogouRegisterDialog extends BaseDialogFragment {

    @BindView(R.id.sogou_register_account_et)
    EditText accountEt;
    @BindView(R.id.sogou_register_password_et)
    EditText passwordEt;
    @BindView(R.id.register_now_btn)
    Button registerBtn;
    @BindView(R.id.sogou_register_success)
    LinearLayout successLinear;
    @BindView(R.id.sogou_register_linear)
    LinearLayout sogouRegisterLinear;
    @BindView(R.id.registered_tv)
    TextView registeredTv;
    @BindView(R.id.show_password_iv)
    ImageView showPassWordIv;
    @BindView(R.id.load_more_loading_view)
    RelativeLayout loadingMoreContainer;

    /**
     * Trimmed field values that validateInput writes even when validation fails; loginWithAccount
     * sends them as they stand.
     */
    String account;
    String password;
    /**
     * Message codes sent to messageHandler, one for each failing check in validateInput;
     * msgAccountNotLetter covers both the length rule and the first-letter rule.
     */
    protected final int msgAccountEmpty = 0;
    protected final int msgAccountNotLetter = 1;
    protected final int msgPasswordEmpty = 2;
    protected final int msgPasswordTooShort = 3;
    protected final int msgAccountInvalid = 4;
    protected final int msgPasswordInvalid = 5;
    protected final int msgAccountUppercase = 6;
    private final Handler messageHandler;

    public static SogouRegisterDialog newInstance() {
        return new SogouRegisterDialog();
    }

    public SogouRegisterDialog() {
        messageHandler = new SogouRegisterMessageHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_sogou_register, container);
        // Binding must come before addTextWatchers, since accountEt and passwordEt are null until
        // ButterKnife.bind fills them.
        ButterKnife.bind(this, rootView);
        addTextWatchers();
        return rootView;
    }

    @OnClick({R.id.register_now_btn, R.id.show_password_iv, R.id.phone_register_tv, R.id.account_login_sogou_tv, R.id.privacy_tv, R.id.register_agreement_tv, R.id.login_now_btn, R.id.login_cancle_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Event 3237 is logged after submitRegister returns, so it is logged on every tap,
            // even when validation or the network check stops the request.
            case R.id.register_now_btn:
                submitRegister();
                Analytics.logEventCode(3237);
                break;
            case R.id.show_password_iv:
                AppUtils.togglePasswordVisibility(passwordEt, showPassWordIv);
                break;
            // Dismisses first, then opens the next dialog; getContext() must be a
            // FragmentActivity, or the cast throws ClassCastException.
            case R.id.phone_register_tv:
                this.dismiss();
                DialogHelper.showPhoneRegisterDialog((FragmentActivity) getContext());
                Analytics.logEventCode(3239);
                break;
            case R.id.account_login_sogou_tv:
                this.dismiss();
                DialogHelper.showLoginDialog((FragmentActivity) getContext());
                Analytics.logEventCode(3238);
                break;
            case R.id.privacy_tv:
                openWebPage("http://corp.gamecenter.example/private.html", "隐私政策");
                break;
            case R.id.register_agreement_tv:
                openWebPage("http://www.gamecenter.example/html/protocal/index.html", "游戏中心服务协议");
                break;
            case R.id.login_now_btn:
                this.dismiss();
                DialogHelper.showLoginDialog((FragmentActivity) getContext());
                break;
            case R.id.login_cancle_btn:
                this.dismiss();
                break;
        }
    }

    private void submitRegister() {
        // The keyboard is hidden on every submit, before validation, whether or not the input
        // passes.
        InputMethodManager imm = (InputMethodManager) GameCenterApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);
        boolean valid = validateInput();
        if (valid) {
            // Disabled to block a second submit while the request is pending; the no-network path
            // re-enables it at once, and the result and error actions handle the request's
            // outcome.
            registerBtn.setClickable(false);
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.common_net_error_text);
                registerBtn.setClickable(true);
                return;
            }
            loadingMoreContainer.setVisibility(View.VISIBLE);
            // The result goes to SogouRegisterResultAction and any error to
            // SogouRegisterErrorAction, each holding this dialog.
            addSubscription(ApiClient.getUserApi().registerByPassport("", "",
                    DeviceInfo.getInstance().getVersionCode(),
                    password, DeviceInfo.getInstance().getChannel(),
                    account).compose(ThreadTransformers.createTransformer())
                    .subscribe(new SogouRegisterResultAction(this),
                            new SogouRegisterErrorAction(this)));
        }
    }

    /**
     * Logs event 3247, then logs in with the account and password stored by the last
     * validateInput; SogouRegisterCallback receives the result.
     */
    final void loginWithAccount() {
        Analytics.logEventCode(3247);
        UserManager.getInstance().loginWithAccount(account, password, new SogouRegisterCallback(this));
    }

    /**
     * Checks stop at the first failure and send one code. For the account, an empty value sends
     * msgAccountEmpty, a length outside 4..16 or a non-letter first character sends
     * msgAccountNotLetter, any A-Z sends msgAccountUppercase, and anything other than a lowercase
     * ASCII letter followed by 3 to 15 of a-z, 0-9, underscore, dot or hyphen sends
     * msgAccountInvalid. For example, "abc" fails on length, "Abcd" on uppercase, "ab#d" and
     * "éabc" on the pattern, and "abcd" passes.
     */
    private boolean validateInput() {
        account = accountEt.getEditableText().toString().trim();
        password = passwordEt.getEditableText().toString().trim();

        if (account == null || account.trim().equals("")) {
            messageHandler.sendEmptyMessage(msgAccountEmpty);
            return false;
        } else if (account.length() < 4 || account.length() > 16 || !Character.isLetter(account.charAt(0))) {
            messageHandler.sendEmptyMessage(msgAccountNotLetter);
            return false;
        } else if (account.matches(".*[A-Z]+.*")) {
            messageHandler.sendEmptyMessage(msgAccountUppercase);
            return false;
        } else if (!account.matches("[a-z]([a-z0-9_.-]{3,15})")) {
            messageHandler.sendEmptyMessage(msgAccountInvalid);
            return false;
        } else {
            // The password is checked only after the account passes: an empty value gives
            // msgPasswordEmpty, a length outside 6..16 gives msgPasswordTooShort even when it is
            // too long, and any character other than ASCII letters, digits or the listed symbols
            // gives msgPasswordInvalid, for example the inner space in "abc 1234".
            if (password == null || password.trim().equals("")) {
                messageHandler.sendEmptyMessage(msgPasswordEmpty);
                return false;
            } else if (password.length() < 6 || password.length() > 16) {
                messageHandler.sendEmptyMessage(msgPasswordTooShort);
                return false;
            } else if (!password.matches("([a-zA-Z0-9]|[-_!@#%&*\\[\\]|?+\\{\\},.;:]){6,16}")) {
                messageHandler.sendEmptyMessage(msgPasswordInvalid);
                return false;
            } else {
                return true;
            }
        }
    }

    public void addTextWatchers() {
        // A single watcher instance listens to both fields; calling this twice would attach a
        // second one to each.
        SogouRegisterTextWatcher watcher = new SogouRegisterTextWatcher(this);
        accountEt.addTextChangedListener(watcher);
        passwordEt.addTextChangedListener(watcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback so none reaches the dialog after destruction;
        // the check limits this to a handler running on the main looper.
        if (messageHandler != null && messageHandler.getLooper() == Looper.getMainLooper()) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }
}
