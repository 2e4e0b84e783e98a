/*
 * Builds a navigation bar from an inflated layout and switches its children between eight preset
 * arrangements chosen by an integer type. The constructor reads the type from XML, inflates the
 * layout, and lets ButterKnife fill the view fields through CustomActionBar_ViewBinding. Only then
 * does it apply the type, because setActionBarType writes to those fields. Every tap on a bound
 * child goes through onClick, which forwards it to the single ActionBarCallback when one is set.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.StyleableIds;
import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;
import com.evrovan.shouyougamecenter.manager.UserManager;

public class CustomActionBar extends RelativeLayout {
    /**
     * Assigned by CustomActionBar_ViewBinding; each bound field stays null until ButterKnife.bind
     * runs in the constructor and is nulled again by unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search_with_scan)
    TextView etSearchWithScan;
    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.rl_search_with_scan)
    RelativeLayout rlSearchWithScan;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;
    @BindView(R.id.rl_nav_container)
    RelativeLayout rlNavContainer;
    /**
     * Badge over the message icon; setActionBarType shows it only for a logged-in user whose base
     * info reports a non-zero msgCount.
     */
    @BindView(R.id.iv_news_msg)
    ImageView newsMsg;
    private int actionBarType;
    /**
     * Built once per bar and attached to the edit field only by type 3, together with
     * editorActionListener.
     */
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    public CustomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the first attribute of StyleableIds.rippleAttrs as the bar type, so a view without
        // it gets type 0; the array is recycled right after the read, as TypedArray requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.rippleAttrs);
        actionBarType = typedArray.getInt(0, 0);
        typedArray.recycle();
        // Inflation must come before ButterKnife.bind, which throws if a required id is missing
        // from the children.
        RelativeLayout.inflate(context, R.layout.view_navigation, this);
        ButterKnife.bind(this);
        // Applied only after binding, since every branch writes to bound view fields.
        setActionBarType(actionBarType);
    }

    /**
     * Shows and enables the clear icon while the edit field holds at least one character, and
     * hides and disables it when the field is empty, so a hidden icon cannot take a click.
     */
    final void updateSearchClearVisibility() {
        if (etSearch.getText().length() != 0) {
            ivSearchClear.setVisibility(View.VISIBLE);
            ivSearchClear.setClickable(true);
        } else {
            ivSearchClear.setClickable(false);
            ivSearchClear.setVisibility(View.GONE);
        }
    }

    /**
     * Sets visibilities, background and icons for types 0 to 7; any other value is stored but
     * changes no view. A view a branch does not mention keeps whatever state an earlier call left.
     * The user info is fetched once before the switch and shared by the badge checks.
     */
    public void setActionBarType(int barType) {
        UserBaseInfoBean userBaseInfoBean = UserManager.getInstance().getUserBaseInfo();
        actionBarType = barType;
        switch (barType) {
            // Type 0: transparent background, search bar with message and download icons, no back
            // button, title or bottom line.
            case 0:
                rlNavContainer.setBackgroundColor(Color.TRANSPARENT);
                ivBack.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                rlSearchWithScan.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.VISIBLE);
                // The badge needs all three: logged in, user info present, msgCount non-zero; a
                // logged-in user with msgCount 3 sees it, one with msgCount 0 does not.
                if (!UserManager.getInstance().isLoggedIn() || userBaseInfoBean == null || userBaseInfoBean.msgCount == 0) {
                    newsMsg.setVisibility(View.GONE);
                } else {
                    newsMsg.setVisibility(View.VISIBLE);
                }
                ivDownload.setVisibility(View.VISIBLE);
                viewBottomLine.setVisibility(View.GONE);
                break;
            // Type 1: as type 0 but on a white background, with the black icon set and the bottom
            // line shown.
            case 1:
                rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
                ivBack.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                rlSearchWithScan.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.VISIBLE);
                if (!UserManager.getInstance().isLoggedIn() || userBaseInfoBean == null || userBaseInfoBean.msgCount == 0) {
                    newsMsg.setVisibility(View.GONE);
                } else {
                    newsMsg.setVisibility(View.VISIBLE);
                }
                ivDownload.setVisibility(View.VISIBLE);
                ivMsg.setImageResource(R.drawable.nav_btn_msg_black);
                ivDownload.setImageResource(R.drawable.nav_btn_download_black);
                viewBottomLine.setVisibility(View.VISIBLE);
                break;
            // Type 2: white bar with back button and title only; the badge is not touched here.
            case 2:
                rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                rlSearchWithScan.setVisibility(View.GONE);
                ivMsg.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                viewBottomLine.setVisibility(View.VISIBLE);
                break;
            // Type 3: the only type that shows the editable search field and its search button and
            // attaches the text watcher and editor-action listener to it.
            case 3:
                rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                rlSearchWithScan.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                viewBottomLine.setVisibility(View.VISIBLE);
                etSearch.addTextChangedListener(searchTextWatcher);
                etSearch.setOnEditorActionListener(editorActionListener);
                ivSearch.setVisibility(View.VISIBLE);
                break;
            // Type 4: transparent background with black message and download icons, and no search
            // bar, back button or title.
            case 4:
                rlNavContainer.setBackgroundColor(Color.TRANSPARENT);
                ivBack.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                rlSearchWithScan.setVisibility(View.GONE);
                ivMsg.setVisibility(View.VISIBLE);
                if (!UserManager.getInstance().isLoggedIn() || userBaseInfoBean == null || userBaseInfoBean.msgCount == 0) {
                    newsMsg.setVisibility(View.GONE);
                } else {
                    newsMsg.setVisibility(View.VISIBLE);
                }
                ivDownload.setVisibility(View.VISIBLE);
                ivMsg.setImageResource(R.drawable.nav_btn_msg_black);
                ivDownload.setImageResource(R.drawable.nav_btn_download_black);
                viewBottomLine.setVisibility(View.GONE);
                break;
            // Type 5: white bar with back button, title, message and download icons.
            case 5:
                rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                rlSearchWithScan.setVisibility(View.GONE);
                ivMsg.setVisibility(View.VISIBLE);
                if (!UserManager.getInstance().isLoggedIn() || userBaseInfoBean == null || userBaseInfoBean.msgCount == 0) {
                    newsMsg.setVisibility(View.GONE);
                } else {
                    newsMsg.setVisibility(View.VISIBLE);
                }
                ivDownload.setVisibility(View.VISIBLE);
                ivMsg.setImageResource(R.drawable.nav_btn_msg_black);
                ivDownload.setImageResource(R.drawable.nav_btn_download_black);
                viewBottomLine.setVisibility(View.VISIBLE);
                break;
            // Types 6 and 7 apply identical settings: white bar with back button, search bar and
            // the black message and download icons.
            case 6:
                rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                rlSearchWithScan.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.VISIBLE);
                if (!UserManager.getInstance().isLoggedIn() || userBaseInfoBean == null || userBaseInfoBean.msgCount == 0) {
                    newsMsg.setVisibility(View.GONE);
                } else {
                    newsMsg.setVisibility(View.VISIBLE);
                }
                ivDownload.setVisibility(View.VISIBLE);
                ivMsg.setImageResource(R.drawable.nav_btn_msg_black);
                ivDownload.setImageResource(R.drawable.nav_btn_download_black);
                viewBottomLine.setVisibility(View.VISIBLE);
                break;
            case 7:
                rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                rlSearchWithScan.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.VISIBLE);
                if (!UserManager.getInstance().isLoggedIn() || userBaseInfoBean == null || userBaseInfoBean.msgCount == 0) {
                    newsMsg.setVisibility(View.GONE);
                } else {
                    newsMsg.setVisibility(View.VISIBLE);
                }
                ivDownload.setVisibility(View.VISIBLE);
                ivMsg.setImageResource(R.drawable.nav_btn_msg_black);
                ivDownload.setImageResource(R.drawable.nav_btn_download_black);
                viewBottomLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setTitle(String titleStr) {
        tvTitle.setText(titleStr);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * With dark true, a transparent bar with the regular icons and no bottom line; with dark
     * false, a white bar with the black icons and the bottom line. Icon visibilities are not
     * changed. This overloads View.setBackground(Drawable) rather than replacing it.
     */
    public void setBackground(boolean dark) {
        if (dark) {
            rlNavContainer.setBackgroundColor(Color.TRANSPARENT);
            ivMsg.setImageResource(R.drawable.nav_btn_msg);
            ivDownload.setImageResource(R.drawable.nav_btn_download);
            viewBottomLine.setVisibility(View.GONE);
        } else {
            rlNavContainer.setBackgroundColor(getResources().getColor(R.color.color_white));
            ivMsg.setImageResource(R.drawable.nav_btn_msg_black);
            ivDownload.setImageResource(R.drawable.nav_btn_download_black);
            viewBottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void setSearchHint(String hint) {
        etSearch.setText(hint);
        etSearchWithScan.setHint(hint);
        // Places the cursor after the last character of the text just set; a null hint throws
        // NullPointerException at hint.length().
        etSearch.setSelection(hint.length());
    }

    /**
     * Sets the resource string as the hint of both the edit field and the tap-to-search text,
     * leaving the edit field's text as it is.
     */
    public void setSearchHint(int resId) {
        etSearch.setHint(resId);
        etSearchWithScan.setHint(resId);
    }

    //自定义点击事件回调
    ActionBarCallback actionBarCallback;

    /**
     * Replaces any earlier callback; passing null stops all callback dispatch from onClick.
     */
    public void setActionBarCallback(ActionBarCallback actionBarCallback) {
        this.actionBarCallback = actionBarCallback;
    }

    /**
     * Receives clicks from the eight listed ids through the debouncing listeners installed by
     * CustomActionBar_ViewBinding.
     */
    @OnClick({R.id.iv_msg, R.id.iv_download, R.id.iv_back, R.id.iv_search_clear, R.id.iv_search,
            R.id.iv_search_icon, R.id.et_search_with_scan, R.id.et_search})
    public void onClick(View view) {
        // Every callback is optional. With none set, clicks do nothing except clearing the search
        // field.
        switch (view.getId()) {
            case R.id.iv_back:
                if (actionBarCallback != null) {
                    actionBarCallback.onBackClick();
                }
                break;
            case R.id.iv_msg:
                if (actionBarCallback != null) {
                    actionBarCallback.onMsgClick();
                }
                break;
            case R.id.iv_download:
                if (actionBarCallback != null) {
                    actionBarCallback.onDownloadClick();
                }
                break;
            // The search icon and the tap-to-search text both report the same onSearchBarClick
            // event.
            case R.id.iv_search_icon:
            case R.id.et_search_with_scan:
                if (actionBarCallback != null) {
                    actionBarCallback.onSearchBarClick();
                }
                break;
            case R.id.iv_search_clear:
                // The field is cleared before notifying, so a text watcher attached by type 3 sees
                // the empty text before onSearchClear runs.
                etSearch.setText("");
                if (actionBarCallback != null) {
                    actionBarCallback.onSearchClear();
                }
                break;
            case R.id.et_search:
                if (actionBarCallback != null) {
                    actionBarCallback.onEditClick();
                }
                break;
            case R.id.iv_search:
                if (actionBarCallback != null) {
                    // Passes the field's text trimmed of surrounding whitespace, so "  abc "
                    // arrives as "abc" and blank input arrives as an empty string.
                    actionBarCallback.onSearch(etSearch.getEditableText().toString().trim());
                }
                break;
        }
    }
}
