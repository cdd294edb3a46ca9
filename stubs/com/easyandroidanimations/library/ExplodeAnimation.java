/* Stand-in for com.easyandroidanimations.library (see Animation): the view grows and fades away. */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ExplodeAnimation extends Animation {

    public ExplodeAnimation(View view) {
        super(view);
    }

    @Override
    protected Animator createAnimator() {
        // The library scatters view pieces; this stub only scales and fades.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 2),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 2),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0));
    }
}
