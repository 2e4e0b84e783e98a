/*
 * Error callback for the category request: turns off the loading indicator and shows the shared
 * error layout, with a fixed failure message, as the adapter's empty view. categoryGameList is
 * left null, so the fragment requests again on its next visibility change.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class CategoryLoadErrorAction implements Action1<Throwable> {
  final CategoryFragment categoryFragment;

  CategoryLoadErrorAction(CategoryFragment categoryFragment) {
    this.categoryFragment = categoryFragment;
  }

  @Override
  public void call(Throwable throwable) {
    this.onCategoriesLoadFailed(throwable);
  }

  public void onCategoriesLoadFailed(Throwable throwable) {
    categoryFragment.loadingView.setLoading(false);
    View view = LayoutInflater.from(categoryFragment.context).inflate(R.layout.layout_common_error, null);
    TextView textView = (TextView) view.findViewById(R.id.error_text);
    textView.setText("分类加载失败");
    categoryFragment.adapter.setEmptyView(view);
  }
}
