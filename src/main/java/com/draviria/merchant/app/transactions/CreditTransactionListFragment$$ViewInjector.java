/*
 * Binds the two views of CreditTransactionListFragment by id when ButterKnife.inject runs, and
 * sets both fields back to null on reset.
 */
package com.draviria.merchant.app.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CreditTransactionListFragment$$ViewInjector<T extends CreditTransactionListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and castView checks the view against the
    // field type, so the fragment layout must contain both ids.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.empty_transactions_label, "field 'mEmptyTransactionsLabel'");
    target.mEmptyTransactionsLabel = finder.castView(view, R.id.empty_transactions_label, "field 'mEmptyTransactionsLabel'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mEmptyTransactionsLabel = null;
  }
}
