/*
 * Binds the CashCheckoutFragment's views from a layout source into its fields, wires their
 * listeners, and clears the fields again. inject looks up each id through the ButterKnife Finder
 * and casts it to the field's type. If a view is absent, the lookup fails and reports the quoted
 * field or method description. The cash amount field gets a TextWatcher, and the cancel and done
 * buttons get click listeners, all of which call back into the fragment. reset only drops the
 * field references, and the listeners set in inject stay on the views.
 */
package com.draviria.merchant.app.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialAutoCompleteTextView;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class CashCheckoutFragment$$ViewInjector<T extends CashCheckoutFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup stores its result in the shared local view, and the following cast reads it, so
   * the two lines for one field must stay together. The finder and source together decide where
   * the ids are searched.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmountView'");
    target.mTotalAmountView = (TextView) finder.castView(view, R.id.total_amount, "field 'mTotalAmountView'");
    view = finder.findRequiredView(source, R.id.total_amount_layout, "field 'mTotalAmountLayout'");
    target.mTotalAmountLayout = (RelativeLayout) finder.castView(view, R.id.total_amount_layout, "field 'mTotalAmountLayout'");
    view = finder.findRequiredView(source, R.id.cash_amount, "field 'mCashAmountView' and method 'onCashAmountChanged'");
    target.mCashAmountView = (MaterialEditText) finder.castView(view, R.id.cash_amount, "field 'mCashAmountView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      // Only onTextChanged forwards to the fragment. The before and after callbacks are empty, so
      // the handler runs once per change, not three times.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCashAmountChanged();
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) finder.castView(view, R.id.content_layout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.content_animated, "field 'mAnimatedContentLayout'");
    target.mAnimatedContentLayout = (RelativeLayout) finder.castView(view, R.id.content_animated, "field 'mAnimatedContentLayout'");
    view = finder.findRequiredView(source, R.id.customer_label, "field 'mCustomerLabel'");
    target.mCustomerLabel = (TextView) finder.castView(view, R.id.customer_label, "field 'mCustomerLabel'");
    view = finder.findRequiredView(source, R.id.diff_amount, "field 'mDiffAmount'");
    target.mDiffAmount = (TextView) finder.castView(view, R.id.diff_amount, "field 'mDiffAmount'");
    view = finder.findRequiredView(source, R.id.diff_label, "field 'mDiffLabel'");
    target.mDiffLabel = (TextView) finder.castView(view, R.id.diff_label, "field 'mDiffLabel'");
    view = finder.findRequiredView(source, R.id.choose_customer, "field 'mCustomerSearchView'");
    target.mCustomerSearchView = (MaterialAutoCompleteTextView) finder.castView(view, R.id.choose_customer, "field 'mCustomerSearchView'");
    view = finder.findRequiredView(source, R.id.currency_sign_change, "field 'mChangeCurrencySign'");
    target.mChangeCurrencySign = (TextView) finder.castView(view, R.id.currency_sign_change, "field 'mChangeCurrencySign'");
    view = finder.findRequiredView(source, R.id.currency_sign_cash, "field 'mCashCurrencySign'");
    target.mCashCurrencySign = (TextView) finder.castView(view, R.id.currency_sign_cash, "field 'mCashCurrencySign'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.selected_customer_container, "field 'mCustomerContainer'");
    target.mCustomerContainer = (RelativeLayout) finder.castView(view, R.id.selected_customer_container, "field 'mCustomerContainer'");
    view = finder.findRequiredView(source, R.id.customer_symbol, "field 'mCustomerSymbol'");
    target.mCustomerSymbol = (TextView) finder.castView(view, R.id.customer_symbol, "field 'mCustomerSymbol'");
    view = finder.findRequiredView(source, R.id.customer_circle, "field 'mCustomerCircle'");
    target.mCustomerCircle = (ImageView) finder.castView(view, R.id.customer_circle, "field 'mCustomerCircle'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerName'");
    target.mCustomerName = (TextView) finder.castView(view, R.id.customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.btn_clear_customer, "field 'mCustomerClear'");
    target.mCustomerClear = (PrintButton) finder.castView(view, R.id.btn_clear_customer, "field 'mCustomerClear'");
    // The cancel and done buttons have no field. They are looked up only to attach click
    // listeners.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancelClicked'");
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run. A fast double tap therefore reaches cancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'doneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // doneClicked receives the clicked button. The fragment uses it as the origin view when it
        // reveals the shop info screen.
        target.doneClicked(p0);
      }
    });
  }

  /**
   * Nulls each injected field so the fragment holds no view references after teardown. The cancel
   * and done buttons had no field, so they do not appear here.
   */
  @Override public void reset(T target) {
    target.mTotalAmountView = null;
    target.mTotalAmountLayout = null;
    target.mCashAmountView = null;
    target.mMainLayout = null;
    target.mAnimatedContentLayout = null;
    target.mCustomerLabel = null;
    target.mDiffAmount = null;
    target.mDiffLabel = null;
    target.mCustomerSearchView = null;
    target.mChangeCurrencySign = null;
    target.mCashCurrencySign = null;
    target.mScrollView = null;
    target.mCustomerContainer = null;
    target.mCustomerSymbol = null;
    target.mCustomerCircle = null;
    target.mCustomerName = null;
    target.mCustomerClear = null;
  }
}
