/*
 * Binds the wizard activity's pager and its previous and next buttons to their views after the
 * base class bindings, and routes button clicks to the activity's handlers. reset clears the same
 * three fields again.
 */
package com.draviria.merchant.app.airtime;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity$$ViewInjector;

public class AirtimeChargeWizardActivity$$ViewInjector<T extends AirtimeChargeWizardActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * The base class bindings are applied first. Each findRequiredView lookup fails if its id is
   * absent, and the message names the field or method that needed it.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'mPrevButton' and method 'onPrevClicked'");
    target.mPrevButton = finder.castView(view, R.id.btn_prev, "field 'mPrevButton'");
    // The debouncing listener is used so that a fast repeated tap does not fire the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onPrevClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'onNextClicked'");
    target.mNextButton = finder.castView(view, R.id.btn_next, "field 'mNextButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onNextClicked();
        }
      });
  }

  /**
   * Nulls the views bound above, after the base class has reset its own fields.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mPager = null;
    target.mPrevButton = null;
    target.mNextButton = null;
  }
}
