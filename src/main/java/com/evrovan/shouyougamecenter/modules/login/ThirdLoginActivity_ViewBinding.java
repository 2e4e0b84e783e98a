/*
 * ButterKnife binding that fills the three view fields of ThirdLoginActivity from a root view and
 * clears them again. The constructor looks each one up with findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type. unbind() nulls the fields and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.evrovan.shouyougamecenter.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  private ThirdLoginActivity target;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target, View source) {
    this.target = target;

    target.thirdLoginTitle = Utils.findRequiredViewAsType(source, R.id.third_login_title, "field 'thirdLoginTitle'", CustomActionBar.class);
    target.h5loginWebview = Utils.findRequiredViewAsType(source, R.id.sogou_game_sdk_login_third_webview, "field 'h5loginWebview'", WebView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.thirdLoginTitle = null;
    target.h5loginWebview = null;
    target.mLoadingView = null;
  }
}
