/*
 * ButterKnife debouncing click listener for a third grid game view. It filters rapid repeat clicks
 * and hands each accepted click's view to the holder's onClick.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GridGameThirdClickListener extends DebouncingOnClickListener {
    final GridGameViewHolder_ViewBinding binding;
    final GridGameViewHolder holder;
    GridGameThirdClickListener(GridGameViewHolder_ViewBinding binding, GridGameViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
