/*
 * Stand-in for com.easyandroidanimations.library, which no registry serves: each animation hands on
 * to android.animation and tells its listener when it ends.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public abstract class Animation {

    protected final View view;
    private long duration = 500;
    private AnimationListener listener;

    protected Animation(View view) {
        this.view = view;
    }

    public Animation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public Animation animate() {
        Animator animator = createAnimator();
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(Animation.this);
                }
            }
        });
        animator.start();
        return this;
    }

    protected abstract Animator createAnimator();
}
