/*
 * Listens to the toast's fade-out and hides the toast only when the fade ends, so the whole fade
 * stays visible.
 */
package com.evrovan.passportsdk.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the dialog's toast when its fade-out ends.
 */
class ToastHideAnimationListener implements Animation.AnimationListener {
	final PassportDialogCheckCode dialog;

	ToastHideAnimationListener(PassportDialogCheckCode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the toast's space in the layout, so the dialog does not shift when the
		// toast goes away.
		dialog.toastLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
