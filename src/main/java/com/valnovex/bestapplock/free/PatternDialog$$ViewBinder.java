/*
 * Connects PatternDialog to its layout. bind stores the required pattern view in the dialog's
 * field and routes the OK and cancel buttons to doOk and doCancel through debouncing listeners.
 * unbind clears only the pattern field, since the buttons are never kept in fields.
 */
package com.valnovex.bestapplock.free;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PatternDialog$$ViewBinder<T extends com.valnovex.bestapplock.free.PatternDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pattern, "field 'pattern'");
    target.pattern = finder.castView(view, R.id.view_pattern, "field 'pattern'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'doOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancelar, "method 'doCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pattern = null;
  }
}
