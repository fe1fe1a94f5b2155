/*
 * Runs a three-page airtime charge wizard on a ViewPager whose pages all share one ChargeData
 * object, exposed through getChargeData. The next button walks forward through the pages. On the
 * last page it checks that the number was confirmed and then asks AirtimeManager to verify the
 * product and number. If verification succeeds, the checkout activity is started with the product,
 * number, service reference and operator id, and the wizard closes. The activity also registers
 * for cloud messaging if it has not done so already, and shows a dialog if Play services are
 * unavailable.
 */
package com.draviria.merchant.app.airtime;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.ServiceOperationReadable;
import com.draviria.merchant.app.backend.models.airtime.AirtimeResponse;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.gcm.GoogleCloudMessagingManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A wizard Activity to charge airtime once Kiwi service is enabled.
 * There are 3 phases to this wizard.
 * <p/>
 * 1) Choose product
 * 2) Enter number
 * 3) Verify and confirm number
 */
public class AirtimeChargeWizardActivity extends BaseActivity {
    @InjectView(R.id.btn_next)
    Button mNextButton;
    @InjectView(R.id.btn_prev)
    Button mPrevButton;
    @InjectView(R.id.pager)
    ViewPager mPager;

    @Inject
    AirtimeManager mAirtimeManager;
    @Inject
    GoogleCloudMessagingManager mGoogleCloudMessagingManager;
    @Inject
    Tracker mTracker;

    /**
     * Page fragments are created lazily by WizardAdapter and kept here, so the page listener can
     * reach the third page to clear it.
     */
    private ChargeWizard1ProductFragment mFragment1;
    private ChargeWizard2PhoneFragment mFragment2;
    private ChargeWizard3PhoneConfirmFragment mFragment3;

    public static final String EXTRA_OPERATOR = "com.draviria.merchant.app.EXTRA_OPERATOR";
    /**
     * Single shared state filled in across the pages: operator from the intent, product and phone
     * number from the fragments.
     */
    private final AirtimeManager.ChargeData mChargeData = new AirtimeManager.ChargeData();
    private static final String TRACKER_SCREEN = "Airtime / Wizard";

    public AirtimeChargeWizardActivity() {
        super(R.layout.activity_airtime_charge_wizard);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependency injection must come before the tracker and managers are used, and view
        // binding must come before setupPager, which reads mPager.
        App.component().inject(this);
        ButterKnife.inject(this);

        setTitle(R.string.airtime);

        setupPager();
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);

        // The operator is taken from the launching intent's EXTRA_OPERATOR string and looked up
        // through AirtimeOperator.get.
        mChargeData.operator = AirtimeOperator.get(getIntent().getStringExtra(EXTRA_OPERATOR));

        try {
            if (!mGoogleCloudMessagingManager.isRegistered()) {
                mGoogleCloudMessagingManager.register(this);
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            // When Play services are missing, the dialog is the only reaction. The wizard itself
            // stays open and usable.
            mDialog = new MaterialDialog.Builder(this)
                    .title(R.string.airtime)
                    .content(R.string.airtime_no_gps)
                    .positiveText(R.string.close)
                    .show();
        }
    }

