/*
 * Adds nothing to SlideInLeftListener; the right-hand slide-in shows the first exit view the same
 * way.
 */
package com.evrovan.passportsdk.activity;

/**
 * 页面从右侧滑入时，与从左侧滑入相同：滑出的页面在动画期间保持可见
 */
class SlideInRightListener extends SlideInLeftListener {

	SlideInRightListener(RegistActivity activity) {
		super(activity);
	}
}
