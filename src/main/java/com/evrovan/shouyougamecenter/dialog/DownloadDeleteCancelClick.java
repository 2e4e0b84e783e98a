package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for the delete dialog. The debouncing base drops rapid repeat taps before calling
 * dialog.onClick.
 */
class DownloadDeleteCancelClick extends DebouncingOnClickListener {
    final DownloadDeleteDialog_ViewBinding binding;
    final DownloadDeleteDialog dialog;

    DownloadDeleteCancelClick(DownloadDeleteDialog_ViewBinding binding, DownloadDeleteDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    /**
     * The clicked view is passed through so dialog.onClick can tell which of the two bound
     * controls fired.
     */
    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
