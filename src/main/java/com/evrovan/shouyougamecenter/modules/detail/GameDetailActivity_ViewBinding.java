/*
 * Binds GameDetailActivity's view fields to the views in a layout, wires the download button's
 * click listener, and undoes both in unbind. The constructor looks up each id in source with
 * ButterKnife's required-view helpers, which throw when a view is missing or of the wrong type,
 * and assigns the results straight into the activity's package-visible fields. Only the download
 * button is also kept here, so unbind can detach its listener. unbind may run once, after which
 * the target and every bound field are null.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.DownloadProgressButton;
import com.evrovan.shouyougamecenter.view.LoadingView;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;
import com.evrovan.shouyougamecenter.view.StarBar;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind finds it null and throws.
   */
  private GameDetailActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewDownloadButton;

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mCustomActionbar = Utils.findRequiredViewAsType(source, R.id.custom_actionbar, "field 'mCustomActionbar'", CustomActionBar.class);
    target.scrollToolbar = Utils.findRequiredViewAsType(source, R.id.scroll_toolbar, "field 'scrollToolbar'", Toolbar.class);
    target.scrollCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.scroll_collapsingToolbarLayout, "field 'scrollCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.scrollAppbar = Utils.findRequiredViewAsType(source, R.id.scroll_appbar, "field 'scrollAppbar'", AppBarLayout.class);
    target.scrollCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.scroll_coordinatorLayout, "field 'scrollCoordinatorLayout'", CoordinatorLayout.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.search_page_indicator, "field 'mPageIndicator'", PageSlidingIndicator.class);
    // Fetched as a plain View because it has two uses: it is cast into mDownloadProgressButton and
    // given the click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.game_detail_download_button, "field 'mDownloadProgressButton' and method 'onClick'");
    target.mDownloadProgressButton = Utils.castView(view, R.id.game_detail_download_button, "field 'mDownloadProgressButton'", DownloadProgressButton.class);
    viewDownloadButton = view;
    // The listener receives this binding and the target activity.
    view.setOnClickListener(new GameDetailClickListener(this, target));
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.gameStarLayout = Utils.findRequiredViewAsType(source, R.id.game_star_layout, "field 'gameStarLayout'", LinearLayout.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.star_bar_grade, "field 'mStarBar'", StarBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.add_status_view, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // Rejects a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCustomActionbar = null;
    target.scrollToolbar = null;
    target.scrollCollapsingToolbarLayout = null;
    target.scrollAppbar = null;
    target.scrollCoordinatorLayout = null;
    target.mPageIndicator = null;
    target.mDownloadProgressButton = null;
    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvDesc = null;
    target.gameStarLayout = null;
    target.mStarBar = null;
    target.mLoadingView = null;
    target.mRelativeLayout = null;

    // Detaching the listener and dropping the reference leave the binding holding no views.
    viewDownloadButton.setOnClickListener(null);
    viewDownloadButton = null;
  }
}
