/*
 * Binds the four views of an EarningsFragment's layout to its fields and clears them again. inject
 * finds each id as a required view, with the quoted field name used in the error if it is missing,
 * then casts it to the field's type. reset nulls the same four fields and drops the references to
 * the views.
 */
package com.draviria.merchant.app.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.EarningsItem;

public class EarningsFragment$$ViewInjector<T extends com.draviria.merchant.app.shop.EarningsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and castView takes its target type from the field being
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.next_payment_day, "field 'mNextPaymentDay'");
    target.mNextPaymentDay = finder.castView(view, R.id.next_payment_day, "field 'mNextPaymentDay'");
    view = finder.findRequiredView(source, R.id.today, "field 'mToday'");
    target.mToday = finder.castView(view, R.id.today, "field 'mToday'");
    view = finder.findRequiredView(source, R.id.this_month, "field 'mThisMonth'");
    target.mThisMonth = finder.castView(view, R.id.this_month, "field 'mThisMonth'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
  }

  @Override public void reset(T target) {
    target.mNextPaymentDay = null;
    target.mToday = null;
    target.mThisMonth = null;
    target.mStatus = null;
  }
}
