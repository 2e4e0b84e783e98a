package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for the common dialog. The debouncing base drops rapid repeat taps before calling
 * dialog.onClick.
 */
class CommonDialogConfirmClick extends DebouncingOnClickListener {
    final CommonDialog_ViewBinding binding;
    final CommonDialog dialog;

    CommonDialogConfirmClick(CommonDialog_ViewBinding binding, CommonDialog dialog) {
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
