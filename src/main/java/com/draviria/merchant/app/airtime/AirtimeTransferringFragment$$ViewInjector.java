/*
 * Binds the airtime transfer screen's widgets to the fields of an AirtimeTransferringFragment and
 * wires its five action buttons to the fragment's click handlers. inject looks up each view by id
 * in the given source through the Finder, casts it to the field's type and stores it on the
 * target. reset later clears those same thirteen fields. inject must run after the layout exists,
 * since every lookup is required, and the fragment can use these fields only between inject and
 * reset.
 */
package com.draviria.merchant.app.airtime;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

public class AirtimeTransferringFragment$$ViewInjector<T extends AirtimeTransferringFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field in the quoted description when the
        // id is absent from the source, so a layout missing any of these ids stops binding at that
        // point. castView reports a type mismatch the same way.
        view = (View) finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
        target.mLogo = (ImageView) finder.castView(view, R.id.logo, "field 'mLogo'");
        view = (View) finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
        target.mAmount = (TextView) finder.castView(view, R.id.amount, "field 'mAmount'");
        view = (View) finder.findRequiredView(source, R.id.product_description, "field 'mProductDescription'");
        target.mProductDescription = (TextView) finder.castView(view, R.id.product_description, "field 'mProductDescription'");
        view = (View) finder.findRequiredView(source, R.id.number, "field 'mNumber'");
        target.mNumber = (TextView) finder.castView(view, R.id.number, "field 'mNumber'");
        view = (View) finder.findRequiredView(source, R.id.airtime_tranferring_title, "field 'mTitleText'");
        target.mTitleText = (TextView) finder.castView(view, R.id.airtime_tranferring_title, "field 'mTitleText'");
        view = (View) finder.findRequiredView(source, R.id.status_icon, "field 'mIcon'");
        target.mIcon = (PrintView) finder.castView(view, R.id.status_icon, "field 'mIcon'");
        view = (View) finder.findRequiredView(source, R.id.status_label, "field 'mStatusText'");
        target.mStatusText = (TextView) finder.castView(view, R.id.status_label, "field 'mStatusText'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        // For the buttons the description names both the field and the handler, since one missing
        // view breaks both bindings.
        view = (View) finder.findRequiredView(source, R.id.btn_done, "field 'mDoneBtn' and method 'onDoneClick'");
        target.mDoneBtn = (Button) finder.castView(view, R.id.btn_done, "field 'mDoneBtn'");
        // The debouncing listener drops a second click that arrives before its queued re-enable
        // runs on the main thread, so a quick double tap calls onDoneClick once. The same holds
        // for the other four buttons. The listener keeps a reference to target through the final
        // parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_receipt, "field 'mReceiptBtn' and method 'onReceiptClick'");
        target.mReceiptBtn = (Button) finder.castView(view, R.id.btn_receipt, "field 'mReceiptBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onReceiptClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_retry, "field 'mRetryBtn' and method 'onRetryClick'");
        target.mRetryBtn = (Button) finder.castView(view, R.id.btn_retry, "field 'mRetryBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRetryClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
        target.mCancelBtn = (Button) finder.castView(view, R.id.btn_cancel, "field 'mCancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_skip_waiting, "field 'mSkipWaitingBtn' and method 'onSkipWaitingClick'");
        target.mSkipWaitingBtn = (Button) finder.castView(view, R.id.btn_skip_waiting, "field 'mSkipWaitingBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSkipWaitingClick();
            }
        });
    }

    /**
     * Only the fields are cleared here. The click listeners stay on the views and still point at
     * the target until the views themselves are released.
     */
    public void reset(T target) {
        target.mLogo = null;
        target.mAmount = null;
        target.mProductDescription = null;
        target.mNumber = null;
        target.mTitleText = null;
        target.mIcon = null;
        target.mStatusText = null;
        target.mProgressBar = null;
        target.mDoneBtn = null;
        target.mReceiptBtn = null;
        target.mRetryBtn = null;
        target.mCancelBtn = null;
        target.mSkipWaitingBtn = null;
    }
}
