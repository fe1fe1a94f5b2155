/*
 * Binds the five text views of one history row to a ViewHolder, found by id in the row view passed
 * as source. reset clears all five again.
 */
package com.draviria.merchant.app.cashadvance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CashAdvanceHistoryFragment$ViewHolder$$ViewInjector<T extends CashAdvanceHistoryFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required. A row layout missing any of these ids, or holding a view under one
    // that is not a TextView, makes inject throw instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.month_label, "field 'month'");
    target.month = (TextView) finder.castView(view, R.id.month_label, "field 'month'");
    view = (View) finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = (TextView) finder.castView(view, R.id.days, "field 'days'");
    view = (View) finder.findRequiredView(source, R.id.dates, "field 'dates'");
    target.dates = (TextView) finder.castView(view, R.id.dates, "field 'dates'");
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) finder.castView(view, R.id.amount, "field 'amount'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) finder.castView(view, R.id.status, "field 'status'");
  }

  /**
   * Drops all five view references; the holder cannot be used for binding again until inject runs.
   */
  @Override public void reset(T target) {
    target.month = null;
    target.days = null;
    target.dates = null;
    target.amount = null;
    target.status = null;
  }
}
