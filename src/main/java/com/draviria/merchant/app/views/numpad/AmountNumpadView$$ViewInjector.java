/*
 * Binds AmountNumpadView's amount label, description field and quantity picker on top of the base
 * numpad bindings. reset clears them in the same layered way.
 */
package com.draviria.merchant.app.views.numpad;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;

public class AmountNumpadView$$ViewInjector<T extends AmountNumpadView> extends NumpadView$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The base bindings run first, so the inherited numpad fields are set before the
    // amount-specific ones.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.current_amount, "field 'mCurrentAmount'");
    target.mCurrentAmount = (TextView) finder.castView(view, R.id.current_amount, "field 'mCurrentAmount'");
    view = (View) finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = (MaterialEditText) finder.castView(view, R.id.description, "field 'mDescription'");
    view = (View) finder.findRequiredView(source, R.id.quantity, "field 'mQuantity'");
    target.mQuantity = (QuantityPicker) finder.castView(view, R.id.quantity, "field 'mQuantity'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // These fields are nulled after the base reset, which releases every bound view held by the
    // target.
    target.mCurrentAmount = null;
    target.mDescription = null;
    target.mQuantity = null;
  }
}
