package com.valnovex.bestapplock.free;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.zhanghai.android.patternlock.PatternView;

public class CodigoActivity$$ViewBinder<T extends CodigoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.pattern = (PatternView) finder.castView((View) finder.findRequiredView(source, R.id.pattern, "field 'pattern'"), R.id.pattern, "field 'pattern'");
        View view = (View) finder.findRequiredView(source, R.id.forgot, "field 'forgot' and method 'olvidar'");
        target.forgot = (ImageView) finder.castView(view, R.id.forgot, "field 'forgot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.olvidar(v);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.pattern = null;
        target.forgot = null;
    }
}
