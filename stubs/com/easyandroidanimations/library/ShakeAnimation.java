/* Stand-in for com.easyandroidanimations.library (see Animation): shakes the view sideways. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ShakeAnimation extends Animation {

    public ShakeAnimation(View view) {
        super(view);
    }

    @Override
    protected Animator createAnimator() {
        float d = view.getWidth() / 20f;
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, d, -d, d, -d, 0);
    }
}
