/*
 * Binds ShopInfoFragment's views from an inflated layout: it finds each required view by ID, casts
 * it into the matching field, and attaches debounced click handlers to the cancel and continue
 * buttons. The quoted description strings appear only in the error raised when a view is missing
 * or has the wrong type. reset clears every bound field, so the fragment keeps no references to
 * views after they are released. Each field name and click method must match the fragment's
 * members exactly, or this code will not compile.
 */
package com.draviria.merchant.app.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class ShopInfoFragment$$ViewInjector<T extends com.draviria.merchant.app.merchant.ShopInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * The lookup-then-cast pairs reuse one local variable; each view is taken from source, which is
   * the inflated view hierarchy.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.business_name, "field 'mBusinessName'");
    target.mBusinessName = finder.castView(view, R.id.business_name, "field 'mBusinessName'");
    view = finder.findRequiredView(source, R.id.business_street, "field 'mBusinessStreet'");
    target.mBusinessStreet = finder.castView(view, R.id.business_street, "field 'mBusinessStreet'");
    view = finder.findRequiredView(source, R.id.business_street_no, "field 'mBusinessStreetNo'");
    target.mBusinessStreetNo = finder.castView(view, R.id.business_street_no, "field 'mBusinessStreetNo'");
    view = finder.findRequiredView(source, R.id.business_zip, "field 'mBusinessZip'");
    target.mBusinessZip = finder.castView(view, R.id.business_zip, "field 'mBusinessZip'");
    view = finder.findRequiredView(source, R.id.business_city, "field 'mBusinessCity'");
    target.mBusinessCity = finder.castView(view, R.id.business_city, "field 'mBusinessCity'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    // The cancel view is both stored in a field and given a listener, which is why its description
    // names a field and a method.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'cancelClicked'");
    target.mCancelButton = finder.castView(view, R.id.btn_cancel, "field 'mCancelButton'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not call cancelClicked
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'mContinueButton' and method 'continueClicked'");
    target.mContinueButton = finder.castView(view, R.id.btn_continue, "field 'mContinueButton'");
    // Same debounced wiring as cancel, so a double tap cannot run continueClicked's
    // save-and-finish twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.continueClicked();
        }
      });
  }

  /**
   * Nulls every field set in inject; the listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mBusinessName = null;
    target.mBusinessStreet = null;
    target.mBusinessStreetNo = null;
    target.mBusinessZip = null;
    target.mBusinessCity = null;
    target.mContentLayout = null;
    target.mCancelButton = null;
    target.mContinueButton = null;
  }
}
