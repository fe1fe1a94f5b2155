/*
 * Runs the camera barcode scanner page. It binds its views, restores the flash choice, and lets
 * the scanner view report barcodes and autofocus status back to it. Scanner callbacks are posted
 * through a Handler created on the thread that runs onCreateView, so view changes and follow-up
 * work happen there. A found barcode triggers vibration, a tracker event and the default
 * notification sound, then opens BarcodeActivity with the barcode text and image. The camera opens
 * in onResume and is released in onPause, or only paused when the activity is recreated for a
 * configuration change; mFlash survives recreation through the saved state bundle.
 */
package com.draviria.merchant.app.cashregister;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintButton;
import com.google.zxing.Result;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.system.Vibrator;
import com.draviria.merchant.app.views.widgets.barcode.CameraController;
import com.draviria.merchant.app.views.widgets.barcode.FastScannerView;

import javax.inject.Inject;

import timber.log.Timber;

public final class ScannerFragment extends Fragment implements FastScannerView.BarcodeResultHandler {
    public static final String TRACKER_SCREEN = "Register / Scanner";
    public static final String TRACKER_CATEGORY = "Product";
    public static final String TRACKER_SCAN = "barcode-scanned";
    public static final String TRACKER_SCAN_LABEL = "Product scanned";

    @Inject
    Vibrator mVibrator;
    @Inject
    Tracker mTracker;

    private static final String FLASH_STATE = "FLASH_STATE";
    /**
     * Whether the torch is wanted: false on a fresh start, toggled by the flash button and saved
     * under FLASH_STATE.
     */
    private boolean mFlash;

    @InjectView(R.id.scanner_view)
    protected FastScannerView mScannerView;
    @InjectView(R.id.flash)
    protected PrintButton mFlashButton;
    @InjectView(R.id.autofocus_warning)
    protected TextView mAutofocusWarning;

    /**
     * Assigned in onCreateView; the autofocus and barcode callbacks post through it so their work
     * runs on the thread that created the fragment's view.
     */
    private Handler mResultHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_scanner, container, false);

        // Inject Dagger
        App.component().inject(this);

        // Inject Butter Knife
        ButterKnife.inject(this, view);

        // Restore flash state
        mFlash = savedInstanceState != null &&
                savedInstanceState.getBoolean(FLASH_STATE, false);

        // Set camera and scanner
        mScannerView.setBarcodeResultHandler(this);
        mScannerView.setFlash(mFlash);
        // Each autofocus callback only toggles the warning text, hiding it when autofocus works
        // and showing it when autofocus fails or the camera has none.
        mScannerView.setAutoFocusStatusListener(new CameraController.AutoFocusStatusListener() {
            @Override
            public void onAutofocusWorking() {
                // mResultHandler is assigned further down in onCreateView, so these posts depend
                // on no autofocus callback arriving before that assignment.
                mResultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAutofocusWarning.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAutofocusFailed(Exception e) {
                mResultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAutofocusWarning.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAutofocusNotAvailable() {
                mResultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAutofocusWarning.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        mResultHandler = new Handler();
        // updateFlashStatus touches mScannerView and mFlashButton, so it has to stay after
        // ButterKnife.inject.
        updateFlashStatus();
        return view;
    }

    @OnClick(R.id.flash)
    public void onFlashClicked() {
        // For example, false becomes true, the scanner view is told to turn the flash on, and the
        // icon switches to ic_flash_on.
        mFlash = !mFlash;
        updateFlashStatus();
    }

    public void startCamera() {
        // mScannerView is null until onCreateView binds the views, for instance when the pager
        // adapter calls this early; the warning includes the fragment's hash code so instances can
        // be told apart.
        if (mScannerView != null) {
            mScannerView.startCamera();
        } else {
            Timber.w("Could not start camera because scanner view is null (%s).", hashCode());
        }
    }

    public void stopCamera() {
        if (mScannerView != null) {
            mScannerView.pauseCamera();
        } else {
            Timber.w("Could not stop camera because scanner view is null (%s).", hashCode());
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler and flash are reapplied on every resume because the camera is reopened here
        // after onPause paused or closed it.
        mScannerView.setBarcodeResultHandler(this);
        mScannerView.openCamera();
        mScannerView.setFlash(mFlash);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FLASH_STATE, mFlash);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Check if activity is only changing configuration (i.e. when
        // phone is rotated)
        boolean isChangingConfigurations = getActivity() != null &&
                getActivity().isChangingConfigurations();

        // Keep camera view on screen if configuration is changing
        if (isChangingConfigurations) {
            mScannerView.pauseCamera();
        } else {
            // A real pause or exit closes the camera so it is released, and onResume reopens it.
            mScannerView.closeCamera();
        }
    }

    @Override
    public void onBarcodeFound(final Result rawResult, final byte[] image) {
        // Posting moves the whole reaction to the handler's thread; the runnable may run after the
        // fragment has been detached.
        mResultHandler.post(new Runnable() {
            @Override
            public void run() {
                mVibrator.barcodeFound();
                mTracker.sendEvent(
                    TRACKER_CATEGORY,
                    TRACKER_SCAN,
                    TRACKER_SCAN_LABEL,
                    Tracker.TrackerName.APP_TRACKER);
                // Any error while playing the sound is swallowed, including the
                // NullPointerException from getActivity() returning null after a detach, so the
                // vibration and tracking already done stand and the launch check below still runs.
                try {
                    Uri notification = RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(
                        getActivity().getApplicationContext(), notification);
                    r.play();
                } catch(Exception e) {}
                // Without an activity there is nothing to start from, so the barcode is dropped
                // after the feedback.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), BarcodeActivity.class);
                    // The image bytes and the decoded text are passed exactly as the scanner
                    // reported them.
                    intent.putExtra(BarcodeActivity.EXTRA_SCANNER_IMAGE, image);
                    intent.putExtra(BarcodeActivity.EXTRA_BARCODE, rawResult.getText());
                    startActivity(intent);
                }
            }
        });
    }

    private void updateFlashStatus() {
        mScannerView.setFlash(mFlash);
        mFlashButton.setIconTextRes(mFlash ? R.string.ic_flash_on : R.string.ic_flash_off);

        // The flash button is shown or hidden only when the scanner view reports it is ready,
        // using isFlashAvailable at that moment; until then it keeps the layout's visibility.
        mScannerView.setViewReadyListener(new FastScannerView.ViewReadyListener() {
            @Override
            public void onViewReady() {
                if (mScannerView.isFlashAvailable()) {
                    mFlashButton.setVisibility(View.VISIBLE);
                } else {
                    mFlashButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
