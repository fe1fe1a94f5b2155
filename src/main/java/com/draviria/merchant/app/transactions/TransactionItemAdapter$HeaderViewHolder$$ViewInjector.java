/*
 * Binds the header holder's text field to the section_text view found in the given source, and
 * reset sets that field back to null so the holder drops its reference to the view.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class TransactionItemAdapter$HeaderViewHolder$$ViewInjector<T extends TransactionItemAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.section_text, "field 'text'");
    target.text = finder.castView(view, R.id.section_text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.text = null;
  }
}
