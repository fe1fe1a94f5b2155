/*
 * Binds the five views of one credit-transaction list row to the fields of
 * CreditTransactionViewHolder, and clears them again. inject finds each view by its id in source,
 * casts it to the field's type and stores it. reset sets the same five fields back to null.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CreditTransactionAdapter$CreditTransactionViewHolder$$ViewInjector<T extends CreditTransactionAdapter.CreditTransactionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from source, so the row layout
    // must contain all five ids; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.symbol, "field 'symbol'");
    // The field and id names differ here: the field customer is filled from the view with id
    // customer_label.
    view = finder.findRequiredView(source, R.id.customer_label, "field 'customer'");
    target.customer = finder.castView(view, R.id.customer_label, "field 'customer'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.total_amount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.outstanding_amount, "field 'outstandingAmount'");
    target.outstandingAmount = finder.castView(view, R.id.outstanding_amount, "field 'outstandingAmount'");
  }

  /**
   * Only the holder's references are dropped; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.circle = null;
    target.symbol = null;
    target.customer = null;
    target.totalAmount = null;
    target.outstandingAmount = null;
  }
}
