/*
 * Binds the request fragment's views and click handlers from a layout, and later clears those
 * bindings. inject looks up each required view id under the given source, casts it to the declared
 * field type and assigns it to the target, then attaches debounced click listeners that call the
 * fragment's two click methods. reset nulls only the view fields; the click listeners stay on the
 * views.
 */
package com.draviria.merchant.app.cashadvance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CashAdvanceRequestFragment$$ViewInjector<T extends CashAdvanceRequestFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, so every id listed here
        // must exist in the inflated layout; the quoted text names the field in that failure
        // message.
        view = (View) finder.findRequiredView(source, R.id.desired_loan, "field 'mDesiredLoanSpinner'");
        target.mDesiredLoanSpinner = (MaterialBetterSpinner) finder.castView(view, R.id.desired_loan, "field 'mDesiredLoanSpinner'");

        view = (View) finder.findRequiredView(source, R.id.term, "field 'mTermSpinner'");
        target.mTermSpinner = (MaterialBetterSpinner) finder.castView(view, R.id.term, "field 'mTermSpinner'");

        view = (View) finder.findRequiredView(source, R.id.term_icon, "field 'mTermIcon'");
        target.mTermIcon = (PrintView) finder.castView(view, R.id.term_icon, "field 'mTermIcon'");

        view = (View) finder.findRequiredView(source, R.id.usage, "field 'mUsageSpinner'");
        target.mUsageSpinner = (MaterialBetterSpinner) finder.castView(view, R.id.usage, "field 'mUsageSpinner'");

        view = (View) finder.findRequiredView(source, R.id.supplier, "field 'mSupplierSpinner'");
        target.mSupplierSpinner = (MaterialBetterSpinner) finder.castView(view, R.id.supplier, "field 'mSupplierSpinner'");

        view = (View) finder.findRequiredView(source, R.id.supplier_label, "field 'mSupplierLabel'");
        // The supplier label field is a plain View, so no cast step is needed.
        target.mSupplierLabel = view;

        view = (View) finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
        target.mCommission = (TextView) finder.castView(view, R.id.commission, "field 'mCommission'");

        view = (View) finder.findRequiredView(source, R.id.commission_label, "field 'mCommissionLabel'");
        target.mCommissionLabel = (TextView) finder.castView(view, R.id.commission_label, "field 'mCommissionLabel'");

        view = (View) finder.findRequiredView(source, R.id.desired_loan_info, "method 'onInfoDesiredLoanClicked'");
        // DebouncingOnClickListener ignores rapid repeat taps and forwards a single click to
        // doClick, which calls the fragment method.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.onInfoDesiredLoanClicked();
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.onContinueClicked();
                    }
                });
    }

    /**
     * Only fields are cleared, so the fragment must not use these views after reset until inject
     * runs again.
     */
    @Override
    public void reset(T target) {
        target.mDesiredLoanSpinner = null;
        target.mTermSpinner = null;
        target.mTermIcon = null;
        target.mUsageSpinner = null;
        target.mSupplierSpinner = null;
        target.mSupplierLabel = null;
        target.mCommission = null;
        target.mCommissionLabel = null;
    }
}
