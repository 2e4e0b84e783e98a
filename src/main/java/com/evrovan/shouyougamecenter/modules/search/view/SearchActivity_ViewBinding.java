/*
 * ButterKnife-style binder for SearchActivity. The constructor finds each view by id in the source
 * view, casts it and assigns it to the activity's field. It also attaches click listeners to the
 * two ids handled by onClick. unbind reverses all of this and may run only once.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.FlowLayout;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  private View changeHotGameView;

  private View searchHistoryClearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity, View source) {
    this.activity = activity;

    View view;
    // Fails if the id is missing or the view has another type; the description string names the
    // field in that error.
    activity.mActionBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mActionBar'", CustomActionBar.class);
    activity.mRecycleView = Utils.findRequiredViewAsType(source, R.id.search_recycleView, "field 'mRecycleView'", RecyclerView.class);
    activity.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    activity.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'mLinearLayout'", LinearLayout.class);
    activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    activity.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", LinearLayout.class);
    // change_hot_game is both a field and a click target, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.change_hot_game, "field 'mHotGameChange' and method 'onClick'");
    activity.mHotGameChange = Utils.castView(view, R.id.change_hot_game, "field 'mHotGameChange'", TextView.class);
    // Kept so unbind can detach its listener.
    changeHotGameView = view;
    view.setOnClickListener(new SearchBindingClickListener(this,activity));
    activity.mHotGame = Utils.findRequiredViewAsType(source, R.id.hot_game, "field 'mHotGame'", RelativeLayout.class);
    activity.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_search, "field 'mLoadingView'", LoadingView.class);
    // search_history_clear has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.search_history_clear, "method 'onClick'");
    searchHistoryClearView = view;
    // The listener holds both this binding and the activity.
    view.setOnClickListener(new SearchHistoryClearClickListener(this,activity));
  }

  @Override
  @CallSuper public void unbind() {
    SearchActivity activity = this.activity;
    // A null activity means unbind already ran, so a second call throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.activity = null;

    activity.mActionBar = null;
    activity.mRecycleView = null;
    activity.mFlowLayout = null;
    activity.mLinearLayout = null;
    activity.mScrollView = null;
    activity.searchHistory = null;
    activity.mHotGameChange = null;
    activity.mHotGame = null;
    activity.mLoadingView = null;

    // Detaching listeners means the views no longer hold objects that reference the activity.
    changeHotGameView.setOnClickListener(null);
    changeHotGameView = null;
    searchHistoryClearView.setOnClickListener(null);
    searchHistoryClearView = null;
  }
}
