/*
 * Binds the views of the TabMeFragment layout to the fragment's fields and wires their click
 * handlers. The constructor finds each view in the source tree, casts it to its field type and
 * assigns it. For each clickable view it installs a listener that forwards to the fragment's
 * onClick. unbind reverses this exactly once: it clears the fragment's fields and detaches the
 * listeners, and a second call throws.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CircleImageView;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

public class TabMeFragment_ViewBinding implements Unbinder {
  private TabMeFragment target;

  /**
   * Clickable views are also kept here so unbind can remove their listeners; views without a click
   * handler are not kept.
   */
  private View ivAvatarView;
  private View tvNicknameView;
  private View rlMyGameView;
  private View rlMyGiftView;
  private View rlMySdouView;
  private View rlGeneralSettingView;
  private View rlQuestionFeedbackView;

  @UiThread
  public TabMeFragment_ViewBinding(final TabMeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: ButterKnife throws when the id is missing from the source tree, and the
    // description string names the field and method for that error message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mActionBar'", CustomActionBar.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    // The view is found once and then cast, so the same instance is stored in the fragment field
    // and given the click listener.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new TabMeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new NicknameClickListener(this, target));
    // tvAccount, like mActionBar and mLinearLayout, gets no listener and so is not kept in this
    // class.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_game, "field 'rlMyGame' and method 'onClick'");
    target.rlMyGame = Utils.castView(view, R.id.rl_my_game, "field 'rlMyGame'", LinearLayout.class);
    rlMyGameView = view;
    view.setOnClickListener(new MyGameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_gift, "field 'rlMyGift' and method 'onClick'");
    target.rlMyGift = Utils.castView(view, R.id.rl_my_gift, "field 'rlMyGift'", RelativeLayout.class);
    rlMyGiftView = view;
    view.setOnClickListener(new MyGiftClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_sdou, "field 'rlMySdou' and method 'onClick'");
    target.rlMySdou = Utils.castView(view, R.id.rl_my_sdou, "field 'rlMySdou'", RelativeLayout.class);
    rlMySdouView = view;
    view.setOnClickListener(new MySdouClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_general_setting, "field 'rlGeneralSetting' and method 'onClick'");
    target.rlGeneralSetting = Utils.castView(view, R.id.rl_general_setting, "field 'rlGeneralSetting'", RelativeLayout.class);
    rlGeneralSettingView = view;
    view.setOnClickListener(new GeneralSettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_question_feedback, "field 'rlQuestionFeedback' and method 'onClick'");
    target.rlQuestionFeedback = Utils.castView(view, R.id.rl_question_feedback, "field 'rlQuestionFeedback'", RelativeLayout.class);
    rlQuestionFeedbackView = view;
    view.setOnClickListener(new QuestionFeedbackClickListener(this, target));
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.game_image, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMeFragment target = this.target;
    // Nulling target before clearing acts as a guard: a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it holds no bound views after unbind.
    target.mActionBar = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.rlMyGame = null;
    target.rlMyGift = null;
    target.rlMySdou = null;
    target.rlGeneralSetting = null;
    target.rlQuestionFeedback = null;
    target.mLinearLayout = null;

    // Removing each listener means the view no longer reaches this binding or the fragment through
    // it; the cached view reference is then dropped.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
    rlMyGameView.setOnClickListener(null);
    rlMyGameView = null;
    rlMyGiftView.setOnClickListener(null);
    rlMyGiftView = null;
    rlMySdouView.setOnClickListener(null);
    rlMySdouView = null;
    rlGeneralSettingView.setOnClickListener(null);
    rlGeneralSettingView = null;
    rlQuestionFeedbackView.setOnClickListener(null);
    rlQuestionFeedbackView = null;
  }
}
