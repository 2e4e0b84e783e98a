package com.evrovan.shouyougamecenter.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the action bar's editable search field: keeps the clear icon in step with the text and
 * passes each change to the bar's callback.
 */
class SearchTextWatcher implements TextWatcher {
    final CustomActionBar actionBar;

    SearchTextWatcher(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        actionBar.updateSearchClearVisibility();
        if (actionBar.actionBarCallback != null) {
            actionBar.actionBarCallback.afterTextChanged(s);
        }
    }
}
