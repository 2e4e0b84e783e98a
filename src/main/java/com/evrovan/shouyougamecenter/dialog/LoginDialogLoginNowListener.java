package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This and the other LoginDialog listeners of the binding all forward to the same dialog.onClick.
 * The view argument is what tells them apart.
 */
class LoginDialogLoginNowListener extends DebouncingOnClickListener {
  final LoginDialog_ViewBinding binding;
  final LoginDialog dialog;

  LoginDialogLoginNowListener(LoginDialog_ViewBinding binding,
      LoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClick(view);
  }
}
