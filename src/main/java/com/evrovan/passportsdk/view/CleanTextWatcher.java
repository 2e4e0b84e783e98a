package com.evrovan.passportsdk.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the field holds text and hides it when the field is empty.
 */
class CleanTextWatcher implements TextWatcher {
	final PassportTextViewWithClean owner;

	CleanTextWatcher(PassportTextViewWithClean owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.cleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
