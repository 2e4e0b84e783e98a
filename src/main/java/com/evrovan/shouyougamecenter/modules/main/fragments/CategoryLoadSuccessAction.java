/*
 * Success callback for the category request. It writes the response data into the fragment's
 * categoryGameList; once that is non-null, onHiddenChanged stops loading. It then either builds
 * and shows the rows or, for null data, shows the shared error layout as the empty view. The
 * loading indicator is turned off in both cases.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.CategoryGameList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class CategoryLoadSuccessAction implements Action1<ApiResponse<CategoryGameList>> {
  final CategoryFragment categoryFragment;

  CategoryLoadSuccessAction(CategoryFragment categoryFragment) {
    this.categoryFragment = categoryFragment;
  }

  @Override
  public void call(ApiResponse<CategoryGameList> response) {
    this.onCategoriesLoaded(response);
  }

  public void onCategoriesLoaded(ApiResponse<CategoryGameList> apiResponse) {
    categoryFragment.categoryGameList = apiResponse.getData();
    if (categoryFragment.categoryGameList != null) {
      categoryFragment.showCategories(categoryFragment.categoryGameList);
      // showCategories only changes gameBeans, so the adapter is refreshed here afterwards.
      categoryFragment.adapter.notifyDataSetChanged();
    } else {
      View view = LayoutInflater.from(categoryFragment.context).inflate(R.layout.layout_common_error, null);
      categoryFragment.adapter.setEmptyView(view);
    }
    categoryFragment.loadingView.setLoading(false);
  }
}
