/*
 * Binds the six views of the confirmation step onto its fragment: the logo, amount, title, the
 * current number text, a PrintButton status icon and the dialer numpad. Each view is required, so
 * a missing id fails with a message naming the field. A view of an unexpected type fails when
 * castView casts it. reset nulls the same six fields after the fragment's view is torn down.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.numpad.DialerNumpadView;

public class ChargeWizard3PhoneConfirmFragment$$ViewInjector<T extends com.draviria.merchant.app.airtime.ChargeWizard3PhoneConfirmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = (ImageView) finder.castView(view, R.id.logo, "field 'mLogo'");
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = (TextView) finder.castView(view, R.id.amount, "field 'mAmount'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.current_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = (TextView) finder.castView(view, R.id.current_number, "field 'mPhoneNumber'");
    // The status icon is cast to PrintButton, because the fragment sets its icon text and color.
    view = (View) finder.findRequiredView(source, R.id.status_icon, "field 'mStatusIcon'");
    target.mStatusIcon = (PrintButton) finder.castView(view, R.id.status_icon, "field 'mStatusIcon'");
    view = (View) finder.findRequiredView(source, R.id.numpad, "field 'mNumpad'");
    target.mNumpad = (DialerNumpadView) finder.castView(view, R.id.numpad, "field 'mNumpad'");
  }

  @Override public void reset(T target) {
    target.mLogo = null;
    target.mAmount = null;
    target.mTitle = null;
    target.mPhoneNumber = null;
    target.mStatusIcon = null;
    target.mNumpad = null;
  }
}
