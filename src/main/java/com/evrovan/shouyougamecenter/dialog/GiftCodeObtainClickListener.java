/*
 * Forwards debounced clicks from a bound view of the gift code dialog to
 * GiftCodeObtainDialog.onClick. The ButterKnife base class drops repeat clicks that arrive before
 * it re-enables.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftCodeObtainClickListener extends DebouncingOnClickListener {
  final GiftCodeObtainDialog_ViewBinding binding;
  final GiftCodeObtainDialog dialog;

  GiftCodeObtainClickListener(GiftCodeObtainDialog_ViewBinding binding,
      GiftCodeObtainDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClick(view);
  }
}
