package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

/** OnClick listener implementation */

class LoginDialogAccountPopupListener implements View.OnClickListener {
    /**
     * Opens the saved-account popup instead of calling the dialog's shared onClick.
     */
    final LoginDialog dialog;

    LoginDialogAccountPopupListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showAccountPopup();
    }
}
