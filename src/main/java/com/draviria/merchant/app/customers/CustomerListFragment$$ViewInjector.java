/*
 * Binds three views from an inflated layout into a CustomerListFragment and clears them again.
 * inject looks up each view by id as a required view and casts it to the field's type. reset sets
 * the same three fields back to null.
 */
package com.draviria.merchant.app.customers;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CustomerListFragment$$ViewInjector<T extends com.draviria.merchant.app.customers.CustomerListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the missing field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.empty_customers_label, "field 'mEmptyCustomersLabel'");
    target.mEmptyCustomersLabel = finder.castView(view, R.id.empty_customers_label, "field 'mEmptyCustomersLabel'");
  }

  /**
   * Only nulls the fields, so the fragment stops holding references to views. The views themselves
   * are left untouched.
   */
  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mSwipeRefresh = null;
    target.mEmptyCustomersLabel = null;
  }
}
