/*
 * Connects SettingsActivity to its layout. bind stores the required overlay frame in emergente and
 * routes taps on the overlay, the app list item and the change-passcode item to Emergente, Applist
 * and changepass through debouncing listeners. unbind clears emergente, the only stored view.
 */
package com.valnovex.bestapplock.free;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsActivity$$ViewBinder<T extends com.valnovex.bestapplock.free.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout that lacks any of the three ids makes bind fail.
    view = finder.findRequiredView(source, R.id.emergente, "field 'emergente' and method 'Emergente'");
    target.emergente = finder.castView(view, R.id.emergente, "field 'emergente'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Emergente(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.applist, "method 'Applist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Applist(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changepasscode, "method 'changepass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changepass(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.emergente = null;
  }
}
