/*
 * ButterKnife debouncing click listener for a grid game view. It drops rapid repeat clicks and
 * forwards each accepted click's view to the holder's onClick.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GridGameFirstClickListener extends DebouncingOnClickListener {
    final GridGameViewHolder_ViewBinding binding;
    final GridGameViewHolder holder;
    GridGameFirstClickListener(GridGameViewHolder_ViewBinding binding, GridGameViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
