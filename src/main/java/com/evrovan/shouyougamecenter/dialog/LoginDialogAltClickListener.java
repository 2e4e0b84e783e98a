/*
 * Debounced click handler: DebouncingOnClickListener ignores rapid repeat taps, and each accepted
 * click reaches doClick, which passes the tapped view to LoginDialog.onClick.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginDialogAltClickListener extends DebouncingOnClickListener {

  private final LoginDialog_ViewBinding binding;
  private final LoginDialog dialog;

  LoginDialogAltClickListener(LoginDialog_ViewBinding binding, LoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
