/*
 * Binds the footer holder's total field to the total_amount view found in the given source, and
 * reset sets that field back to null so the holder no longer references the view.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class TransactionItemAdapter$FooterViewHolder$$ViewInjector<T extends TransactionItemAdapter.FooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.total_amount, "field 'total'");
    target.total = finder.castView(view, R.id.total_amount, "field 'total'");
  }

  @Override public void reset(T target) {
    target.total = null;
  }
}
