/* Stand-in for com.easyandroidanimations.library (see Animation). */
package com.easyandroidanimations.library;

public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
