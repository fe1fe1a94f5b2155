/*
 * Binds the checkout screen's views to CheckoutFragment fields through ButterKnife's Finder and
 * attaches the click and text-change callbacks. inject looks up each view by resource id from
 * source, casts it into the matching field, and for six of the twelve views adds a listener that
 * calls back into the target. reset nulls the same twelve fields. inject has to run before the
 * fragment reads any of those fields.
 */
package com.draviria.merchant.app.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

/**
 * Generic over T so one binder serves CheckoutFragment and any subclass; every field it writes
 * must stay visible to this package.
 */
public class CheckoutFragment$$ViewInjector<T extends com.draviria.merchant.app.checkout.CheckoutFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners below capture it. findRequiredView fails when
   * an id is missing from source, so every binding here is mandatory; the quoted strings only
   * describe the binding in that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each id; listeners go on that view after the cast, so
    // the cast only decides the field's type.
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mAmountView' and method 'toggleEdit'");
    target.mAmountView = finder.castView(view, R.id.total_amount, "field 'mAmountView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run toggleEdit
    // twice and leave edit mode where it started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.total_amount_edit, "field 'mEditAmountView' and method 'onAmountChanged'");
    target.mEditAmountView = finder.castView(view, R.id.total_amount_edit, "field 'mEditAmountView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAmountChanged();
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // Shares toggleEdit with the amount label, so tapping either the amount or this confirm button
    // switches between display and edit mode.
    view = finder.findRequiredView(source, R.id.total_amount_edit_btn, "field 'mEditAmountConfirmButton' and method 'toggleEdit'");
    target.mEditAmountConfirmButton = finder.castView(view, R.id.total_amount_edit_btn, "field 'mEditAmountConfirmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.total_amount_layout, "field 'mAmountLayout'");
    target.mAmountLayout = finder.castView(view, R.id.total_amount_layout, "field 'mAmountLayout'");
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscountPicker'");
    target.mDiscountPicker = finder.castView(view, R.id.discount, "field 'mDiscountPicker'");
    // The clicked view p0 is passed through because onCashClicked uses it as the origin of its
    // reveal transition.
    view = finder.findRequiredView(source, R.id.cash_layout, "field 'mCashLayout' and method 'onCashClicked'");
    target.mCashLayout = finder.castView(view, R.id.cash_layout, "field 'mCashLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCashClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_layout_wrapper, "field 'mCashLayoutWrapper'");
    target.mCashLayoutWrapper = finder.castView(view, R.id.cash_layout_wrapper, "field 'mCashLayoutWrapper'");
    view = finder.findRequiredView(source, R.id.card_layout, "field 'mCardLayout' and method 'onCardClicked'");
    target.mCardLayout = finder.castView(view, R.id.card_layout, "field 'mCardLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_layout_wrapper, "field 'mCardLayoutWrapper'");
    target.mCardLayoutWrapper = finder.castView(view, R.id.card_layout_wrapper, "field 'mCardLayoutWrapper'");
    view = finder.findRequiredView(source, R.id.card_options_layout_wrapper, "field 'mCardOptionsLayoutWrapper'");
    target.mCardOptionsLayoutWrapper = finder.castView(view, R.id.card_options_layout_wrapper, "field 'mCardOptionsLayoutWrapper'");
    // The two payment-mode buttons get their own handlers. They are reachable only after the card
    // option has slid the options wrapper into view.
    view = finder.findRequiredView(source, R.id.btn_pay_direct, "field 'mPayDirectButton' and method 'onPayDirectClicked'");
    target.mPayDirectButton = finder.castView(view, R.id.btn_pay_direct, "field 'mPayDirectButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayDirectClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_msi, "field 'mPayMsiButton' and method 'onPayMsiClicked'");
    target.mPayMsiButton = finder.castView(view, R.id.btn_pay_msi, "field 'mPayMsiButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayMsiClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.mAmountView = null;
    target.mEditAmountView = null;
    target.mEditAmountConfirmButton = null;
    target.mAmountLayout = null;
    target.mDiscountPicker = null;
    target.mCashLayout = null;
    target.mCashLayoutWrapper = null;
    target.mCardLayout = null;
    target.mCardLayoutWrapper = null;
    target.mCardOptionsLayoutWrapper = null;
    target.mPayDirectButton = null;
    target.mPayMsiButton = null;
  }
}
