/*
 * Forwards a click to SearchActivity.onClick after ButterKnife's DebouncingOnClickListener has
 * filtered out rapid repeat clicks, so a double tap reaches the activity only once.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchBindingClickListener extends DebouncingOnClickListener {
   final SearchActivity_ViewBinding binding;
   final SearchActivity activity;

   SearchBindingClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      // Passes the clicked view through unchanged, so the activity must tell buttons apart by view
      // id.
      this.activity.onClick(view);
   }
}
