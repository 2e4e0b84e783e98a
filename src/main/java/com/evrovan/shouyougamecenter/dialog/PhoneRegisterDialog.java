package com.evrovan.shouyougamecenter.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import unnamed.ApiClient;

/**
 * Phone-number registration dialog. The user asks for an SMS code for the number (sendCodeAgainTv),
 * then registers with the code and a password (sendCodeTv) and is logged in straight away. A number
 * that is already registered switches to the "log in instead" panel.
 */
public class PhoneRegisterDialog extends BaseDialogFragment {

    @BindView(R.id.enter_phonenum_et)
    EditText enterPhoneNum;
    @BindView(R.id.send_code_again_tv)
    TextView sendCodeAgainTv;
    @BindView(R.id.send_phone_register_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.phone_register_linear)
    LinearLayout registerLinear;
    @BindView(R.id.phone_register_success_linear)
    LinearLayout registerSuccessLinear;
    @BindView(R.id.login_now_btn)
    Button loginBtn;
    @BindView(R.id.login_cancle_btn)
    Button loginCancleBtn;
    @BindView(R.id.enter_captcha_et)
    EditText captchaEt;
    @BindView(R.id.phone_register_password_et)
    EditText loadCodeEt;
    @BindView(R.id.show_password_iv)
    ImageView showPwdIv;
    @BindView(R.id.registered_tv)
    TextView registeredTv;
    @BindView(R.id.load_more_loading_view)
    RelativeLayout loadingMoreContainer;
    @BindView(R.id.loading_text)
    TextView loadingTt;

    /**
     * The phone field's text, kept up to date by PhoneRegisterPhoneWatcher.
     */
    String phoneNumber;
    private String password;

    public static PhoneRegisterDialog newInstance() {
        return new PhoneRegisterDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_phone_register, container);
        // Must precede the watchers, which dereference the bound fields.
        ButterKnife.bind(this, rootView);
        enterPhoneNum.addTextChangedListener(new PhoneRegisterPhoneWatcher(this));
        loadCodeEt.addTextChangedListener(new PhoneRegisterCodeWatcher(this));
        return rootView;
    }

    /**
     * Every listed id must exist in dialog_phone_register. The FragmentActivity casts below throw
     * ClassCastException under any other kind of context.
     */
    @OnClick({R.id.send_code_again_tv, R.id.send_phone_register_code_tv, R.id.login_now_btn, R.id.login_cancle_btn,
            R.id.show_password_iv, R.id.account_login_phone_tv, R.id.sogou_register_tv, R.id.register_agreement_tv,
            R.id.privacy_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_again_tv:
                sendSmsCode();
                break;
            case R.id.send_phone_register_code_tv:
                submitRegister();
                break;
            case R.id.show_password_iv:
                AppUtils.togglePasswordVisibility(loadCodeEt, showPwdIv);
                break;
            case R.id.login_now_btn:
            case R.id.account_login_phone_tv:
                this.dismiss();
                DialogHelper.showLoginDialog((FragmentActivity) getContext());
                break;
            case R.id.sogou_register_tv:
                this.dismiss();
                DialogHelper.showSogouRegisterDialog((FragmentActivity) getContext());
                break;
            case R.id.login_cancle_btn:
                this.dismiss();
                break;
            case R.id.privacy_tv:
                openWebPage("http://corp.gamecenter.example/private.html", "隐私政策");
                break;
            case R.id.register_agreement_tv:
                openWebPage("http://www.gamecenter.example/html/protocal/index.html", "游戏中心服务协议");
                break;
        }
    }

    /**
     * Asks the server to text a code to phoneNumber. RegisterResultAction starts the resend
     * countdown or, for a registered number, shows the log-in panel.
     */
    private void sendSmsCode() {
        if (!DateUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.common_net_error_text);
            return;
        }
        // RegisterErrorAction makes it clickable again; on success the countdown owns it.
        sendCodeAgainTv.setClickable(false);
        showLoading("正在发送验证码");
        addSubscription(ApiClient.getUserApi().sendSmsCaptcha(DeviceInfo.getInstance().getVersionCode(), phoneNumber)
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new RegisterResultAction(this), new RegisterErrorAction(this)));
    }

    /**
     * Registers phoneNumber with the texted code and the password. SendCodeResultAction logs in
     * on success.
     */
    private void submitRegister() {
        InputMethodManager imm = (InputMethodManager) GameCenterApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loadCodeEt.getWindowToken(), 0);
        String captcha = captchaEt.getEditableText().toString().trim();
        password = loadCodeEt.getEditableText().toString().trim();
        if (!DateUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (captcha.length() == 0) {
            ToastUtils.showToast("请输入短信验证码");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToast("密码6-16位字符，区分大小写");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.common_net_error_text);
            return;
        }
        // Both result actions make it clickable again.
        sendCodeTv.setClickable(false);
        showLoading("正在注册");
        addSubscription(ApiClient.getUserApi().registerBySms(captcha, DeviceInfo.getInstance().getDeviceId(),
                DeviceInfo.getInstance().getVersionCode(), phoneNumber, password,
                DeviceInfo.getInstance().getChannel())
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new SendCodeResultAction(this), new SendCodeErrorAction(this)));
    }

    /**
     * Logs the new account in; PhoneRegisterCallback closes the dialog or shows the message.
     */
    final void loginAfterRegister() {
        UserManager.getInstance().loginWithAccount(phoneNumber, password, new PhoneRegisterCallback(this));
    }

    private void showLoading(String text) {
        loadingTt.setText(text);
        loadingMoreContainer.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingMoreContainer.setVisibility(View.GONE);
    }
}
