package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on a bound view to LoginDialog.onClick; the DebouncingOnClickListener base drops
 * taps that come in quick succession, so one tap yields one call.
 */
class LoginDialogClickListener extends DebouncingOnClickListener {

  private final LoginDialog_ViewBinding binding;
  private final LoginDialog dialog;

  LoginDialogClickListener(LoginDialog_ViewBinding binding, LoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
