package com.evrovan.shouyougamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

/**
 * Binds LoginDialog's fields and onClick handler to a root view, and unbind undoes both. One
 * instance serves one target.
 */
public class LoginDialog_ViewBinding implements Unbinder {
    private LoginDialog target;

    /**
     * Runs on the UI thread after inflation. Every id must exist in the layout with the expected
     * type, or the find calls throw.
     */
    @UiThread
    public LoginDialog_ViewBinding(LoginDialog target, View view) {
        this.target = target;

        target.userNameEt = Utils.findRequiredViewAsType(view, R.id.login_username_et, "field 'userNameEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(view, R.id.login_password_et, "field 'passwordEt'", EditText.class);
        View view1 = Utils.findRequiredView(view, R.id.login_now_btn, "field 'loginNowBtn' and method 'onClick'");
        target.loginNowBtn = Utils.castView(view1, R.id.login_now_btn, "field 'loginNowBtn'", Button.class);
        // Kept so unbind can clear the listener. Views from sogou_register_tv on have no target
        // field and are reachable only through these private fields.
        viewLoginNowBtn = view1;
        view1.setOnClickListener(new LoginDialogLoginNowListener(this, target));
        View view2 = Utils.findRequiredView(view, R.id.show_password_iv, "field 'showPassWordIv' and method 'onClick'");
        target.showPassWordIv = Utils.castView(view2, R.id.show_password_iv, "field 'showPassWordIv'", ImageView.class);
        viewShowPwdIv = view2;
        view2.setOnClickListener(new LoginDialogShowPasswordListener(this, target));
        target.accountArrowIv = Utils.findRequiredViewAsType(view, R.id.login_account_arrow_iv, "field 'accountArrowIv'", ImageView.class);
        target.loginLinear = Utils.findRequiredViewAsType(view, R.id.login_linear, "field 'loginLinear'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(view, R.id.load_more_loading_view, "field 'loadingView'", RelativeLayout.class);
        View view3 = Utils.findRequiredView(view, R.id.sogou_register_tv, "method 'onClick'");
        viewSogouRegisterTv = view3;
        view3.setOnClickListener(new LoginDialogSogouRegisterListener(this, target));
        View view4 = Utils.findRequiredView(view, R.id.phone_register_tv, "method 'onClick'");
        viewPhoneRegisterTv = view4;
        view4.setOnClickListener(new LoginDialogPhoneRegisterListener(this, target));
        View view5 = Utils.findRequiredView(view, R.id.login_qq_iv, "method 'onClick'");
        viewLoginQqIv = view5;
        view5.setOnClickListener(new LoginDialogQQLoginListener(this, target));
        View view6 = Utils.findRequiredView(view, R.id.login_sina_iv, "method 'onClick'");
        viewLoginSinaIv = view6;
        view6.setOnClickListener(new LoginDialogSinaLoginListener(this, target));
        View view7 = Utils.findRequiredView(view, R.id.login_renren_iv, "method 'onClick'");
        viewLoginRenrenIv = view7;
        view7.setOnClickListener(new LoginDialogClickListener(this, target));
        View view8 = Utils.findRequiredView(view, R.id.login_cancle_btn, "method 'onClick'");
        viewLoginCancleBtn = view8;
        view8.setOnClickListener(new LoginDialogAltClickListener(this, target));
    }

    /**
     * target is cleared first, so a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userNameEt = null;
        target.passwordEt = null;
        target.loginNowBtn = null;
        target.showPassWordIv = null;
        target.accountArrowIv = null;
        target.loginLinear = null;
        target.loadingView = null;

        // Listeners are detached before references are dropped, so the views stop calling into the
        // dialog.
        viewLoginNowBtn.setOnClickListener(null);
        viewLoginNowBtn = null;
        viewShowPwdIv.setOnClickListener(null);
        viewShowPwdIv = null;
        viewSogouRegisterTv.setOnClickListener(null);
        viewSogouRegisterTv = null;
        viewPhoneRegisterTv.setOnClickListener(null);
        viewPhoneRegisterTv = null;
        viewLoginQqIv.setOnClickListener(null);
        viewLoginQqIv = null;
        viewLoginSinaIv.setOnClickListener(null);
        viewLoginSinaIv = null;
        viewLoginRenrenIv.setOnClickListener(null);
        viewLoginRenrenIv = null;
        viewLoginCancleBtn.setOnClickListener(null);
        viewLoginCancleBtn = null;
    }
    /**
     * Assigned only in the constructor. unbind dereferences them without null checks.
     */
    private View viewLoginNowBtn;
    private View viewShowPwdIv;
    private View viewSogouRegisterTv;
    private View viewPhoneRegisterTv;
    private View viewLoginQqIv;
    private View viewLoginSinaIv;
    private View viewLoginRenrenIv;
    private View viewLoginCancleBtn;
}
