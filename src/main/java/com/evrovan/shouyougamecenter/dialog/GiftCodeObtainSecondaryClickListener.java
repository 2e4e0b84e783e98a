/*
 * Passes debounced clicks from another bound view of the gift code dialog to the same
 * GiftCodeObtainDialog.onClick, handing the clicked view along unchanged.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftCodeObtainSecondaryClickListener extends DebouncingOnClickListener {
  final GiftCodeObtainDialog_ViewBinding binding;
  final GiftCodeObtainDialog dialog;

  GiftCodeObtainSecondaryClickListener(GiftCodeObtainDialog_ViewBinding binding,
      GiftCodeObtainDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClick(view);
  }
}
