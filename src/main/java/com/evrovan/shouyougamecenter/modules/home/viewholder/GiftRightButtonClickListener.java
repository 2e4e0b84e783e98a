/*
 * Debounced click listener for the gift section's right button; DebouncingOnClickListener filters
 * out rapid repeat clicks before calling doClick, which runs the holder's onClick.
 */
package com.evrovan.shouyougamecenter.modules.home.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftRightButtonClickListener extends DebouncingOnClickListener {
    final GiftObtainViewHolder holder;
    final GiftObtainViewHolder_ViewBinding binding;
    GiftRightButtonClickListener(GiftObtainViewHolder_ViewBinding binding, GiftObtainViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View view) {
        holder.onClick();
    }
}
