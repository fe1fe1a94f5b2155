/*
 * Binds the bank fragment's two spinners by view id: inject finds R.id.bank and R.id.type in the
 * source and casts each into its field, and reset sets both fields back to null.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class ReportWizard1BankFragment$$ViewInjector<T extends com.draviria.merchant.app.airtime.ReportWizard1BankFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank, "field 'mBank'");
    target.mBank = finder.castView(view, R.id.bank, "field 'mBank'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
  }

  @Override public void reset(T target) {
    target.mBank = null;
    target.mType = null;
  }
}
