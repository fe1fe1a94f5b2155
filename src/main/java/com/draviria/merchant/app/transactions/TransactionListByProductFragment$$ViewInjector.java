/*
 * Binds the two views of TransactionListByProductFragment's layout to its fields: inject looks up
 * each id in the source through the finder and casts it to the field's type. reset clears both
 * fields.
 */
package com.draviria.merchant.app.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class TransactionListByProductFragment$$ViewInjector<T extends TransactionListByProductFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so both fields
    // are non-null once inject returns.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.empty_transactions_label, "field 'mEmptyTransactionsLabel'");
    target.mEmptyTransactionsLabel = (TextView) finder.castView(view, R.id.empty_transactions_label, "field 'mEmptyTransactionsLabel'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mEmptyTransactionsLabel = null;
  }
}
