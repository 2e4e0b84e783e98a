/*
 * Binds SogouRegisterDialog's views: the constructor finds each required view in the layout it is
 * given, casts it into the dialog's field and attaches a separate click object to each id the
 * dialog handles in onClick. Views kept only for their listener are stored in private fields so
 * unbind can detach them. unbind clears the dialog's fields and listeners and may run only once.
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

public class SogouRegisterDialog_ViewBinding implements Unbinder {
    private SogouRegisterDialog target;

    @UiThread
    public SogouRegisterDialog_ViewBinding(SogouRegisterDialog target, View view) {
        // Stored first so unbind can reach the dialog; it also serves as the bound flag.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing, so the layout passed in must contain every id used here.
        target.accountEt = Utils.findRequiredViewAsType(view, R.id.sogou_register_account_et, "field 'accountEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(view, R.id.sogou_register_password_et, "field 'passwordEt'", EditText.class);
        // findRequiredView and castView are used in sequence so the raw View can be kept for
        // unbinding; castView throws if the view is not a Button.
        View view1 = Utils.findRequiredView(view, R.id.register_now_btn, "field 'registerBtn' and method 'onClick'");
        target.registerBtn = Utils.castView(view1, R.id.register_now_btn, "field 'registerBtn'", Button.class);
        viewRegisterBtn = view1;
        view1.setOnClickListener(new SogouRegisterRegisterNowClick(this, target));
        target.successLinear = Utils.findRequiredViewAsType(view, R.id.sogou_register_success, "field 'successLinear'", LinearLayout.class);
        target.sogouRegisterLinear = Utils.findRequiredViewAsType(view, R.id.sogou_register_linear, "field 'sogouRegisterLinear'", LinearLayout.class);
        target.registeredTv = Utils.findRequiredViewAsType(view, R.id.registered_tv, "field 'registeredTv'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.show_password_iv, "field 'showPassWordIv' and method 'onClick'");
        target.showPassWordIv = Utils.castView(view2, R.id.show_password_iv, "field 'showPassWordIv'", ImageView.class);
        viewShowPwdIv = view2;
        view2.setOnClickListener(new SogouRegisterShowPasswordClick(this, target));
        target.loadingMoreContainer = Utils.findRequiredViewAsType(view, R.id.load_more_loading_view, "field 'loadingMoreContainer'", RelativeLayout.class);
        // Ids bound only for clicks have no field on the dialog; the View is kept here solely so
        // unbind can remove its listener.
        View view3 = Utils.findRequiredView(view, R.id.account_login_sogou_tv, "method 'onClick'");
        viewAccountLoginSogouTv = view3;
        view3.setOnClickListener(new SogouRegisterAccountLoginClick(this, target));
        View view4 = Utils.findRequiredView(view, R.id.phone_register_tv, "method 'onClick'");
        viewPhoneRegisterTv = view4;
        view4.setOnClickListener(new SogouRegisterPhoneRegisterClick(this, target));
        View view5 = Utils.findRequiredView(view, R.id.login_now_btn, "method 'onClick'");
        viewLoginNowBtn = view5;
        view5.setOnClickListener(new SogouRegisterLoginNowClick(this, target));
        View view6 = Utils.findRequiredView(view, R.id.login_cancle_btn, "method 'onClick'");
        viewLoginCancleBtn = view6;
        view6.setOnClickListener(new SogouRegisterCancelClick(this, target));
        View view7 = Utils.findRequiredView(view, R.id.register_agreement_tv, "method 'onClick'");
        viewRegisterAgreementTv = view7;
        view7.setOnClickListener(new SogouRegisterAgreementClick(this, target));
        View view8 = Utils.findRequiredView(view, R.id.privacy_tv, "method 'onClick'");
        viewPrivacyTv = view8;
        view8.setOnClickListener(new SogouRegisterPrivacyClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SogouRegisterDialog target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field writes, so the binding counts as unbound even if a later step
        // throws.
        this.target = null;

        // Dialog fields go back to null; dialog code that runs after unbind must not touch these
        // views.
        target.accountEt = null;
        target.passwordEt = null;
        target.registerBtn = null;
        target.successLinear = null;
        target.sogouRegisterLinear = null;
        target.registeredTv = null;
        target.showPassWordIv = null;
        target.loadingMoreContainer = null;

        // Listeners are removed before the references are dropped, so a released view no longer
        // calls into the dialog.
        viewRegisterBtn.setOnClickListener(null);
        viewRegisterBtn = null;
        viewShowPwdIv.setOnClickListener(null);
        viewShowPwdIv = null;
        viewAccountLoginSogouTv.setOnClickListener(null);
        viewAccountLoginSogouTv = null;
        viewPhoneRegisterTv.setOnClickListener(null);
        viewPhoneRegisterTv = null;
        viewLoginNowBtn.setOnClickListener(null);
        viewLoginNowBtn = null;
        viewLoginCancleBtn.setOnClickListener(null);
        viewLoginCancleBtn = null;
        viewRegisterAgreementTv.setOnClickListener(null);
        viewRegisterAgreementTv = null;
        viewPrivacyTv.setOnClickListener(null);
        viewPrivacyTv = null;
    }
    /**
     * Saved in the constructor and used only by unbind.
     */
    private View viewRegisterBtn;
    private View viewShowPwdIv;
    private View viewAccountLoginSogouTv;
    private View viewPhoneRegisterTv;
    private View viewLoginNowBtn;
    private View viewLoginCancleBtn;
    private View viewRegisterAgreementTv;
    private View viewPrivacyTv;
}
