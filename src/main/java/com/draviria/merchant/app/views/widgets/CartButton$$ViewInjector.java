/*
 * Binds and releases the single quantity TextView of a CartButton: inject finds the required
 * R.id.quantity view and casts it, failing if it is absent, and reset clears the field.
 */
package com.draviria.merchant.app.views.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CartButton$$ViewInjector<T extends CartButton> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.quantity, "field 'mQuantityText'");
        target.mQuantityText = (TextView) finder.castView(view, R.id.quantity, "field 'mQuantityText'");
    }

    @Override public void reset(T target) {
        target.mQuantityText = null;
    }
}
