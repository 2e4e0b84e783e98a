/*
 * Passes a click on one of the home fragment's bound views to the fragment's shared onViewClicked
 * handler.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabHomeThirdClickListener extends DebouncingOnClickListener {
    final TabHomeFragment_ViewBinding binding;
    final TabHomeFragment fragment;

    TabHomeThirdClickListener(TabHomeFragment_ViewBinding b, TabHomeFragment f) {
        binding = b;
        fragment = f;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
