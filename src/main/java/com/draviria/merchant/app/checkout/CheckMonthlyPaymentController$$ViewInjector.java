/*
 * Binds the progress dialog's views to the fields of a CheckMonthlyPaymentController, and clears
 * those fields again. inject looks up eighteen ids in the given source and assigns each view to
 * its field. reset sets the same eighteen fields to null. The controller's constructor runs inject
 * through ButterKnife.inject, passing the dialog's custom view as source, so the fields are filled
 * before the controller reads any of them.
 */
package com.draviria.merchant.app.checkout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

public class CheckMonthlyPaymentController$$ViewInjector<T extends CheckMonthlyPaymentController>
    implements ButterKnife.Injector<T> {
  /**
   * Each of the five step rows gives three views: a TextView label, a PrintView check icon and a
   * progress view. The progress views are typed as plain View, so they are assigned straight from
   * findRequiredView without castView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // has the wrong type. The quoted field text only names the field in those error messages.
    view = finder.findRequiredView(source, R.id.status_retrieving_credentials, "field 'mRetrievingCredentialsLabel'");
    target.mRetrievingCredentialsLabel = finder.castView(view, R.id.status_retrieving_credentials, "field 'mRetrievingCredentialsLabel'");
    view = finder.findRequiredView(source, R.id.status_retrieving_credentials_check, "field 'mRetrievingCredentialsCheck'");
    target.mRetrievingCredentialsCheck = finder.castView(view, R.id.status_retrieving_credentials_check, "field 'mRetrievingCredentialsCheck'");
    view = finder.findRequiredView(source, R.id.status_retrieving_credentials_progress, "field 'mRetrievingCredentialsSpinner'");
    // No cast is needed here, because the field's declared type is View.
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
    // The battery views and the final message sit outside the five step rows, and the controller
    // toggles them separately.
    view = finder.findRequiredView(source, R.id.battery_message, "field 'mBatteryMessage'");
    target.mBatteryMessage = finder.castView(view, R.id.battery_message, "field 'mBatteryMessage'");
    view = finder.findRequiredView(source, R.id.battery_icon, "field 'mBatteryIcon'");
    target.mBatteryIcon = finder.castView(view, R.id.battery_icon, "field 'mBatteryIcon'");
    view = finder.findRequiredView(source, R.id.status_final_message, "field 'mFinalLabel'");
    target.mFinalLabel = finder.castView(view, R.id.status_final_message, "field 'mFinalLabel'");
  }

  /**
   * Drops every view reference that inject set, so the controller keeps none of the dialog's
   * views. Any later use of these fields would hit null until inject runs again.
   */
  @Override public void reset(T target) {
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
    target.mBatteryMessage = null;
    target.mBatteryIcon = null;
    target.mFinalLabel = null;
  }
}
