/*
 * Animation listener that sets the activity's toast layout to INVISIBLE once the animation it is
 * attached to ends, so the toast is hidden when it finishes; it ignores start and repeat events.
 */
package com.evrovan.passportsdk.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHider implements Animation.AnimationListener {

    final BaseActivity activity;


    AnimationEndHider(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.toastLayout.setVisibility(View.INVISIBLE);
    }
}
