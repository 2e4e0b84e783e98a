package com.evrovan.passportsdk.view;

import android.graphics.Bitmap;

import com.evrovan.passportsdk.http.ImageDownloaderListener;

/**
 * Shows a downloaded captcha in the dialog, or the failure in the dialog's toast.
 */
class CheckCodeListener implements ImageDownloaderListener {
	final PassportDialogCheckCode dialog;

	CheckCodeListener(PassportDialogCheckCode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		dialog.activity.hideLoading();
		dialog.checkCodeImage.setImageBitmap(bitmap);
	}

	@Override
	public void onFail(String errMsg) {
		dialog.activity.hideLoading();
		dialog.setToastTv(errMsg);
	}
}
