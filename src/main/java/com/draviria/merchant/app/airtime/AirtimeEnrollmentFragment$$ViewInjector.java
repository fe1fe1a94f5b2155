/*
 * Binds the enrollment fragment's message text and register button to views found under a given
 * source, routing button clicks through a debouncing listener to onRegisterClicked; reset nulls
 * both references.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class AirtimeEnrollmentFragment$$ViewInjector<T extends AirtimeEnrollmentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required: findRequiredView throws, naming the field in its message, if either
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.body, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.body, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mButton' and method 'onRegisterClicked'");
    target.mButton = finder.castView(view, R.id.btn_register, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.mMessage = null;
    target.mButton = null;
  }
}
