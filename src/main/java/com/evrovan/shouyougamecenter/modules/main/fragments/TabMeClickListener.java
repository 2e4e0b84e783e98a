/*
 * Passes a click on a bound view of the "me" tab to the fragment's onClick handler.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabMeClickListener extends DebouncingOnClickListener {
    final TabMeFragment_ViewBinding binding;
    final TabMeFragment fragment;

    TabMeClickListener(TabMeFragment_ViewBinding b, TabMeFragment f) {
        binding = b;
        fragment = f;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
