package com.evrovan.passportsdk.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 页面滑入开始时，让滑出的页面在动画期间保持可见；动画结束后由滑出动画的监听隐藏
 */
class SlideInRightListener implements AnimationListener {
	final RegistActivity activity;

	SlideInRightListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (activity.exitViews != null && activity.exitViews.length > 0 && activity.exitViews[0] != null) {
			activity.exitViews[0].setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
