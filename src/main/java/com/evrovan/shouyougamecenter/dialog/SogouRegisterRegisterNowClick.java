package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for the account dialog. The debouncing base drops rapid repeat taps before calling
 * dialog.onClick.
 */
class SogouRegisterRegisterNowClick extends DebouncingOnClickListener {
    final SogouRegisterDialog_ViewBinding binding;
    final SogouRegisterDialog dialog;

    SogouRegisterRegisterNowClick(SogouRegisterDialog_ViewBinding binding, SogouRegisterDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    /**
     * The clicked view is passed through so dialog.onClick can tell which bound control fired.
     */
    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
