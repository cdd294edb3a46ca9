/*
 * Connects PatronActivity to its layout. bind looks up the two required image views and stores
 * them in the activity's fields. It routes each view's taps to setUnlock or confirmUnlock through
 * a debouncing listener. unbind clears both fields again.
 */
package com.valnovex.bestapplock.free;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PatronActivity$$ViewBinder<T extends com.valnovex.bestapplock.free.PatronActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.img_unlock, "field 'img_unlock' and method 'setUnlock'");
    target.img_unlock = finder.castView(view, R.id.img_unlock, "field 'img_unlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUnlock(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_confirm_unlock, "field 'unlock_confirm' and method 'confirmUnlock'");
    target.unlock_confirm = finder.castView(view, R.id.img_confirm_unlock, "field 'unlock_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmUnlock(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.img_unlock = null;
    target.unlock_confirm = null;
  }
}
