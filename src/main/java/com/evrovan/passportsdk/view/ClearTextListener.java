/*
 * Clears the text of the owning clear-button input when the view this listener is attached to is
 * clicked.
 */
package com.evrovan.passportsdk.view;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final PassportTextViewWithClean owner;
	
	ClearTextListener(PassportTextViewWithClean owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.editText.setText("");
	}
}
