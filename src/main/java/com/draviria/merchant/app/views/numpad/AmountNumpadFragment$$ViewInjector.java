/*
 * Binds the fragment's mNumpad field to the view with id numpad, and clears it on reset.
 */
package com.draviria.merchant.app.views.numpad;

import android.view.View;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class AmountNumpadFragment$$ViewInjector<T extends AmountNumpadFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails if the layout has no numpad view, instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.numpad, "field 'mNumpad'");
    target.mNumpad = (AmountNumpadView) finder.castView(view, R.id.numpad, "field 'mNumpad'");
  }

  @Override public void reset(T target) {
    target.mNumpad = null;
  }
}
