/*
 * LoginDialog_ViewBinding attaches this to sogou_register_tv and detaches it in unbind. A
 * debounced tap reaches onClick, which dismisses the dialog and opens the Sogou register dialog on
 * the context cast to FragmentActivity.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards to the shared dialog.onClick; the view identifies the control.
 */
class LoginDialogSogouRegisterListener extends DebouncingOnClickListener {
  final LoginDialog_ViewBinding binding;
  final LoginDialog dialog;

  LoginDialogSogouRegisterListener(LoginDialog_ViewBinding binding,
      LoginDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClick(view);
  }
}
