/*
 * Binds PhoneRegisterDialog's views: the constructor finds each required view, writes the typed
 * ones into the dialog's fields and attaches a dedicated click object to each clickable id. The
 * watchers and result actions later read these fields, so they only work between construction and
 * unbind. unbind reverses everything once: it sets the dialog fields to null, removes the
 * listeners and releases the stored views.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class PhoneRegisterDialog_ViewBinding implements Unbinder {
    private PhoneRegisterDialog target;

    @UiThread
    public PhoneRegisterDialog_ViewBinding(PhoneRegisterDialog target, View view) {
        // Held so unbind can clear the target's fields; once it is null, the binding is spent.
        this.target = target;

        // A missing id makes findRequiredViewAsType throw IllegalStateException, so the layout
        // passed in must contain every id used here.
        target.enterPhoneNum = Utils.findRequiredViewAsType(view, R.id.enter_phonenum_et, "field 'enterPhoneNum'", EditText.class);
        // The description string names both the field and onClick, so a failed lookup reports
        // both; castView then checks that the view is a TextView.
        View view1 = Utils.findRequiredView(view, R.id.send_code_again_tv, "field 'sendCodeAgainTv' and method 'onClick'");
        target.sendCodeAgainTv = Utils.castView(view1, R.id.send_code_again_tv, "field 'sendCodeAgainTv'", TextView.class);
        // The raw View is kept beside the typed field so unbind can remove its listener even after
        // the dialog's field is already null.
        viewSendCodeAgainIv = view1;
        view1.setOnClickListener(new PhoneRegisterSendCodeAgainClick(this, target));
        View view2 = Utils.findRequiredView(view, R.id.send_phone_register_code_tv, "field 'sendCodeTv' and method 'onClick'");
        target.sendCodeTv = Utils.castView(view2, R.id.send_phone_register_code_tv, "field 'sendCodeTv'", TextView.class);
        viewSendCodeTv = view2;
        view2.setOnClickListener(new PhoneRegisterSendCodeClick(this, target));
        target.registerLinear = Utils.findRequiredViewAsType(view, R.id.phone_register_linear, "field 'registerLinear'", LinearLayout.class);
        target.registerSuccessLinear = Utils.findRequiredViewAsType(view, R.id.phone_register_success_linear, "field 'registerSuccessLinear'", LinearLayout.class);
        View view3 = Utils.findRequiredView(view, R.id.login_now_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view3, R.id.login_now_btn, "field 'loginBtn'", Button.class);
        viewLoginBtn = view3;
        view3.setOnClickListener(new PhoneRegisterLoginNowClick(this, target));
        View view4 = Utils.findRequiredView(view, R.id.login_cancle_btn, "field 'loginCancleBtn' and method 'onClick'");
        target.loginCancleBtn = Utils.castView(view4, R.id.login_cancle_btn, "field 'loginCancleBtn'", Button.class);
        viewLoginCancleBtn = view4;
        view4.setOnClickListener(new PhoneRegisterCancelClick(this, target));
        target.captchaEt = Utils.findRequiredViewAsType(view, R.id.enter_captcha_et, "field 'captchaEt'", EditText.class);
        // loadCodeEt is bound to phone_register_password_et; PhoneRegisterCodeWatcher checks this
        // field's text to pick sendCodeTv's background.
        target.loadCodeEt = Utils.findRequiredViewAsType(view, R.id.phone_register_password_et, "field 'loadCodeEt'", EditText.class);
        View view5 = Utils.findRequiredView(view, R.id.show_password_iv, "field 'showPwdIv' and method 'onClick'");
        target.showPwdIv = Utils.castView(view5, R.id.show_password_iv, "field 'showPwdIv'", ImageView.class);
        viewShowPwdIv = view5;
        view5.setOnClickListener(new PhoneRegisterShowPasswordClick(this, target));
        target.registeredTv = Utils.findRequiredViewAsType(view, R.id.registered_tv, "field 'registeredTv'", TextView.class);
        // loadingMoreContainer and loadingTt get no listener and are not stored here, so unbind
        // only nulls them on the dialog.
        target.loadingMoreContainer = Utils.findRequiredViewAsType(view, R.id.load_more_loading_view, "field 'loadingMoreContainer'", RelativeLayout.class);
        target.loadingTt = Utils.findRequiredViewAsType(view, R.id.loading_text, "field 'loadingTt'", TextView.class);
        // These four ids have no field on the dialog; they are looked up only for their click
        // handlers, so the private fields below are the only references kept.
        View view6 = Utils.findRequiredView(view, R.id.account_login_phone_tv, "method 'onClick'");
        viewAccountLoginPhoneTv1 = view6;
        view6.setOnClickListener(new PhoneRegisterAccountLoginClick(this, target));
        View view7 = Utils.findRequiredView(view, R.id.sogou_register_tv, "method 'onClick'");
        viewSougouRegisterTv2 = view7;
        view7.setOnClickListener(new PhoneRegisterSogouRegisterClick(this, target));
        View view8 = Utils.findRequiredView(view, R.id.register_agreement_tv, "method 'onClick'");
        viewRegisterAgreementTv = view8;
        view8.setOnClickListener(new PhoneRegisterAgreementClick(this, target));
        View view9 = Utils.findRequiredView(view, R.id.privacy_tv, "method 'onClick'");
        viewPrivacyTv = view9;
        view9.setOnClickListener(new PhoneRegisterPrivacyClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneRegisterDialog target = this.target;
        // Throws on a second call, so unbind must run exactly once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These thirteen resets match the thirteen fields the constructor assigned; after this, a
        // text watcher that still ran would hit a NullPointerException on loadCodeEt or
        // enterPhoneNum.
        target.enterPhoneNum = null;
        target.sendCodeAgainTv = null;
        target.sendCodeTv = null;
        target.registerLinear = null;
        target.registerSuccessLinear = null;
        target.loginBtn = null;
        target.loginCancleBtn = null;
        target.captchaEt = null;
        target.loadCodeEt = null;
        target.showPwdIv = null;
        target.registeredTv = null;
        target.loadingMoreContainer = null;
        target.loadingTt = null;

        // Nine listeners are detached, one for each click object set in the constructor, and each
        // stored View is then released.
        viewSendCodeAgainIv.setOnClickListener(null);
        viewSendCodeAgainIv = null;
        viewSendCodeTv.setOnClickListener(null);
        viewSendCodeTv = null;
        viewLoginBtn.setOnClickListener(null);
        viewLoginBtn = null;
        viewLoginCancleBtn.setOnClickListener(null);
        viewLoginCancleBtn = null;
        viewShowPwdIv.setOnClickListener(null);
        viewShowPwdIv = null;
        viewAccountLoginPhoneTv1.setOnClickListener(null);
        viewAccountLoginPhoneTv1 = null;
        viewSougouRegisterTv2.setOnClickListener(null);
        viewSougouRegisterTv2 = null;
        viewRegisterAgreementTv.setOnClickListener(null);
        viewRegisterAgreementTv = null;
        viewPrivacyTv.setOnClickListener(null);
        viewPrivacyTv = null;
    }
    /**
     * Written only in the constructor and cleared only in unbind.
     */
    private View viewSendCodeAgainIv;
    private View viewSendCodeTv;
    private View viewLoginBtn;
    private View viewLoginCancleBtn;
    private View viewShowPwdIv;
    private View viewAccountLoginPhoneTv1;
    private View viewSougouRegisterTv2;
    private View viewRegisterAgreementTv;
    private View viewPrivacyTv;
}
