package com.evrovan.passportsdk.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the toast visible as its fade-in starts; AnimationEndHider hides it after the fade-out.
 */
class FadeInAnimationListener implements Animation.AnimationListener {

    final BaseActivity activity;

    FadeInAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.toastLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
