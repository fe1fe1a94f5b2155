/*
 * Binds the four views of the airtime screen into an AirtimeFragment and clears them again. inject
 * looks up each view by resource id in the given source, casts it to the type of the matching
 * field and assigns it. reset sets those same fields back to null, so the fragment stops
 * referencing the views.
 */
package com.draviria.merchant.app.airtime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class AirtimeFragment$$ViewInjector<T extends AirtimeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and the quoted field text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.current_balance, "field 'mCurrentBalance'");
    target.mCurrentBalance = finder.castView(view, R.id.current_balance, "field 'mCurrentBalance'");
    view = finder.findRequiredView(source, R.id.label_balance_status, "field 'mInfoLabel'");
    target.mInfoLabel = finder.castView(view, R.id.label_balance_status, "field 'mInfoLabel'");
    view = finder.findRequiredView(source, R.id.operators, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.operators, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    target.mCurrentBalance = null;
    target.mInfoLabel = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
