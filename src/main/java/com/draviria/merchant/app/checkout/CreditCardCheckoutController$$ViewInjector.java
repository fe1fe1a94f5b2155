/*
 * Binds each of the 21 view fields of the card checkout controller to the view with the matching
 * id under source, and clears those same fields again in reset. inject looks up every id with
 * findRequiredView and, where the field type is narrower than View, casts the result with
 * castView. Label rows and their check icons are cast to their declared types. The spinner fields
 * are plain View and are assigned directly. Each lookup carries a text naming its field, which the
 * finder uses in its error when the id is not present under source.
 */
package com.draviria.merchant.app.checkout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

/**
 * T is bound to the controller so the injector can write its package-private view fields; it must
 * stay in the controller's package for those assignments to compile.
 */
public class CreditCardCheckoutController$$ViewInjector<T extends com.draviria.merchant.app.checkout.CreditCardCheckoutController>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each value is consumed by the next line
        // before the following lookup overwrites it.
        android.view.View view;
        // The third argument only describes the field for the failure message raised when the id
        // is missing, so it should name the field the result is written to.
        view = finder.findRequiredView(source, R.id.status_retrieving_credentials, "field 'mRetrievingCredentialsLabel'");
        target.mRetrievingCredentialsLabel = finder.castView(view, R.id.status_retrieving_credentials, "field 'mRetrievingCredentialsLabel'");
        view = finder.findRequiredView(source, R.id.status_retrieving_credentials_check, "field 'mRetrievingCredentialsCheck'");
        target.mRetrievingCredentialsCheck = finder.castView(view, R.id.status_retrieving_credentials_check, "field 'mRetrievingCredentialsCheck'");
        view = finder.findRequiredView(source, R.id.status_retrieving_credentials_progress, "field 'mRetrievingCredentialsSpinner'");
        // Spinner fields are declared as View, so the found view is stored without a cast.
        target.mRetrievingCredentialsSpinner = view;
        view = finder.findRequiredView(source, R.id.status_plug_dongle, "field 'mPlugDongleLabel'");
        target.mPlugDongleLabel = finder.castView(view, R.id.status_plug_dongle, "field 'mPlugDongleLabel'");
        view = finder.findRequiredView(source, R.id.status_plug_dongle_check, "field 'mPlugDongleCheck'");
        target.mPlugDongleCheck = finder.castView(view, R.id.status_plug_dongle_check, "field 'mPlugDongleCheck'");
        view = finder.findRequiredView(source, R.id.status_plug_dongle_progress, "field 'mPlugDongleSpinner'");
        target.mPlugDongleSpinner = view;
        view = finder.findRequiredView(source, R.id.status_insert_card, "field 'mInsertCardLabel'");
        target.mInsertCardLabel = finder.castView(view, R.id.status_insert_card, "field 'mInsertCardLabel'");
        view = finder.findRequiredView(source, R.id.status_insert_card_check, "field 'mInsertCardCheck'");
        target.mInsertCardCheck = finder.castView(view, R.id.status_insert_card_check, "field 'mInsertCardCheck'");
        view = finder.findRequiredView(source, R.id.status_insert_card_progress, "field 'mInsertCardSpinner'");
        target.mInsertCardSpinner = view;
        view = finder.findRequiredView(source, R.id.status_reading_card, "field 'mReadingCardLabel'");
        target.mReadingCardLabel = finder.castView(view, R.id.status_reading_card, "field 'mReadingCardLabel'");
        view = finder.findRequiredView(source, R.id.status_reading_card_check, "field 'mReadingCardCheck'");
        target.mReadingCardCheck = finder.castView(view, R.id.status_reading_card_check, "field 'mReadingCardCheck'");
        view = finder.findRequiredView(source, R.id.status_reading_card_progress, "field 'mReadingCardSpinner'");
        target.mReadingCardSpinner = view;
        view = finder.findRequiredView(source, R.id.status_transferring, "field 'mTransferringLabel'");
        target.mTransferringLabel = finder.castView(view, R.id.status_transferring, "field 'mTransferringLabel'");
        view = finder.findRequiredView(source, R.id.status_transferring_check, "field 'mTransferringCheck'");
        target.mTransferringCheck = finder.castView(view, R.id.status_transferring_check, "field 'mTransferringCheck'");
        view = finder.findRequiredView(source, R.id.status_transferring_progress, "field 'mTransferringSpinner'");
        target.mTransferringSpinner = view;
        view = finder.findRequiredView(source, R.id.status_done, "field 'mDoneLabel'");
        target.mDoneLabel = finder.castView(view, R.id.status_done, "field 'mDoneLabel'");
        view = finder.findRequiredView(source, R.id.status_done_check, "field 'mDoneCheck'");
        target.mDoneCheck = finder.castView(view, R.id.status_done_check, "field 'mDoneCheck'");
        view = finder.findRequiredView(source, R.id.status_done_progress, "field 'mDoneSpinner'");
        target.mDoneSpinner = view;
        // The final message and both battery views sit outside the six status rows and are bound
        // the same way.
        view = finder.findRequiredView(source, R.id.status_final_message, "field 'mFinalLabel'");
        target.mFinalLabel = finder.castView(view, R.id.status_final_message, "field 'mFinalLabel'");
        view = finder.findRequiredView(source, R.id.battery_message, "field 'mBatteryMessage'");
        target.mBatteryMessage = finder.castView(view, R.id.battery_message, "field 'mBatteryMessage'");
        view = finder.findRequiredView(source, R.id.battery_icon, "field 'mBatteryIcon'");
        target.mBatteryIcon = finder.castView(view, R.id.battery_icon, "field 'mBatteryIcon'");
    }

    /**
     * Sets to null every field that inject assigns, 21 in all, so the controller stops referring
     * to the views of the dialog; any later use of these fields before another inject throws
     * NullPointerException.
     */
    @Override
    public void reset(T target) {
        target.mRetrievingCredentialsLabel = null;
        target.mRetrievingCredentialsCheck = null;
        target.mRetrievingCredentialsSpinner = null;
        target.mPlugDongleLabel = null;
        target.mPlugDongleCheck = null;
        target.mPlugDongleSpinner = null;
        target.mInsertCardLabel = null;
        target.mInsertCardCheck = null;
        target.mInsertCardSpinner = null;
        target.mReadingCardLabel = null;
        target.mReadingCardCheck = null;
        target.mReadingCardSpinner = null;
        target.mTransferringLabel = null;
        target.mTransferringCheck = null;
        target.mTransferringSpinner = null;
        target.mDoneLabel = null;
        target.mDoneCheck = null;
        target.mDoneSpinner = null;
        target.mFinalLabel = null;
        target.mBatteryMessage = null;
        target.mBatteryIcon = null;
    }
}
