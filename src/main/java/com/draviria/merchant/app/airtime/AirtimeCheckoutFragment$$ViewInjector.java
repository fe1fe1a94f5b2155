/*
 * Connects the checkout fragment to its layout. inject finds four required views by id, casts each
 * one to its field's widget type and stores it. It then gives the cash and card rows click
 * listeners that pass the clicked view to onCashClicked and onCardClicked. A missing id or a wrong
 * widget type makes the Finder fail inside inject, and its message names the field or method.
 * reset clears only the four view fields, so the listeners stay on their views.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class AirtimeCheckoutFragment$$ViewInjector<T extends AirtimeCheckoutFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = (ImageView) finder.castView(view, R.id.logo, "field 'mLogo'");
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = (TextView) finder.castView(view, R.id.amount, "field 'mAmount'");
    view = (View) finder.findRequiredView(source, R.id.product_description, "field 'mProductDescription'");
    target.mProductDescription = (TextView) finder.castView(view, R.id.product_description, "field 'mProductDescription'");
    view = (View) finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = (TextView) finder.castView(view, R.id.number, "field 'mNumber'");
    // The cash and card rows are not kept in fields; this lookup only serves to attach the
    // listener.
    view = (View) finder.findRequiredView(source, R.id.cash_layout, "method 'onCashClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCashClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.card_layout, "method 'onCardClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCardClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mLogo = null;
    target.mAmount = null;
    target.mProductDescription = null;
    target.mNumber = null;
  }
}
