/*
 * Binds the dialer's number label after the base numpad bindings, and clears it on reset.
 */
package com.draviria.merchant.app.views.numpad;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class DialerNumpadView$$ViewInjector<T extends DialerNumpadView> extends NumpadView$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A required lookup fails if the layout lacks the current_number view.
    view = (View) finder.findRequiredView(source, R.id.current_number, "field 'mCurrentNumber'");
    target.mCurrentNumber = (TextView) finder.castView(view, R.id.current_number, "field 'mCurrentNumber'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mCurrentNumber = null;
  }
}
