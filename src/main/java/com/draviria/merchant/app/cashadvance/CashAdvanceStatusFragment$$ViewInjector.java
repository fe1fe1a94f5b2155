/*
 * Binds the status fragment's view fields to views found by id, and clears them again. inject
 * fetches each of the fourteen required views from the source through the ButterKnife finder and
 * assigns it to the matching field of the target. It casts the view to the field's type wherever
 * that type is narrower than View. reset sets the same fourteen fields back to null. The target
 * fields are package-visible on the fragment, so this class must stay in the fragment's package.
 */
package com.draviria.merchant.app.cashadvance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

/**
 * ButterKnife looks this class up by the fragment's class name followed by $$ViewInjector, so
 * renaming either one breaks the binding; the bound T lets subclasses of the fragment use it too.
 */
public class CashAdvanceStatusFragment$$ViewInjector<T extends CashAdvanceStatusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so it should follow the field name if the field is renamed.
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.status_state, "field 'mStatusState'");
    target.mStatusState = finder.castView(view, R.id.status_state, "field 'mStatusState'");
    view = finder.findRequiredView(source, R.id.status_message, "field 'mStatusMessage'");
    // mStatusMessage and mStatusMessageIcon are declared as plain View, so the found view is
    // assigned without a cast; the next pair works the same way.
    target.mStatusMessage = view;
    view = finder.findRequiredView(source, R.id.status_message_icon, "field 'mStatusMessageIcon'");
    target.mStatusMessageIcon = view;
    view = finder.findRequiredView(source, R.id.status_info, "field 'mStatusInfo'");
    target.mStatusInfo = finder.castView(view, R.id.status_info, "field 'mStatusInfo'");
    view = finder.findRequiredView(source, R.id.status_summary_layout, "field 'mStatusSummaryLayout'");
    target.mStatusSummaryLayout = finder.castView(view, R.id.status_summary_layout, "field 'mStatusSummaryLayout'");
    view = finder.findRequiredView(source, R.id.paid, "field 'mPaid'");
    target.mPaid = finder.castView(view, R.id.paid, "field 'mPaid'");
    view = finder.findRequiredView(source, R.id.remaining, "field 'mRemaining'");
    target.mRemaining = finder.castView(view, R.id.remaining, "field 'mRemaining'");
    view = finder.findRequiredView(source, R.id.repayment_layout, "field 'mRepaymentLayout'");
    target.mRepaymentLayout = finder.castView(view, R.id.repayment_layout, "field 'mRepaymentLayout'");
    view = finder.findRequiredView(source, R.id.repayment_summary_layout, "field 'mRepaymentSummaryLayout'");
    target.mRepaymentSummaryLayout = finder.castView(view, R.id.repayment_summary_layout, "field 'mRepaymentSummaryLayout'");
    view = finder.findRequiredView(source, R.id.next_repayment_label, "field 'mNextRepaymentLabel'");
    target.mNextRepaymentLabel = finder.castView(view, R.id.next_repayment_label, "field 'mNextRepaymentLabel'");
    view = finder.findRequiredView(source, R.id.next_repayment, "field 'mNextRepayment'");
    target.mNextRepayment = finder.castView(view, R.id.next_repayment, "field 'mNextRepayment'");
    view = finder.findRequiredView(source, R.id.next_repayment_amount, "field 'mNextRepaymentAmount'");
    target.mNextRepaymentAmount = finder.castView(view, R.id.next_repayment_amount, "field 'mNextRepaymentAmount'");
    view = finder.findRequiredView(source, R.id.all_completed_layout, "field 'mAllCompletedLayout'");
    target.mAllCompletedLayout = finder.castView(view, R.id.all_completed_layout, "field 'mAllCompletedLayout'");
  }

  /**
   * Drops every reference into the view hierarchy so the fragment keeps no dead views; a field
   * added to inject must also be nulled here.
   */
  @Override public void reset(T target) {
    target.mStatusLayout = null;
    target.mStatusState = null;
    target.mStatusMessage = null;
    target.mStatusMessageIcon = null;
    target.mStatusInfo = null;
    target.mStatusSummaryLayout = null;
    target.mPaid = null;
    target.mRemaining = null;
    target.mRepaymentLayout = null;
    target.mRepaymentSummaryLayout = null;
    target.mNextRepaymentLabel = null;
    target.mNextRepayment = null;
    target.mNextRepaymentAmount = null;
    target.mAllCompletedLayout = null;
  }
}
