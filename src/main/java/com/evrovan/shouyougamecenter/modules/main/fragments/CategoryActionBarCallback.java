/*
 * Action bar callback for the category screen: a back tap first runs the inherited back handling,
 * then logs analytics event code 3160.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.content.Context;

import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import unnamed.Analytics;

class CategoryActionBarCallback extends ActionBarBackListener {
  final CategoryFragment categoryFragment;

  CategoryActionBarCallback(CategoryFragment categoryFragment, Context context) {
    super(context);
    this.categoryFragment = categoryFragment;
  }

  @Override
  public void onBackClick() {
    super.onBackClick();
    Analytics.logEventCode(3160);
  }
}
