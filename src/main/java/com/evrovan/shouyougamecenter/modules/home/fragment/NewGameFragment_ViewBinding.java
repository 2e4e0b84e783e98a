/*
 * Sets NewGameFragment's recycler view and loading view from the inflated layout and clears them
 * again on unbind. Access goes through the Unbinder returned by ButterKnife.bind.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class NewGameFragment_ViewBinding implements Unbinder {
  private NewGameFragment target;

  @UiThread
  public NewGameFragment_ViewBinding(NewGameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field, when the id is missing or the view
    // has another type, so the layout must contain both ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind both fields are null, which is why NewGameFragment.onLoadMoreRequested checks
    // mRecyclerView.
    target.mRecyclerView = null;
    target.mLoadingView = null;
  }
}