    private void setupPager() {
        mPager.setAdapter(new WizardAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Worked example with 3 pages: on page 0 the previous button is hidden; on pages 0
                // and 1 the label is "next", because 1 < 2; on page 2 it becomes the verify label.
                mPrevButton.setVisibility(0 == i ? View.GONE : View.VISIBLE);
                mNextButton.setText((i < mPager.getAdapter().getCount() - 1) ? R.string.next : R.string.airtime_verify);

                // Clear the number confirmation data to make sure they enter the numbers again
                if (null != mFragment3) {
                    mFragment3.clear();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        // On pages 0 and 1 this only advances the pager. On the last page it goes to verification,
        // but only if the entered number was confirmed; otherwise it shows a mismatch dialog.
        if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {
            if (mChargeData.isNumberConfirmed()) {
                verify();
            } else {
                mDialog = new MaterialDialog.Builder(this)
                        .title(R.string.airtime)
                        .content(R.string.airtime_numbers_not_equal)
                        .negativeText(R.string.close)
                        .show();
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_prev)
    public void onPrevClicked() {
        // Does nothing on the first page, so the index never goes below zero.
        if (mPager.getCurrentItem() > 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, so the user cannot interact with the
     * wizard until the listener dismisses it in either branch.
     */
    private void verify() {
        mDialog = new MaterialDialog.Builder(this)
                .title(R.string.airtime)
                .content(R.string.airtime_verifying)
                .progress(true, 0)
                .cancelable(false)
                .show();

        mAirtimeManager.verify(mChargeData.product, mChargeData.phoneNumber, new GenericListener<ServiceOperationReadable<AirtimeResponse>, Exception>() {
            @Override
            public void onSuccess(@NonNull ServiceOperationReadable<AirtimeResponse> response) {
                Timber.e("Validation success: %s / %s", response.result.eligible, response.result.topupId);

                dismissDialog();

                // We need to launch an Activity to complete the charge workflow.
                Intent intent = new Intent(AirtimeChargeWizardActivity.this,
                        AirtimeCheckoutActivity.class);

                // The checkout receives the product's Realm id rather than the product object,
                // together with the id of the service response as the reference.
                intent.putExtra(AirtimeCheckoutActivity.EXTRA_PRODUCT_ID,
                        mChargeData.product.getRealmId());
                intent.putExtra(AirtimeCheckoutActivity.EXTRA_PHONE_NUMBER,
                        mChargeData.phoneNumber);
                intent.putExtra(AirtimeCheckoutActivity.EXTRA_SERVICE_REFERENCE,
                        response.id);
                intent.putExtra(AirtimeCheckoutActivity.EXTRA_OPERATOR_ID,
                        mChargeData.operator.getId());

                startActivityForResult(intent, BaseActivity.REQUEST_AIRTIME_CHECKOUT);

                // Don't allow the user to add multiple transactions, close this Activity when we
                //   launch the Activity to do the charge.
                finish();
            }

            @Override
            public void onFailure(@Nullable Exception exception) {
                if (null != exception) {
                    Timber.e("Validation failure: %s", exception.getMessage());
                }

                dismissDialog();

                // The error text is filled in with the exception message, or with a generic
                // unknown-error string when the failure comes with no exception.
                mDialog = new MaterialDialog.Builder(AirtimeChargeWizardActivity.this)
                        .title(R.string.airtime)
                        .content(String.format(getString(R.string.airtime_verifying_error), null == exception ? getString(R.string.airtime_error_unknown) : exception.getMessage()))
                        .positiveText(R.string.ok)
                        .show();
            }
        });
    }

    public AirtimeManager.ChargeData getChargeData() {
        return mChargeData;
    }

    /**
     * Builds the pages on demand and reuses the fragments cached in the activity fields, so each
     * page index always maps to the same fragment instance.
     */
    public class WizardAdapter extends FragmentPagerAdapter {
        public WizardAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        @Nullable
        public Fragment getItem(int i) {
            BaseFragment fragment = null;

            switch (i) {
                case 0:
                    if (null == mFragment1) {
                        mFragment1 = new ChargeWizard1ProductFragment();
                    }

                    fragment = mFragment1;
                    break;

                case 1:
                    if (null == mFragment2) {
                        mFragment2 = new ChargeWizard2PhoneFragment();
                    }

                    fragment = mFragment2;
                    break;

                case 2:
                    if (null == mFragment3) {
                        mFragment3 = new ChargeWizard3PhoneConfirmFragment();
                    }

                    fragment = mFragment3;
                    break;

                // Any index outside 0 to 2 only logs an error, and getItem then returns null.
                default:
                    Timber.e("Crashing due to Android asking for item %d of a view pager that only has %d pages.", i, getCount());
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
