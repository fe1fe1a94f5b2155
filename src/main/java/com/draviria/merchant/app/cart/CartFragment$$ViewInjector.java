/*
 * Binds the cart fragment's view fields to views looked up by id in a source object, and wires the
 * two checkout buttons to the fragment's handlers. reset then drops those references. inject has
 * to run once the cart layout exists, because findRequiredView fails for an absent id. castView
 * converts each found view to the field's declared type. The message strings name the field or
 * method, so a failed lookup identifies what could not be bound.
 */
package com.draviria.merchant.app.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class CartFragment$$ViewInjector<T extends com.draviria.merchant.app.cart.CartFragment> implements ButterKnife.Injector<T> {
  /**
   * Looks up each view by id and assigns it to the matching target field. The shared local view is
   * reused, so each listener below attaches to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.content_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    view = finder.findRequiredView(source, R.id.total_label, "field 'mTotalLabel'");
    target.mTotalLabel = finder.castView(view, R.id.total_label, "field 'mTotalLabel'");
    view = finder.findRequiredView(source, R.id.empty_cart_label, "field 'mEmptyCartLabel'");
    target.mEmptyCartLabel = finder.castView(view, R.id.empty_cart_label, "field 'mEmptyCartLabel'");
    view = finder.findRequiredView(source, R.id.bottom_button_bar, "field 'mBottomButtonView'");
    target.mBottomButtonView = finder.castView(view, R.id.bottom_button_bar, "field 'mBottomButtonView'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_bar, "field 'mBottomView'");
    view = finder.findRequiredView(source, R.id.card_checkout, "field 'mCardCheckoutBtn' and method 'onCardCheckoutClicked'");
    target.mCardCheckoutBtn = finder.castView(view, R.id.card_checkout, "field 'mCardCheckoutBtn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts one checkout. The card handler receives the tapped view, while the
    // cash handler takes no argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCardCheckoutClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cash_checkout, "field 'mCashCheckoutBtn' and method 'onCashCheckoutClicked'");
    target.mCashCheckoutBtn = finder.castView(view, R.id.cash_checkout, "field 'mCashCheckoutBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCashCheckoutClicked();
        }
      });
  }

  /**
   * Sets every bound field to null, so the fragment keeps no view references once its layout is
   * gone. The listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mRecycler = null;
    target.mTotalAmount = null;
    target.mTotalLabel = null;
    target.mEmptyCartLabel = null;
    target.mBottomButtonView = null;
    target.mBottomView = null;
    target.mCardCheckoutBtn = null;
    target.mCashCheckoutBtn = null;
  }
}
