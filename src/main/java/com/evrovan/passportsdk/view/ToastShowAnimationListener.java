/*
 * Listens to the toast's fade-in and shows the toast when the fade begins, so the fade can be seen
 * from its first frame.
 */
package com.evrovan.passportsdk.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the dialog's toast visible as its fade-in starts.
 */
class ToastShowAnimationListener implements Animation.AnimationListener {
	final PassportDialogCheckCode dialog;

	ToastShowAnimationListener(PassportDialogCheckCode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Without this, a toast hidden by the earlier fade-out would stay invisible while its
		// fade-in ran.
		dialog.toastLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
