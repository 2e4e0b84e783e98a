package com.evrovan.passportsdk.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * An animation built step by step: each set call adds a fade or a move, and all of them run
 * together for the set duration.
 */
public class AnimationUtil extends AnimationSet {

    public AnimationUtil() {
        super(true);
    }

    /** Fades from one alpha to another (0 transparent, 1 opaque). */
    public void setAlpha(float fromAlpha, float toAlpha) {
        addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
    }

    /** Moves from (fromX, fromY) to (toX, toY), in pixels relative to the view's place. */
    public void setTranslate(float fromX, float fromY, float toX, float toY) {
        addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
    }
}
