/*
 * Binds the code TextView of a GiftCodeObtainDialog and gives its cancel and confirm views
 * separate click listener objects, both built from this binding and the dialog. unbind undoes all
 * of it.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class GiftCodeObtainDialog_ViewBinding implements Unbinder {
  private GiftCodeObtainDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public GiftCodeObtainDialog_ViewBinding(final GiftCodeObtainDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks dialog_code_copy or the view is not a TextView, naming the field
    // in the message.
    target.dialogCodeCopy = Utils.findRequiredViewAsType(source, R.id.dialog_code_copy, "field 'dialogCodeCopy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
    cancelView = view;
    // Cancel gets a GiftCodeObtainClickListener and confirm gets a
    // GiftCodeObtainSecondaryClickListener. The views are kept only so that unbind can detach
    // them.
    view.setOnClickListener(new GiftCodeObtainClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.dialog_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new GiftCodeObtainSecondaryClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCodeObtainDialog target = this.target;
    // A second unbind throws because the first call clears target here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCodeCopy = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
