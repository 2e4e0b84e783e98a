/*
 * ButterKnife debouncing click listener for another grid game view. Repeat clicks within a moment
 * are dropped, and accepted clicks go to the holder's onClick.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GridGameSecondClickListener extends DebouncingOnClickListener {
    final GridGameViewHolder_ViewBinding binding;
    final GridGameViewHolder holder;
    GridGameSecondClickListener(GridGameViewHolder_ViewBinding binding, GridGameViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
