/*
 * Binds ScannerFragment's three view fields from the inflated layout by id and wires the flash
 * button to onFlashClicked. findRequiredView throws an exception naming the field when an id is
 * absent, so the layout must include scanner_view, flash and autofocus_warning. reset nulls the
 * same three fields.
 */
package com.draviria.merchant.app.cashregister;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.barcode.FastScannerView;

public class ScannerFragment$$ViewInjector<T extends ScannerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.scanner_view, "field 'mScannerView'");
    // The same view is stored as mFlashButton and also gets the click listener; the debouncing
    // listener drops repeat clicks that arrive too close together, so one tap toggles the flash
    // once.
    view = finder.findRequiredView(source, R.id.flash, "field 'mFlashButton' and method 'onFlashClicked'");
    target.mFlashButton = finder.castView(view, R.id.flash, "field 'mFlashButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFlashClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.autofocus_warning, "field 'mAutofocusWarning'");
    target.mAutofocusWarning = finder.castView(view, R.id.autofocus_warning, "field 'mAutofocusWarning'");
  }

  /**
   * After this, the fragment's startCamera and stopCamera take their null branch and only log.
   */
  @Override public void reset(T target) {
    target.mScannerView = null;
    target.mFlashButton = null;
    target.mAutofocusWarning = null;
  }
}
