/*
 * Gives the SDK's screens a shared frame. onCreate installs a base layout with a title bar, a
 * content area and a toast area, and the setContentView overrides then add each subclass's layout
 * into that content area instead of replacing the window. A full-screen translucent loading view
 * is attached to the window manager as its own window by showLoading and detached by hideLoading.
 * The toast area fades in and out with two alpha animations of 1000 ms each. Subclasses must call
 * super.onCreate before setContentView or any title setter, because every view lookup happens
 * there.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.util.AnimationUtil;
import com.evrovan.passportsdk.util.ResourceUtil;

public class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";
	
	private WindowManager windowManager;
	private RelativeLayout loadingView;
	private WindowManager.LayoutParams loadingLayoutParams;

	RelativeLayout toastLayout;
	TextView toastText;
	private AnimationUtil fadeInAnimation;
	private AnimationUtil fadeOutAnimation;

	Handler handler;
	private FrameLayout contentLayout;
	private FrameLayout titleLeftLayout;
	private ImageView titleLeftIcon;
	private TextView titleLeftText;
	private FrameLayout titleRightLayout;
	private ImageView titleRightIcon;
	private TextView titleRightText;
	private TextView titleText;
	
	/**
	 * The handler is built in the constructor, so it already exists when onDestroy uses it, even
	 * if onCreate failed early.
	 */
	public BaseActivity() {
		handler = new ActivityHandler(this);
	}
	
	private void initViews() {
		contentLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "passport_activity_base_content"));
		titleLeftLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_left"));
		titleLeftIcon = (ImageView) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_left_iv"));
		titleLeftText = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_left_tv"));
		titleRightLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_right"));
		titleRightIcon = (ImageView) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_right_iv"));
		titleRightText = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_right_tv"));
		titleText = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_base_title_tv"));
		toastLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "passport_activity_base_toast"));
		toastText = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_base_toast_tv"));
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, so the view stays detached until showLoading adds it to the
		// window manager.
		loadingView = (RelativeLayout) inflater.inflate(ResourceUtil.getLayoutId(this, "passport_view_loading"), null, false);
		windowManager = (WindowManager) BaseActivity.this.getSystemService(WINDOW_SERVICE);
		// Covers the whole screen as an application window. The translucent pixel format lets the
		// activity show through any transparent parts of the loading layout.
		loadingLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, PixelFormat.TRANSLUCENT);
	}
	
	private void initAnimations() {
		fadeInAnimation = new AnimationUtil();
		fadeInAnimation.setAlpha(0.0f, 1.0f);
		fadeInAnimation.setDuration(1000);
		fadeOutAnimation = new AnimationUtil();
		fadeOutAnimation.setAlpha(1.0f, 0.0f);
		fadeOutAnimation.setDuration(1000);
	}
	
	private void initAnimationListeners() {
		fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
		fadeOutAnimation.setAnimationListener(new AnimationEndHider(this));
	}
	
	void fadeInToast() {
		toastLayout.setAnimation(fadeInAnimation);
		toastLayout.startAnimation(fadeInAnimation);
	}

	void fadeOutToast() {
		toastLayout.setAnimation(fadeOutAnimation);
		toastLayout.startAnimation(fadeOutAnimation);
	}

	/**
	 * Only the left container is made visible. The listener goes on the icon, not on the
	 * container, so click handlers receive the passport_activity_base_title_left_iv view.
	 */
	public void setTitleLeft(int resId, View.OnClickListener listener) {
		titleLeftLayout.setVisibility(View.VISIBLE);
		titleLeftIcon.setImageResource(resId);
		titleLeftIcon.setOnClickListener(listener);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	/**
	 * The drawable becomes the text view's background, and clicks report the
	 * passport_activity_base_title_right_tv view.
	 */
	public void setTitleRight(String text, int resId, View.OnClickListener listener) {
		titleRightLayout.setVisibility(View.VISIBLE);
		titleRightText.setBackgroundResource(resId);
		titleRightText.setText(text);
		titleRightText.setOnClickListener(listener);
	}

	public ImageView getTitleLeftIcon() {
		return titleLeftIcon;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Before initViews runs, contentLayout is null and the call is silently ignored. Repeated
		// calls add more children rather than replacing the earlier content.
		if (contentLayout != null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View resView = inflater.inflate(layoutResID, null, false);
			contentLayout.addView(resView);
		}
	}

	@Override
	public void setContentView(View view) {
		if (contentLayout != null) {
			contentLayout.addView(view);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (contentLayout != null) {
			contentLayout.addView(view, params);
		}
	}

	/**
	 * getParent is non-null while the view is attached, so repeated calls add it only once. If the
	 * window manager still rejects the add with IllegalStateException, the view is removed and
	 * added again. This method and hideLoading synchronize on the activity.
	 */
	public synchronized void showLoading() {
		if (loadingView.getParent() == null) {
			try {
				windowManager.addView(loadingView, loadingLayoutParams);
			} catch (IllegalStateException e) {
				windowManager.removeView(loadingView);
				windowManager.addView(loadingView, loadingLayoutParams);
			}
		}
	}

	/**
	 * Does nothing when the view is not attached, and it swallows removal errors, so it is safe to
	 * call from onDestroy at any point.
	 */
	public synchronized void hideLoading() {
		if (loadingView.getParent() != null) {
			try {
				windowManager.removeView(loadingView);
			} catch (IllegalStateException e) {}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the right-push exit animation replaces the default
		// one.
		overridePendingTransition(ResourceUtil.getAnimId(this, "passport_push_right_in"), ResourceUtil.getAnimId(this, "passport_push_right_out"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set; Android throws if a window feature is requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Calls Activity's own setContentView, bypassing the override, because contentLayout is
		// still null at this point.
		super.setContentView(ResourceUtil.getLayoutId(this, "passport_activity_base"));
		overridePendingTransition(ResourceUtil.getAnimId(this, "passport_push_left_in"), ResourceUtil.getAnimId(this, "passport_push_left_out"));
		initViews();
		initAnimations();
		initAnimationListeners();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending messages with code 1 and detaches the loading window before the
		// activity is torn down.
		handler.removeMessages(1);
		hideLoading();
		super.onDestroy();
	}

	public void showToast(String text) {
		// Posted with runOnUiThread, so showToast can be called from any thread.
		runOnUiThread(new TextUpdater(this, text));
	}
}
