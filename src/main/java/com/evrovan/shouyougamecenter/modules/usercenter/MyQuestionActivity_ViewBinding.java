/*
 * Binds twelve views of the feedback activity by id and gives four of them click listeners. Each
 * clickable view is found with findRequiredView and then cast with castView, so a missing view and
 * a wrong type fail separately, each naming the field. Each clickable view is also kept in a
 * private field so unbind can detach its listener even after the target's fields are nulled.
 * unbind nulls every bound field, removes the four listeners and can run only once.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

public class MyQuestionActivity_ViewBinding implements Unbinder {
  private MyQuestionActivity target;

  /**
   * These four references exist so unbind can remove the listeners it set here.
   */
  private View refreshButtonView;
  private View commitView;
  private View deleteView;
  private View imageView;

  @UiThread
  public MyQuestionActivity_ViewBinding(MyQuestionActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.my_question_actionBar, "field 'mActionBar'", CustomActionBar.class);
    target.mDelEdit = Utils.findRequiredViewAsType(source, R.id.edit_del, "field 'mDelEdit'", EditText.class);
    target.mQuestEdit = Utils.findRequiredViewAsType(source, R.id.et_details, "field 'mQuestEdit'", EditText.class);
    target.mMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_max_num, "field 'mMaxNum'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_captcha_content, "field 'editContent'", EditText.class);
    target.mRefreshImageView = Utils.findRequiredViewAsType(source, R.id.refresh_imageView, "field 'mRefreshImageView'", ImageView.class);
    // One local variable is reused for each clickable view before it is cast and stored.
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_button, "field 'mRefreshButton' and method 'onClick'");
    target.mRefreshButton = Utils.castView(view, R.id.refresh_button, "field 'mRefreshButton'", TextView.class);
    refreshButtonView = view;
    // The listener receives both this binding and the target activity.
    view.setOnClickListener(new MyQuestionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.commit_content_confirm, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.commit_content_confirm, "field 'mCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new MyQuestionCommitContentClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.delete_text_view, "field 'mDeletePic' and method 'onClick'");
    target.mDeletePic = Utils.castView(view, R.id.delete_text_view, "field 'mDeletePic'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new MyQuestionDeleteTextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.commit_image_view, "field 'mCommitImageView' and method 'onClick'");
    target.mCommitImageView = Utils.castView(view, R.id.commit_image_view, "field 'mCommitImageView'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new MyQuestionCommitImageClickListener(this, target));
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.captcha_linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mCommitLoading = Utils.findRequiredViewAsType(source, R.id.load_more_loading_view, "field 'mCommitLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionActivity target = this.target;
    // A second call throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mDelEdit = null;
    target.mQuestEdit = null;
    target.mMaxNum = null;
    target.editContent = null;
    target.mRefreshImageView = null;
    target.mRefreshButton = null;
    target.mCommit = null;
    target.mDeletePic = null;
    target.mCommitImageView = null;
    target.mLinearLayout = null;
    target.mCommitLoading = null;

    // Listeners are removed through the saved views, because the target's matching fields have
    // already been set to null above.
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
