/*
 * Binds TransactionListFragment's list, pull-to-refresh container and empty label to its fields by
 * id, casting each view to the field's type. reset nulls all three so the fragment keeps no views
 * after they are released.
 */
package com.draviria.merchant.app.transactions;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class TransactionListFragment$$ViewInjector<T extends TransactionListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    // The cast fails with a message naming mSwipeRefresh if the view under swipe_refresh is not a
    // SwipeRefreshLayout.
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.empty_transactions_label, "field 'mEmptyTransactionsLabel'");
    target.mEmptyTransactionsLabel = (TextView) finder.castView(view, R.id.empty_transactions_label, "field 'mEmptyTransactionsLabel'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mSwipeRefresh = null;
    target.mEmptyTransactionsLabel = null;
  }
}
