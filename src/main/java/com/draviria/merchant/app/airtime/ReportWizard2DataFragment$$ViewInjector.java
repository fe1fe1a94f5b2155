/*
 * Binds the data fragment's three text fields and two buttons by view id and wires their events to
 * the fragment. Each text field gets a TextWatcher whose onTextChanged calls the matching change
 * method, so the fragment sees every edit, including text set by code. The time and date buttons
 * call onTimeClicked and onDateClicked through debouncing click listeners. reset sets the five
 * view fields back to null.
 */
package com.draviria.merchant.app.airtime;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class ReportWizard2DataFragment$$ViewInjector<T extends com.draviria.merchant.app.airtime.ReportWizard2DataFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. Its message names both the field
    // and the method bound to that view.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount' and method 'onAmountChanged'");
    target.mAmount = (MaterialEditText) finder.castView(view, R.id.amount, "field 'mAmount'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAmountChanged();
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.branch, "field 'mBranch' and method 'onBranchChanged'");
    target.mBranch = (MaterialEditText) finder.castView(view, R.id.branch, "field 'mBranch'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBranchChanged();
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ref, "field 'mRef' and method 'onReferenceChanged'");
    target.mRef = (MaterialEditText) finder.castView(view, R.id.ref, "field 'mRef'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onReferenceChanged();
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_time, "field 'mTimeButton' and method 'onTimeClicked'");
    target.mTimeButton = (Button) finder.castView(view, R.id.btn_time, "field 'mTimeButton'");
    // The debouncing listener hands each accepted click to doClick, which opens the fragment's
    // time picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTimeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_date, "field 'mDateButton' and method 'onDateClicked'");
    target.mDateButton = (Button) finder.castView(view, R.id.btn_date, "field 'mDateButton'");
    // Same wiring as the time button, but accepted clicks open the date picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDateClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.mAmount = null;
    target.mBranch = null;
    target.mRef = null;
    target.mTimeButton = null;
    target.mDateButton = null;
  }
}
