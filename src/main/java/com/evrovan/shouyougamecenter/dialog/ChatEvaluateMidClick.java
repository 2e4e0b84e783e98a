package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for the evaluation dialog. The debouncing base drops rapid repeat taps before
 * calling dialog.onClick.
 */
class ChatEvaluateMidClick extends DebouncingOnClickListener {
    final ChatEvaluateDialog_ViewBinding binding;
    final ChatEvaluateDialog dialog;

    ChatEvaluateMidClick(ChatEvaluateDialog_ViewBinding binding, ChatEvaluateDialog dialog) {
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
