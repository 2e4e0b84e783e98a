/*
 * Debouncing listener that the binding attaches to home_bottom_all. It forwards clicks to the
 * holder's onClick, which opens the all-games list and logs code 3047.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PraiseMoreClickListener extends DebouncingOnClickListener {
    final PraiseRankGamesViewHolder_ViewBinding binding;
    final PraiseRankGamesViewHolder holder;
    PraiseMoreClickListener(PraiseRankGamesViewHolder_ViewBinding binding, PraiseRankGamesViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
