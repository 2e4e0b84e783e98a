package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This and the other numbered listeners all forward to the same dialog.onClick. The view argument
 * is what tells them apart.
 */
class LoginDialogButtonListener1 extends DebouncingOnClickListener {
  final LoginDialog_ViewBinding binding;
  final LoginDialog dialog;

  LoginDialogButtonListener1(LoginDialog_ViewBinding binding,
      LoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClick(view);
  }
}
