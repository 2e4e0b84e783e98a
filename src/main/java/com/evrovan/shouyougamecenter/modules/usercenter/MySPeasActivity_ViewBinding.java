/*
 * Binds MySPeasActivity's action bar, recycler view and loading view from the inflated layout
 * through ButterKnife.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;
import com.evrovan.shouyougamecenter.view.waterfall.HeaderAndFooterRecyclerView;

public class MySPeasActivity_ViewBinding implements Unbinder {
  private MySPeasActivity target;

  @UiThread
  public MySPeasActivity_ViewBinding(MySPeasActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given description if an id is missing or has the
    // wrong type, so a layout change fails here.
    target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mCustomActionBar'", CustomActionBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.my_peas_recycleView, "field 'mRecycleView'", HeaderAndFooterRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySPeasActivity target = this.target;
    // unbind works once; the target is cleared first, so a second call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.mCustomActionBar = null;
    target.mRecycleView = null;
    target.mLoadingView = null;
  }
}
