/*
 * Binds the history fragment's list view and empty-state layout from a view hierarchy by id, and
 * can clear both fields again.
 */
package com.draviria.merchant.app.cashadvance;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class CashAdvanceHistoryFragment$$ViewInjector<T extends CashAdvanceHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with a message naming the field when the id is absent. castView does
    // the same when the found view is not of the field's type, so the fields are never left null
    // after inject.
    view = (View) finder.findRequiredView(source, R.id.history_list, "field 'mHistoryList'");
    target.mHistoryList = (ListView) finder.castView(view, R.id.history_list, "field 'mHistoryList'");
    view = (View) finder.findRequiredView(source, R.id.no_history_layout, "field 'mNoHistoryLayout'");
    target.mNoHistoryLayout = (RelativeLayout) finder.castView(view, R.id.no_history_layout, "field 'mNoHistoryLayout'");
  }

  /**
   * Nulls both fields so the fragment no longer refers to the views.
   */
  @Override public void reset(T target) {
    target.mHistoryList = null;
    target.mNoHistoryLayout = null;
  }
}
