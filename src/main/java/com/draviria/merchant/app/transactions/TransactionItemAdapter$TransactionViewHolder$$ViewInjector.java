/*
 * Looks up eight required views by id in the given source and stores each one, cast to the field's
 * declared type, in the matching field of a transaction holder. Reset nulls the same eight fields.
 * The quoted field names only describe which binding failed when a required view is missing.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class TransactionItemAdapter$TransactionViewHolder$$ViewInjector<T extends TransactionItemAdapter.TransactionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is absent. Every id here,
    // including the msi views that bindView shows or hides, must therefore exist in the layout
    // inflated for transaction rows.
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = (View) finder.findRequiredView(source, R.id.customer, "field 'customer'");
    target.customer = finder.castView(view, R.id.customer, "field 'customer'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = (View) finder.findRequiredView(source, R.id.status_icon, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.status_icon, "field 'statusIcon'");
    view = (View) finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
    view = (View) finder.findRequiredView(source, R.id.msi_icon, "field 'msiIcon'");
    target.msiIcon = finder.castView(view, R.id.msi_icon, "field 'msiIcon'");
    view = (View) finder.findRequiredView(source, R.id.msi_text, "field 'msiText'");
    target.msiText = finder.castView(view, R.id.msi_text, "field 'msiText'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.amount = null;
    target.customer = null;
    target.date = null;
    target.statusIcon = null;
    target.statusText = null;
    target.msiIcon = null;
    target.msiText = null;
  }
}
