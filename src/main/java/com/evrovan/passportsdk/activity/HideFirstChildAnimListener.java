/*
 * Animation listener that, once an animation ends, makes the first view in the activity's
 * exitViews array invisible; start and repeat events are ignored.
 */
package com.evrovan.passportsdk.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 隐藏动画之后，设置为View.INVISIBLE
 */
class HideFirstChildAnimListener implements AnimationListener {
	final RegistActivity activity;

	HideFirstChildAnimListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The null and length checks make an animation that ends before exitViews is filled do
		// nothing instead of throwing.
		if(activity.exitViews!=null && activity.exitViews.length>0){
			activity.exitViews[0].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
