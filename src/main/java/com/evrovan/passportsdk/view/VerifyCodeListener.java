package com.evrovan.passportsdk.view;

/**
 * Reply to the SMS code request sent with a captcha: handled as the captcha login's reply is, the
 * dialog closes and the dialog's listener gets the result.
 */
class VerifyCodeListener extends LoginListener {

	VerifyCodeListener(PassportDialogCheckCode dialog) {
		super(dialog);
	}
}
