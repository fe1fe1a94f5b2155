/*
 * Binds the views of a CustomerDetailsFragment to its fields and clears them again. inject looks
 * up each id as a required view through the ButterKnife finder, casts the containers and icons to
 * their declared types, and stores them on the target. reset sets the same seven fields back to
 * null, so it undoes one inject call.
 */
package com.draviria.merchant.app.customers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

/**
 * Binds and resets the views of {@link CustomerDetailsFragment} for ButterKnife.
 */
public class CustomerDetailsFragment$$ViewInjector<T extends CustomerDetailsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a field description, which the finder uses in its failure message when the
   * id is missing or the view has the wrong type; the one local view variable is reused for every
   * lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.emails, "field 'mEmailContainer'");
    target.mEmailContainer = (LinearLayout) finder.castView(view, R.id.emails, "field 'mEmailContainer'");
    view = (View) finder.findRequiredView(source, R.id.phone_numbers, "field 'mPhoneNumberContainer'");
    target.mPhoneNumberContainer = (LinearLayout) finder.castView(view, R.id.phone_numbers, "field 'mPhoneNumberContainer'");
    view = (View) finder.findRequiredView(source, R.id.transactions, "field 'mTransactionsContainer'");
    target.mTransactionsContainer = (LinearLayout) finder.castView(view, R.id.transactions, "field 'mTransactionsContainer'");
    view = (View) finder.findRequiredView(source, R.id.email_icon, "field 'mEmailIcon'");
    target.mEmailIcon = (PrintView) finder.castView(view, R.id.email_icon, "field 'mEmailIcon'");
    view = (View) finder.findRequiredView(source, R.id.phone_icon, "field 'mPhoneIcon'");
    target.mPhoneIcon = (PrintView) finder.castView(view, R.id.phone_icon, "field 'mPhoneIcon'");
    // The separator and the transactions label are plain View fields, so they are stored without a
    // castView step.
    view = (View) finder.findRequiredView(source, R.id.separator, "field 'mSeparator'");
    target.mSeparator = view;
    view = (View) finder.findRequiredView(source, R.id.recent_transactions_label, "field 'mTransactionsLabel'");
    target.mTransactionsLabel = view;
  }

  /**
   * Only nulls the fields and does nothing to the views themselves; the fragment must not touch
   * these fields again until the next inject.
   */
  @Override public void reset(T target) {
    target.mEmailContainer = null;
    target.mPhoneNumberContainer = null;
    target.mTransactionsContainer = null;
    target.mEmailIcon = null;
    target.mPhoneIcon = null;
    target.mSeparator = null;
    target.mTransactionsLabel = null;
  }
}
