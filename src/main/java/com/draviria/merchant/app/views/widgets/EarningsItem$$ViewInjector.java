/*
 * Binds the title, date and amount TextViews and the icon PrintView of an EarningsItem from its
 * inflated layout, failing on any missing id or mismatched type; reset nulls all four again.
 */
package com.draviria.merchant.app.views.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

public class EarningsItem$$ViewInjector<T extends EarningsItem> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.date, "field 'mDate'");
        target.mDate = (TextView) finder.castView(view, R.id.date, "field 'mDate'");
        view = (View) finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
        target.mAmount = (TextView) finder.castView(view, R.id.amount, "field 'mAmount'");
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = (PrintView) finder.castView(view, R.id.icon, "field 'mIcon'");
    }

    /**
     * Only the view fields are cleared; the CurrencyManager field is set separately by Dagger and
     * is left as is.
     */
    @Override public void reset(T target) {
        target.mTitle = null;
        target.mDate = null;
        target.mAmount = null;
        target.mIcon = null;
    }
}
