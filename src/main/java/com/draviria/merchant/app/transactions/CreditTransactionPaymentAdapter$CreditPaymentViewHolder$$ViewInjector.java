/*
 * Binds the three TextViews of a credit payment row to its holder: inject looks each one up by id
 * in the source with findRequiredView, casts it with castView and stores it on the target field.
 * reset sets the same three fields back to null.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CreditTransactionPaymentAdapter$CreditPaymentViewHolder$$ViewInjector<T extends com.draviria.merchant.app.transactions.CreditTransactionPaymentAdapter.CreditPaymentViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_label, "field 'date'");
    target.date = finder.castView(view, R.id.date_label, "field 'date'");
    view = finder.findRequiredView(source, R.id.time_label, "field 'time'");
    target.time = finder.castView(view, R.id.time_label, "field 'time'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
  }

  @Override public void reset(T target) {
    target.date = null;
    target.time = null;
    target.amount = null;
  }
}
