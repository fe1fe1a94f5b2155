/*
 * Binds the picker's up button, down button and value text from the inflated layout into the
 * target's fields, and reset clears all three again.
 */
package com.draviria.merchant.app.views.widgets.picker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.R;

public class BasePicker$$ViewInjector<T extends BasePicker> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when an id is absent, so the layout
    // must contain up, dn and value.
    view = finder.findRequiredView(source, R.id.up, "field 'mUpBtn'");
    target.mUpBtn = finder.castView(view, R.id.up, "field 'mUpBtn'");
    view = finder.findRequiredView(source, R.id.dn, "field 'mDnBtn'");
    target.mDnBtn = finder.castView(view, R.id.dn, "field 'mDnBtn'");
    view = finder.findRequiredView(source, R.id.value, "field 'mValueText'");
    target.mValueText = finder.castView(view, R.id.value, "field 'mValueText'");
  }

  @Override public void reset(T target) {
    target.mUpBtn = null;
    target.mDnBtn = null;
    target.mValueText = null;
  }
}
