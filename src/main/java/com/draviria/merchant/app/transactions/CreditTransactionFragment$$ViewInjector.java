/*
 * Binds the views of the credit-transaction screen to CreditTransactionFragment and wires its two
 * buttons. inject resolves eleven fields by id from source. btn_add both fills mNewPaymentButton
 * and calls onAddClicked on click, while btn_close is looked up only to call onCloseClicked and is
 * not stored. reset nulls the same eleven fields.
 */
package com.draviria.merchant.app.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class CreditTransactionFragment$$ViewInjector<T extends CreditTransactionFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing from source, so the fragment layout must
    // hold every one of these ids.
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.customer_symbol, "field 'mCustomerSymbol'");
    target.mCustomerSymbol = finder.castView(view, R.id.customer_symbol, "field 'mCustomerSymbol'");
    view = finder.findRequiredView(source, R.id.customer_circle, "field 'mCustomerCircle'");
    target.mCustomerCircle = finder.castView(view, R.id.customer_circle, "field 'mCustomerCircle'");
    // The row layout of CreditTransactionAdapter also uses total_amount. The two do not clash,
    // because lookups only search within source.
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    view = finder.findRequiredView(source, R.id.diff_amount, "field 'mDiffAmount'");
    target.mDiffAmount = finder.castView(view, R.id.diff_amount, "field 'mDiffAmount'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.new_amount, "field 'mNewAmount'");
    target.mNewAmount = finder.castView(view, R.id.new_amount, "field 'mNewAmount'");
    view = finder.findRequiredView(source, R.id.new_payment_label, "field 'mNewPaymentLabel'");
    target.mNewPaymentLabel = finder.castView(view, R.id.new_payment_label, "field 'mNewPaymentLabel'");
    // The same view is both stored in a field and given the click listener, so the lookup's
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mNewPaymentButton' and method 'onAddClicked'");
    target.mNewPaymentButton = finder.castView(view, R.id.btn_add, "field 'mNewPaymentButton'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap on add calls onAddClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAddClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.currency_sign_cash, "field 'mNewPaymentSign'");
    target.mNewPaymentSign = finder.castView(view, R.id.currency_sign_cash, "field 'mNewPaymentSign'");
    view = finder.findRequiredView(source, R.id.footer, "field 'mFooter'");
    target.mFooter = finder.castView(view, R.id.footer, "field 'mFooter'");
    // The close button gets no field; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onCloseClicked();
        }
      });
  }

  /**
   * Listeners set in inject stay on the views; only the field references are cleared.
   */
  @Override public void reset(T target) {
    target.mCustomerName = null;
    target.mCustomerSymbol = null;
    target.mCustomerCircle = null;
    target.mTotalAmount = null;
    target.mDiffAmount = null;
    target.mRecycler = null;
    target.mNewAmount = null;
    target.mNewPaymentLabel = null;
    target.mNewPaymentButton = null;
    target.mNewPaymentSign = null;
    target.mFooter = null;
  }
}
