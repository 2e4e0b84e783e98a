/*
 * Wires CustomActionBar to its layout for ButterKnife. The constructor looks up each child by id,
 * casts it to its field's type and assigns it. For the eight clickable ids it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. Those eight views are kept in private
 * fields so that unbind can detach their listeners, and unbind then nulls every bound field of the
 * bar and may run only once.
 */
package com.evrovan.shouyougamecenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class CustomActionBar_ViewBinding implements Unbinder {
  private CustomActionBar target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; views without click
   * handling are not stored here.
   */
  private View viewBack;

  private View viewDownload;

  private View viewMsg;

  private View viewSearch;

  private View viewEtSearch;

  private View viewSearchClear;

  private View viewSearchWithScan;

  private View viewSearchIcon;

  /**
   * Runs on the UI thread; ButterKnife.bind(this) passes the same bar as both target and source.
   */
  @UiThread
  public CustomActionBar_ViewBinding(final CustomActionBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description string, when the id is absent from source; castView throws likewise when the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a click that arrives before its posted re-enable runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that take no clicks are looked up and cast in one call and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit field gets a click listener too, so tapping into it reaches onEditClick through
    // onClick.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onClick'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search_with_scan, "field 'etSearchWithScan' and method 'onClick'");
    target.etSearchWithScan = Utils.castView(view, R.id.et_search_with_scan, "field 'etSearchWithScan'", TextView.class);
    viewSearchWithScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_icon, "field 'ivSearchIcon' and method 'onClick'");
    target.ivSearchIcon = Utils.castView(view, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    viewSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSearchWithScan = Utils.findRequiredViewAsType(source, R.id.rl_search_with_scan, "field 'rlSearchWithScan'", RelativeLayout.class);
    // No cast is needed because the field is a plain View.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.rlNavContainer = Utils.findRequiredViewAsType(source, R.id.rl_nav_container, "field 'rlNavContainer'", RelativeLayout.class);
    target.newsMsg = Utils.findRequiredViewAsType(source, R.id.iv_news_msg, "field 'newsMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActionBar target = this.target;
    // A second unbind finds target null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any CustomActionBar method that touches a bound field throws
    // NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivDownload = null;
    target.ivMsg = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.rlSearch = null;
    target.etSearchWithScan = null;
    target.ivSearchIcon = null;
    target.rlSearchWithScan = null;
    target.viewBottomLine = null;
    target.rlNavContainer = null;
    target.newsMsg = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the bar through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewSearchWithScan.setOnClickListener(null);
    viewSearchWithScan = null;
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
  }
}
