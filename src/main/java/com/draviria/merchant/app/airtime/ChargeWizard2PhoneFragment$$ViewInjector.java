/*
 * Binds the phone-entry step's logo, amount text, title text and dialer numpad from its layout
 * onto the fragment. Every lookup is required, so a missing id fails with a message naming the
 * field. A view of the wrong type fails in castView. reset nulls all four fields, so the fragment
 * stops referring to the views of a layout that has been dropped.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.numpad.DialerNumpadView;

public class ChargeWizard2PhoneFragment$$ViewInjector<T extends com.draviria.merchant.app.airtime.ChargeWizard2PhoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = (ImageView) finder.castView(view, R.id.logo, "field 'mLogo'");
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = (TextView) finder.castView(view, R.id.amount, "field 'mAmount'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.numpad, "field 'mNumpad'");
    target.mNumpad = (DialerNumpadView) finder.castView(view, R.id.numpad, "field 'mNumpad'");
  }

  @Override public void reset(T target) {
    target.mLogo = null;
    target.mAmount = null;
    target.mTitle = null;
    target.mNumpad = null;
  }
}
