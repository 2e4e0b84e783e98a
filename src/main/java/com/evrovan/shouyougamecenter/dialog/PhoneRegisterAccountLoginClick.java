package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for the phone dialog. The debouncing base drops rapid repeat taps before calling
 * dialog.onClick.
 */
class PhoneRegisterAccountLoginClick extends DebouncingOnClickListener {
    final PhoneRegisterDialog_ViewBinding binding;
    final PhoneRegisterDialog dialog;

    PhoneRegisterAccountLoginClick(PhoneRegisterDialog_ViewBinding binding, PhoneRegisterDialog dialog) {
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
