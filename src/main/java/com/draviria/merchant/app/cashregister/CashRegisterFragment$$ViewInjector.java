/*
 * Binds six views of a CashRegisterFragment and wires a click on the top layout to gotoCheckout;
 * reset nulls the fields.
 */
package com.draviria.merchant.app.cashregister;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.draviria.merchant.app.R;

public class CashRegisterFragment$$ViewInjector<T extends CashRegisterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.content_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    // The top layout is looked up once and serves both the field and the click handler, which is
    // why its description names both.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout' and method 'gotoCheckout'");
    target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // released, so a quick double tap opens checkout once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoCheckout(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    // This tab strip is the same view that setupViewPager later looks up again by id.
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.checkout, "field 'mCheckoutLabel'");
    target.mCheckoutLabel = finder.castView(view, R.id.checkout, "field 'mCheckoutLabel'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the view itself.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mTotalAmount = null;
    target.mTopLayout = null;
    target.mTabLayout = null;
    target.mCheckoutLabel = null;
    target.mPager = null;
  }
}
