/*
 * Binds ExportFragment's views once its layout exists: it looks up the date picker, stores it in
 * mDatePicker, and attaches debounced click listeners that forward the export and cancel buttons
 * to onExportClicked and onCancelClicked.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class ExportFragment$$ViewInjector<T extends ExportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.date_picker, "field 'mDatePicker'");
    target.mDatePicker = finder.castView(view, R.id.date_picker, "field 'mDatePicker'");
    view = finder.findRequiredView(source, R.id.btn_export, "method 'onExportClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onExportClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Only the picker reference is cleared; the click listeners stay attached to the buttons.
   */
  @Override public void reset(T target) {
    target.mDatePicker = null;
  }
}
