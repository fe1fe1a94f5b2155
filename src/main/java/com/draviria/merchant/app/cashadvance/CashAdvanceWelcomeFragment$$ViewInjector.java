/*
 * Binds CashAdvanceWelcomeFragment's view fields and click handlers to views looked up through
 * ButterKnife's Finder, and clears those fields again in reset. inject finds each id with
 * findRequiredView, casts the view into the target field, and gives the two buttons a
 * DebouncingOnClickListener that forwards to the fragment's handler method.
 */
package com.draviria.merchant.app.cashadvance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class CashAdvanceWelcomeFragment$$ViewInjector<T extends CashAdvanceWelcomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source. The description string names the
    // field or method being bound, so the failure points at the binding that broke.
    view = finder.findRequiredView(source, R.id.welcome_label, "field 'mWelcomeLabel'");
    target.mWelcomeLabel = finder.castView(view, R.id.welcome_label, "field 'mWelcomeLabel'");
    view = finder.findRequiredView(source, R.id.welcome_label_detail, "field 'mWelcomeLabelDetail'");
    target.mWelcomeLabelDetail = finder.castView(view, R.id.welcome_label_detail, "field 'mWelcomeLabelDetail'");
    view = finder.findRequiredView(source, R.id.current_max_loan_label, "field 'mCurrentMaxLoanLabel'");
    target.mCurrentMaxLoanLabel = finder.castView(view, R.id.current_max_loan_label, "field 'mCurrentMaxLoanLabel'");
    view = finder.findRequiredView(source, R.id.current_max_loan, "field 'mCurrentMaxLoan'");
    target.mCurrentMaxLoan = finder.castView(view, R.id.current_max_loan, "field 'mCurrentMaxLoan'");
    // btn_start is both stored in mBtnStart and wired to onStartClicked, so the single lookup
    // serves both the cast and the listener.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onStartClicked'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onStartClicked();
        }
      });
    // btn_info_current_max_loan only gets a listener and no field holds it, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_info_current_max_loan, "method 'onInfoCurrentMaxLoanClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInfoCurrentMaxLoanClicked();
        }
      });
  }
  /**
   * Nulls exactly the five fields that inject assigned, so the fragment drops its view references;
   * the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mWelcomeLabel = null;
    target.mWelcomeLabelDetail = null;
    target.mCurrentMaxLoanLabel = null;
    target.mCurrentMaxLoan = null;
    target.mBtnStart = null;
  }
}
