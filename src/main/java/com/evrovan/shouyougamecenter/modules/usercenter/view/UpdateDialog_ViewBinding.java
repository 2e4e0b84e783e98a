/*
 * Binding class that ButterKnife.bind uses for UpdateDialog: the constructor finds six views by id
 * in the inflated layout and assigns them to the dialog's fields, and unbind sets them back to
 * null. findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * field from its description string.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    // Kept so unbind can clear the same dialog's fields.
    this.target = target;

    target.verSionNameTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'verSionNameTv'", TextView.class);
    target.updateDetailTv = Utils.findRequiredViewAsType(source, R.id.update_detail_tv, "field 'updateDetailTv'", TextView.class);
    target.updateNowBtn = Utils.findRequiredViewAsType(source, R.id.update_now_btn, "field 'updateNowBtn'", Button.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", Button.class);
    target.cancelUpdateBtn = Utils.findRequiredViewAsType(source, R.id.cancel_update_btn, "field 'cancelUpdateBtn'", Button.class);
    target.notForceRelative = Utils.findRequiredViewAsType(source, R.id.not_force_update, "field 'notForceRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws instead of
    // repeating.
    this.target = null;

    target.verSionNameTv = null;
    target.updateDetailTv = null;
    target.updateNowBtn = null;
    target.updateBtn = null;
    target.cancelUpdateBtn = null;
    target.notForceRelative = null;
  }
}
