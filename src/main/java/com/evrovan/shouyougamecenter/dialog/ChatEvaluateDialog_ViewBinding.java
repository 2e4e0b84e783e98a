/*
 * Attaches click listeners to the three rating layouts in a ChatEvaluateDialog's view and removes
 * them again. ButterKnife builds this binding from the dialog and its root view during bind, and
 * the dialog's onDestroyView calls unbind.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class ChatEvaluateDialog_ViewBinding implements Unbinder {
  private ChatEvaluateDialog target;

  private View badLayoutView;

  private View goodLayoutView;

  private View midLayoutView;

  @UiThread
  public ChatEvaluateDialog_ViewBinding(final ChatEvaluateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the quoted text
    // names the missing binding in the error. Each view is kept so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.evaluate_good_layout, "method 'onClick'");
    goodLayoutView = view;
    view.setOnClickListener(new ChatEvaluateGoodClick(this,target));
    view = Utils.findRequiredView(source, R.id.evaluate_mid_layout, "method 'onClick'");
    midLayoutView = view;
    view.setOnClickListener(new ChatEvaluateMidClick(this,target));
    view = Utils.findRequiredView(source, R.id.evaluate_bad_layout, "method 'onClick'");
    badLayoutView = view;
    view.setOnClickListener(new ChatEvaluateBadClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first call clears target. No dialog fields are reset here
    // because this binding sets none.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    goodLayoutView.setOnClickListener(null);
    goodLayoutView = null;
    midLayoutView.setOnClickListener(null);
    midLayoutView = null;
    badLayoutView.setOnClickListener(null);
    badLayoutView = null;
  }
}
