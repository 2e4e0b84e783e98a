/*
 * Binds CommitedQuestionActivity's action bar, list, success banner and loading view to views from
 * a layout root, then clears them on unbind. Binding happens once in the constructor, and unbind
 * may be called once.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class CommitedQuestionActivity_ViewBinding implements Unbinder {
  private CommitedQuestionActivity target;

  @UiThread
  public CommitedQuestionActivity_ViewBinding(CommitedQuestionActivity target, View source) {
    this.target = target;

    // The action bar comes from id nav_bar, so the layout must keep that id with a CustomActionBar
    // there.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mActionBar'", CustomActionBar.class);
    // Each lookup throws at bind time, naming the field, if its id is missing or holds the wrong
    // view type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.commite_recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mCommitSuccess = Utils.findRequiredViewAsType(source, R.id.question_commit_success, "field 'mCommitSuccess'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_question, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitedQuestionActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be collected while this binding object is still
    // referenced.
    target.mActionBar = null;
    target.mRecycleView = null;
    target.mCommitSuccess = null;
    target.mLoadingView = null;
  }
}
