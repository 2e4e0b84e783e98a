/*
 * Connects GiftBagActivity's four view fields to views in the layout by id, and clears them again
 * on unbind.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class GiftBagActivity_ViewBinding implements Unbinder {
  private GiftBagActivity target;

  @UiThread
  public GiftBagActivity_ViewBinding(GiftBagActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type; the
    // quoted field name goes into that message.
    target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mCustomActionBar'", CustomActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_gift, "field 'mLoadingView'", LoadingView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.other_status, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBagActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, code in the activity that runs after unbind must not use the views.
    target.mCustomActionBar = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mRelativeLayout = null;
  }
}
