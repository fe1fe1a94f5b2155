/*
 * Binds the deposit report fragment's pager and two navigation buttons to views found under a
 * given source, and wires each button's click to the matching fragment method; reset clears the
 * three view references again.
 */
package com.draviria.merchant.app.airtime;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class AirtimeDepositReportFragment$$ViewInjector<T extends AirtimeDepositReportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, using the description string in its error
    // message, so a layout without these ids fails at binding time.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'mPrevButton' and method 'onPrevClicked'");
    target.mPrevButton = finder.castView(view, R.id.btn_prev, "field 'mPrevButton'");
    // The debouncing listener drops repeat clicks arriving in quick succession, so one fast double
    // tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrevClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'onNextClicked'");
    target.mNextButton = finder.castView(view, R.id.btn_next, "field 'mNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.mPager = null;
    target.mPrevButton = null;
    target.mNextButton = null;
  }
}
