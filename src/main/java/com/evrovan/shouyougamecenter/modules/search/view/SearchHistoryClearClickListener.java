/*
 * Debounced click binding on the search screen that passes the tapped view to
 * SearchActivity.onClick. That shared handler tells the screen's controls apart by the view.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchHistoryClearClickListener extends DebouncingOnClickListener {
   final SearchActivity_ViewBinding binding;
   final SearchActivity activity;

   SearchHistoryClearClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      this.activity.onClick(view);
   }
}
