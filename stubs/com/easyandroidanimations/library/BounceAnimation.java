/* Stand-in for com.easyandroidanimations.library (see Animation): bounces the view up and down. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimation extends Animation {

    private float bounceDistance = 20;

    public BounceAnimation(View view) {
        super(view);
    }

    public BounceAnimation setBounceDistance(float bounceDistance) {
        this.bounceDistance = bounceDistance;
        return this;
    }

    @Override
    protected Animator createAnimator() {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -bounceDistance, 0, -bounceDistance / 2, 0);
    }
}
