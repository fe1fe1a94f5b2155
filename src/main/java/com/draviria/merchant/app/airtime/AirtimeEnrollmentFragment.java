/*
 * Shows the airtime enrollment state and lets the user request enrollment. onCreateView inflates
 * the layout, injects AirtimeManager and the views, then sets the message and button from the
 * service status. The register button calls AirtimeManager.enroll and reports the outcome in a
 * dialog, finishing the host activity after a success is acknowledged.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.Service;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;

import javax.inject.Inject;

import timber.log.Timber;

public class AirtimeEnrollmentFragment extends BaseFragment {
    @Inject AirtimeManager mAirtimeManager;

    @InjectView(R.id.body) TextView mMessage;
    @InjectView(R.id.btn_register) Button mButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_airtime_enrollment, container, false);

        // Both injections must precede setupAirtimeStatus, which reads mAirtimeManager and writes
        // to mMessage and mButton.
        App.component().inject(this);
        ButterKnife.inject(this, rootView);
        setupAirtimeStatus();
        return rootView;
    }

    private void setupAirtimeStatus() {
        int serviceStatus = mAirtimeManager.getServiceStatus();

        // Requested or pending statuses hide the button and show the pending text; either denial
        // hides it and shows the denied text; ENABLED only logs an error; any other status leaves
        // the button and message as the layout defines them.
        switch (serviceStatus) {
            case Service.SERVICE_STATUS_REQUESTED:
            case Service.SERVICE_STATUS_REQUEST_PENDING:
                mButton.setVisibility(View.GONE);
                mMessage.setText(R.string.airtime_status_pending);
                break;
            case Service.SERVICE_STATUS_REQUEST_DENIED_TEMPORARLY:
            case Service.SERVICE_STATUS_REQUEST_DENIED_DEFINITIVE:
                mButton.setVisibility(View.GONE);
                mMessage.setText(R.string.airtime_status_denied);
                break;
            case Service.SERVICE_STATUS_ENABLED:
                Timber.e(new Throwable("Unexpected Airtime status. Should not be ENABLED when using EnrollmentFragment."), "Unexpected Airtime status.");
                break;
            default:
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClicked() {
        mAirtimeManager.enroll(new GenericListener<Boolean, Exception>() {
            @Override
            public void onSuccess(@NonNull Boolean result) {
                // The dialog needs getActivity(), so it is built only while hasActivity holds;
                // otherwise the result is dropped without any message.
                if (hasActivity()) {
                    // Stored in mDialog from BaseFragment; pressing close hides it and then
                    // finishes the host activity if one is still attached.
                    mDialog = new MaterialDialog.Builder(getActivity())
                            .title(R.string.airtime_enrollment)
                            .content(R.string.airtime_enrollment_success)
                            .positiveText(R.string.close)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.hide();
                                    if (hasActivity()) {
                                        getActivity().finish();
                                    }
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                if (hasActivity()) {
                    // A null exception falls back to the unknown-error string; either way the text
                    // is substituted into the enrollment error format.
                    String errorMessage = (e == null) ? getString(R.string.airtime_error_unknown) : e.getMessage();
                    mDialog = new MaterialDialog.Builder(getActivity())
                            .title(R.string.airtime_enrollment)
                            .content(String.format(getString(R.string.airtime_enrollment_error),
                                    errorMessage))
                            .positiveText(R.string.close)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // On failure the activity stays open and the register button
                                    // is left as it was, so the user can try again.
                                    dialog.hide();
                                }
                            }).show();
                }
            }
        });
    }
}
