/*
 * Binds five views of the customer-editing layout to the fields of an EditCustomerFragment, and
 * clears them again. inject looks up each id in source through the finder and casts the view to
 * its field's type. reset sets the same five fields to null so the fragment no longer holds the
 * views.
 */
package com.draviria.merchant.app.customers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class EditCustomerFragment$$ViewInjector<T extends EditCustomerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field description
    // goes into the error message; castView fails the same way when the view is not of the field's
    // type.
    view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (MaterialEditText) finder.castView(view, R.id.name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.emails, "field 'mEmailContainer'");
    target.mEmailContainer = (LinearLayout) finder.castView(view, R.id.emails, "field 'mEmailContainer'");
    view = (View) finder.findRequiredView(source, R.id.emails_new, "field 'mNewEmailContainer'");
    target.mNewEmailContainer = (LinearLayout) finder.castView(view, R.id.emails_new, "field 'mNewEmailContainer'");
    view = (View) finder.findRequiredView(source, R.id.phone_numbers, "field 'mPhoneNumberContainer'");
    target.mPhoneNumberContainer = (LinearLayout) finder.castView(view, R.id.phone_numbers, "field 'mPhoneNumberContainer'");
    view = (View) finder.findRequiredView(source, R.id.phone_numbers_new, "field 'mNewPhonesContainer'");
    target.mNewPhonesContainer = (LinearLayout) finder.castView(view, R.id.phone_numbers_new, "field 'mNewPhonesContainer'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mEmailContainer = null;
    target.mNewEmailContainer = null;
    target.mPhoneNumberContainer = null;
    target.mNewPhonesContainer = null;
  }
}
