/*
 * Looks up the activity's three views by id, stores them in its package-visible fields, and clears
 * them again in unbind. findRequiredViewAsType fails when a view is missing or has another type,
 * and the field description it is given names the field in that failure.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class MyGiftBagActivity_ViewBinding implements Unbinder {
  private MyGiftBagActivity target;

  @UiThread
  public MyGiftBagActivity_ViewBinding(MyGiftBagActivity target, View source) {
    this.target = target;

    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'customActionBar'", CustomActionBar.class);
    target.mGiftRecycleView = Utils.findRequiredViewAsType(source, R.id.my_gift_recycleView, "field 'mGiftRecycleView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftBagActivity target = this.target;
    // unbind can succeed only once, because the target reference is cleared on the next line and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customActionBar = null;
    target.mGiftRecycleView = null;
    target.mLoadingView = null;
  }
}
