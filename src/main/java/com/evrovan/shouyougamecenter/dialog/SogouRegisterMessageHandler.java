/*
 * Turns form-validation codes, sent as Message.what, into toasts for the Sogou register form. The
 * no-argument Handler constructor binds the handler to the Looper of the thread that creates it,
 * so messages are handled on that thread.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.os.Handler;
import android.os.Message;

import com.evrovan.shouyougamecenter.utils.ToastUtils;

class SogouRegisterMessageHandler extends Handler {
    final SogouRegisterDialog dialog;

    SogouRegisterMessageHandler(SogouRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 0 to 6 mean: account empty, account length or first character wrong, password
        // empty, password length wrong, illegal characters in the account, illegal characters in
        // the password, and account not lowercase. Any other code is ignored without a toast.
        switch (msg.what) {
            case 0:
                ToastUtils.showToast("请输入注册帐号");
                return;
            case 1:
                ToastUtils.showToast("帐号4-16位字符，以字母开头");
                return;
            case 2:
                ToastUtils.showToast("请输入注册密码");
                return;
            case 3:
                ToastUtils.showToast("密码6-16位字符，区分大小写");
                return;
            case 4:
                ToastUtils.showToast("帐号包含非法字符");
                return;
            case 5:
                ToastUtils.showToast("密码包含非法字符");
                return;
            case 6:
                ToastUtils.showToast("请使用小写字母注册帐号");
                return;
            default:
        }
    }
}
