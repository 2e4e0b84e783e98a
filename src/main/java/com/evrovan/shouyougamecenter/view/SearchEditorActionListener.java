package com.evrovan.shouyougamecenter.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action on the action bar's search field searches like the search button:
 * the callback gets the trimmed text.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CustomActionBar actionBar;

    SearchEditorActionListener(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enterKey) {
            return false;
        }
        if (actionBar.actionBarCallback != null) {
            actionBar.actionBarCallback.onSearch(v.getText().toString().trim());
        }
        return true;
    }
}
