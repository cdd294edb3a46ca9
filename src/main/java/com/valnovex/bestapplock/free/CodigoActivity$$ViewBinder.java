/*
 * Binds CodigoActivity's pattern and forgot views by id and routes clicks on forgot to olvidar.
 * ButterKnife.bind(this) finds this class through its Target$$ViewBinder name.
 */
package com.valnovex.bestapplock.free;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CodigoActivity$$ViewBinder<T extends CodigoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws if the id is missing, and the quoted description is used in that
        // error.
        target.pattern = finder.castView(finder.findRequiredView(source, R.id.pattern, "field 'pattern'"), R.id.pattern, "field 'pattern'");
        View view = finder.findRequiredView(source, R.id.forgot, "field 'forgot' and method 'olvidar'");
        target.forgot = finder.castView(view, R.id.forgot, "field 'forgot'");
        // DebouncingOnClickListener drops clicks that arrive too quickly after the last one, so
        // rapid taps cannot call olvidar twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.olvidar(v);
            }
        });
    }

    /**
     * Clears the bound references so the activity's views are not held after unbinding.
     */
    @Override
    public void unbind(T target) {

        target.pattern = null;
        target.forgot = null;
    }
}
