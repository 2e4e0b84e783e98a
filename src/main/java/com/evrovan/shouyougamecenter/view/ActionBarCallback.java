package com.evrovan.shouyougamecenter.view;

import android.text.Editable;

/**
 * Clicks and search input of CustomActionBar. Each method is called only for the parts the bar's
 * current type shows.
 */
public interface ActionBarCallback {

    void onBackClick();

    void onMsgClick();

    void onDownloadClick();

    /**
     * The search icon or the scan bar text was tapped.
     */
    void onSearchBarClick();

    /**
     * The editable search field was tapped (type 3).
     */
    void onEditClick();

    /**
     * The clear icon was tapped; the field is already empty.
     */
    void onSearchClear();

    /**
     * The search button or the keyboard's search action; content is the trimmed field text.
     */
    void onSearch(String content);

    /**
     * The editable search field's text changed (type 3).
     */
    void afterTextChanged(Editable s);
}
