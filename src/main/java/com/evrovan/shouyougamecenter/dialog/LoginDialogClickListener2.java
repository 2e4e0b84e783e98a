package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

/** OnClick listener implementation */

class LoginDialogClickListener2 implements View.OnClickListener {
    /**
     * Opens the saved-account popup instead of calling the dialog's shared onClick.
     */
    final LoginDialog dialog;

    LoginDialogClickListener2(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showAccountPopup();
    }
}
