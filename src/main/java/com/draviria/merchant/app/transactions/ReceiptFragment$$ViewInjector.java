/*
 * Binds the views of a receipt layout to the fields of a ReceiptFragment, and clears those fields
 * again. inject looks up each view by resource id in the source through the ButterKnife Finder,
 * casts it to the field's type and assigns it to the target. It also routes clicks on the done
 * button to the fragment's onDoneClicked. reset nulls every field that inject assigns, so no view
 * references stay in the target. inject can only succeed once the layout holding the required ids
 * exists.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

/**
 * Injector specialised to ReceiptFragment or a subclass, so it can write the fragment's
 * package-visible view fields directly.
 */
public class ReceiptFragment$$ViewInjector<T extends ReceiptFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with its quoted field description when the id is absent from
   * source, so the layout must contain every required id. The two optional lookups tolerate a
   * missing view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; each pair of lines finds one view and then
    // stores the cast result in its field.
    view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = (View) finder.findRequiredView(source, R.id.status_text, "field 'mStatusText'");
    target.mStatusText = finder.castView(view, R.id.status_text, "field 'mStatusText'");
    view = (View) finder.findRequiredView(source, R.id.status_icon, "field 'mStatusIcon'");
    target.mStatusIcon = finder.castView(view, R.id.status_icon, "field 'mStatusIcon'");
    view = (View) finder.findRequiredView(source, R.id.error_message, "field 'mErrorMessage'");
    target.mErrorMessage = finder.castView(view, R.id.error_message, "field 'mErrorMessage'");
    view = (View) finder.findRequiredView(source, R.id.merchant_name, "field 'mMerchantName'");
    target.mMerchantName = finder.castView(view, R.id.merchant_name, "field 'mMerchantName'");
    view = (View) finder.findRequiredView(source, R.id.merchant_address, "field 'mMerchantAddress'");
    target.mMerchantAddress = finder.castView(view, R.id.merchant_address, "field 'mMerchantAddress'");
    view = (View) finder.findRequiredView(source, R.id.card_used, "field 'mCardText'");
    target.mCardText = finder.castView(view, R.id.card_used, "field 'mCardText'");
    view = (View) finder.findRequiredView(source, R.id.card_used_icon, "field 'mCardIcon'");
    target.mCardIcon = finder.castView(view, R.id.card_used_icon, "field 'mCardIcon'");
    view = (View) finder.findRequiredView(source, R.id.card_used_label, "field 'mCardLabel'");
    target.mCardLabel = finder.castView(view, R.id.card_used_label, "field 'mCardLabel'");
    view = (View) finder.findRequiredView(source, R.id.cash_amount, "field 'mCashAmount'");
    target.mCashAmount = finder.castView(view, R.id.cash_amount, "field 'mCashAmount'");
    view = (View) finder.findRequiredView(source, R.id.cash_amount_label, "field 'mCashAmountLabel'");
    target.mCashAmountLabel = finder.castView(view, R.id.cash_amount_label, "field 'mCashAmountLabel'");
    view = (View) finder.findRequiredView(source, R.id.outstanding_amount, "field 'mOutstandingAmount'");
    target.mOutstandingAmount = finder.castView(view, R.id.outstanding_amount, "field 'mOutstandingAmount'");
    view = (View) finder.findRequiredView(source, R.id.outstanding_amount_label, "field 'mOutstandingAmountLabel'");
    target.mOutstandingAmountLabel = finder.castView(view, R.id.outstanding_amount_label, "field 'mOutstandingAmountLabel'");
    view = (View) finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    view = (View) finder.findRequiredView(source, R.id.transaction_id, "field 'mTransactionId'");
    target.mTransactionId = finder.castView(view, R.id.transaction_id, "field 'mTransactionId'");
    view = (View) finder.findRequiredView(source, R.id.msi_num_months, "field 'mMsiNumMonths'");
    target.mMsiNumMonths = finder.castView(view, R.id.msi_num_months, "field 'mMsiNumMonths'");
    view = (View) finder.findRequiredView(source, R.id.msi_num_months_label, "field 'mMsiLabel'");
    target.mMsiLabel = finder.castView(view, R.id.msi_num_months_label, "field 'mMsiLabel'");
    view = (View) finder.findRequiredView(source, R.id.credit_items, "field 'mCreditItems'");
    target.mCreditItems = finder.castView(view, R.id.credit_items, "field 'mCreditItems'");
    view = (View) finder.findRequiredView(source, R.id.credit_items_label, "field 'mCreditItemsLabel'");
    target.mCreditItemsLabel = finder.castView(view, R.id.credit_items_label, "field 'mCreditItemsLabel'");
    view = (View) finder.findRequiredView(source, R.id.credit_items_separator, "field 'mCreditItemsSeparator'");
    target.mCreditItemsSeparator = finder.castView(view, R.id.credit_items_separator, "field 'mCreditItemsSeparator'");
    view = (View) finder.findRequiredView(source, R.id.transaction_items, "field 'mTransactionItems'");
    target.mTransactionItems = finder.castView(view, R.id.transaction_items, "field 'mTransactionItems'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'mTransactionDate'");
    target.mTransactionDate = finder.castView(view, R.id.date, "field 'mTransactionDate'");
    // Optional lookup passes no description, because a missing button is allowed here; the
    // fullscreen and normal layouts can differ in whether they include it.
    view = (View) finder.findOptionalView(source, R.id.btn_done, null);
    target.mDoneBtn = finder.castView(view, R.id.btn_done, "field 'mDoneBtn'");
    // The click listener is attached only when the optional button was found, since a null view
    // has nothing to listen on.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View view) {
            // The debouncing base class filters rapid repeat taps, so onDoneClicked is not
            // triggered twice by one quick double tap.
            target.onDoneClicked();
          }
        });
    }
    // Optional like the done button; when absent the field is left null, and the fragment's intro
    // animation checks for that.
    view = (View) finder.findOptionalView(source, R.id.tinted_layout, null);
    target.mBackgroundLayout = finder.castView(view, R.id.tinted_layout, "field 'mBackgroundLayout'");
    view = (View) finder.findRequiredView(source, R.id.product_receipt, "field 'mProductReceiptText'");
    target.mProductReceiptText = finder.castView(view, R.id.product_receipt, "field 'mProductReceiptText'");
    view = (View) finder.findRequiredView(source, R.id.zigzag_bottom_product, "field 'mProductReceiptZigzag'");
    target.mProductReceiptZigzag = finder.castView(view, R.id.zigzag_bottom_product, "field 'mProductReceiptZigzag'");
  }

  /**
   * Clears the same fields inject set, so that the views can be released once the fragment no
   * longer uses them.
   */
  @Override public void reset(T target) {
    target.mContentLayout = null;
    target.mStatusText = null;
    target.mStatusIcon = null;
    target.mErrorMessage = null;
    target.mMerchantName = null;
    target.mMerchantAddress = null;
    target.mCardText = null;
    target.mCardIcon = null;
    target.mCardLabel = null;
    target.mCashAmount = null;
    target.mCashAmountLabel = null;
    target.mOutstandingAmount = null;
    target.mOutstandingAmountLabel = null;
    target.mTotalAmount = null;
    target.mTransactionId = null;
    target.mMsiNumMonths = null;
    target.mMsiLabel = null;
    target.mCreditItems = null;
    target.mCreditItemsLabel = null;
    target.mCreditItemsSeparator = null;
    target.mTransactionItems = null;
    target.mTransactionDate = null;
    target.mDoneBtn = null;
    target.mBackgroundLayout = null;
    target.mProductReceiptText = null;
    target.mProductReceiptZigzag = null;
  }
}
