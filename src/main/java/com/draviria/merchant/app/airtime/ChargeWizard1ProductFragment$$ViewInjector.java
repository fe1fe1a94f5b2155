/*
 * Binds the product step's logo image and product spinner from its layout onto the fragment's
 * fields, and clears them again. inject looks each view up by resource id, failing with a message
 * naming the field if the view is missing, then casts it to the field's type. reset nulls the same
 * two fields.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class ChargeWizard1ProductFragment$$ViewInjector<T extends com.draviria.merchant.app.airtime.ChargeWizard1ProductFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = (ImageView) finder.castView(view, R.id.logo, "field 'mLogo'");
    view = (View) finder.findRequiredView(source, R.id.products, "field 'mProductSpinner'");
    target.mProductSpinner = (Spinner) finder.castView(view, R.id.products, "field 'mProductSpinner'");
  }

  @Override public void reset(T target) {
    target.mLogo = null;
    target.mProductSpinner = null;
  }
}
