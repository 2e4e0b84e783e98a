/*
 * Static shortcuts that open each app dialog on an activity. Every method builds a fresh dialog
 * through its newInstance factory, or through its constructor for the checkout dialog, then hands
 * it to showIfNotAdded with the activity's support FragmentManager. Arguments such as update data,
 * text content or a gift code go to the factory, not to the show call.
 */
package com.evrovan.shouyougamecenter.utils;

import android.support.v4.app.FragmentActivity;

import com.evrovan.shouyougamecenter.bean.UpdateBean;
import com.evrovan.shouyougamecenter.dialog.ChatEvaluateDialog;
import com.evrovan.shouyougamecenter.dialog.CommonDialog;
import com.evrovan.shouyougamecenter.dialog.GiftCodeObtainDialog;
import com.evrovan.shouyougamecenter.dialog.LoginDialog;
import com.evrovan.shouyougamecenter.dialog.PhoneRegisterDialog;
import com.evrovan.shouyougamecenter.dialog.SogouRegisterDialog;
import com.evrovan.shouyougamecenter.modules.usercenter.view.CheckoutDialog;
import com.evrovan.shouyougamecenter.modules.usercenter.view.UpdateDialog;

public class DialogHelper {

    public static void showSogouRegisterDialog(FragmentActivity activity) {
        SogouRegisterDialog.newInstance().showIfNotAdded(activity.getSupportFragmentManager());
    }

    public static void showPhoneRegisterDialog(FragmentActivity activity) {
        PhoneRegisterDialog.newInstance().showIfNotAdded(activity.getSupportFragmentManager());
    }

    /**
     * The only helper that returns the dialog, so the caller can keep a reference to the login
     * dialog after it is shown.
     */
    public static LoginDialog showLoginDialog(FragmentActivity activity) {
        LoginDialog loginDialog = LoginDialog.newInstance();
        loginDialog.showIfNotAdded(activity.getSupportFragmentManager());
        return loginDialog;
    }

    public static void showCheckoutDialog(FragmentActivity activity) {
        CheckoutDialog checkoutDialog = new CheckoutDialog();
        checkoutDialog.showIfNotAdded(activity.getSupportFragmentManager());
    }

    /**
     * updateBean and from are passed straight to UpdateDialog.newInstance; this helper reads
     * neither.
     */
    public static void showUpdateDialog(FragmentActivity activity, UpdateBean updateBean, int from) {
        UpdateDialog updateDialog = UpdateDialog.newInstance(updateBean, from);
        updateDialog.showIfNotAdded(activity.getSupportFragmentManager());

    }

    /**
     * content is handed to CommonDialog.newInstance as is.
     */
    public static void showCommonDialog(FragmentActivity activity, String content) {
        CommonDialog commonDialog = CommonDialog.newInstance(content);
        commonDialog.showIfNotAdded(activity.getSupportFragmentManager());
    }

    public static void showChatEvaluateDialog(FragmentActivity activity) {
        ChatEvaluateDialog evaluateDialog = ChatEvaluateDialog.newInstance();
        evaluateDialog.showIfNotAdded(activity.getSupportFragmentManager());

    }

    /**
     * code goes unchanged to the gift code dialog's factory.
     */
    public static void showGiftCodeDialog(FragmentActivity activity, String code) {
        GiftCodeObtainDialog giftCodeDialog = GiftCodeObtainDialog.newInstance(code);
        giftCodeDialog.showIfNotAdded(activity.getSupportFragmentManager());

    }
}
