/*
 * Handles messages for the check-code dialog: code 1, which setToastTv posts after a delay, starts
 * the dialog's toast fade-out.
 */
package com.evrovan.passportsdk.view;

import android.os.Handler;
import android.os.Message;

class DialogCheckCodeHandler extends Handler{
	final PassportDialogCheckCode dialog;
	
	DialogCheckCodeHandler(PassportDialogCheckCode dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://隐藏toast
			dialog.hideToast();
			break;
		}
	}
}
