/*
 * Fills the login dialog's username field from the saved-account popup. The clicked row's position
 * indexes savedUsernames, so that list must keep the popup adapter's order. The cursor is then put
 * at the end of the name before the popup closes.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.view.View;
import android.widget.AdapterView;

class LoginAccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginDialog dialog;

    LoginAccountItemClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = dialog.savedUsernames.get(position);
        dialog.userNameEt.setText(name);
        dialog.userNameEt.setSelection(name.length());
        dialog.accountPopup.dismiss();
    }
}
