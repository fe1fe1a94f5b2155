/*
 * Binds the views and click handlers of CashAdvanceConfirmFragment to a given view root. inject()
 * looks up each view by id and casts it onto the matching field. It wires the agree-info and
 * confirm buttons to the fragment's handler methods. reset() clears the view fields so they no
 * longer point at a discarded layout.
 */
package com.draviria.merchant.app.cashadvance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class CashAdvanceConfirmFragment$$ViewInjector<T extends CashAdvanceConfirmFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local variable is reused for every lookup; each found view is either cast into a
    // field or given a listener.
    View view;
    // findRequiredView throws if the id is absent from the layout, and includes the quoted
    // description in the error so a missing view is easy to identify.
    view = finder.findRequiredView(source, R.id.loan, "field 'mLoan'");
    target.mLoan = finder.castView(view, R.id.loan, "field 'mLoan'");
    view = finder.findRequiredView(source, R.id.reimbursable, "field 'mReimbursable'");
    target.mReimbursable = finder.castView(view, R.id.reimbursable, "field 'mReimbursable'");
    view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
    target.mCommission = finder.castView(view, R.id.commission, "field 'mCommission'");
    view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.total, "field 'mTotal'");
    view = finder.findRequiredView(source, R.id.agree_check_box, "field 'mAgreeCheckBox'");
    target.mAgreeCheckBox = finder.castView(view, R.id.agree_check_box, "field 'mAgreeCheckBox'");
    view = finder.findRequiredView(source, R.id.repayment_list, "field 'mRepaymentList'");
    target.mRepaymentList = finder.castView(view, R.id.repayment_list, "field 'mRepaymentList'");
    // DebouncingOnClickListener drops repeated taps that arrive before the previous one is
    // handled, so a double tap does not open two dialogs or send two confirmations.
    view = finder.findRequiredView(source, R.id.btn_info_agree, "method 'onInfoAgreeClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInfoAgreeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConfirmClicked();
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay on their views, which are released
   * together with the layout.
   */
  @Override public void reset(T target) {
    target.mLoan = null;
    target.mReimbursable = null;
    target.mCommission = null;
    target.mTotal = null;
    target.mAgreeCheckBox = null;
    target.mRepaymentList = null;
  }
}
