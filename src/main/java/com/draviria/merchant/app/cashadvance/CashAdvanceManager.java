package com.draviria.merchant.app.cashadvance;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.backend.models.Service;
import com.draviria.merchant.app.backend.models.ServiceOperationReadable;
import com.draviria.merchant.app.backend.models.ServiceOperationWriteable;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceRequest;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceResult;
import com.draviria.merchant.app.backend.models.cashadvance.LoanAmountResult;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.gcm.models.GcmCashAdvanceMessage;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Holds the cash advance state for the current shop: the backend service found at registration,
 * the request being built, the last proposal and the last loan amounts. Cash advances themselves
 * live in Realm; only the backend id of a confirmed one goes to shared preferences.
 */
@Singleton
public class CashAdvanceManager extends BaseManager {

    /**
     * The service id for the Cash Advance service.
     */
    public static long SERVICE_ID = 0;
    /**
     * Name passed to findService; it has to match the name the backend reports for the service.
     */
    private static final String SERVICE_CASH_ADVANCE = "Cash Advance";
    private static final String PREFS_NAME ="cashadvance";
    private static final String PREF_CURRENT_REQUEST_ID = "current-request-id";
    /**
     * Keys join these two parts with the shop id, e.g. shop 42 gives
     * "current-request-id-for-shop-42", so each shop keeps its own saved id.
     */
    private static final String PREF_APPEND_SHOP_ID = "-for-shop-";

    private final Context mContext;
    private final Backend mBackend;
    private final EventBus mBus;
    private final ShopManager mShopManager;
    private final RealmManager mRealmManager;
    private final ServiceManager mServiceManager;
    private final CashAdvanceTransfer mCashAdvanceTransfer;

    /**
     * Set only by a non-simulated getProposal, to the record it creates in Realm.
     */
    private CashAdvance mCurrentCashAdvance = null;

    /**
     * The results from the last getProposal call.
     */
    private CashAdvanceResult mCashAdvanceResult;

    /**
     * The request information for the current ongoing cash advance.
     */
    private CashAdvanceRequest mCashAdvanceRequest;

    /**
     * The cash advance cashAdvanceService from the backend.
     */
    @Nullable
    private Service mCashAdvanceService;

    /**
     * Prefs key to retrieve/save the current cash advance id for this shop.
     */
    private String mPreferenceKeyForCurrentCashAdvanceShop;

    /**
     * Last loan amount results.
     */
    @Nullable private Map<Double, List<LoanAmountResult>> mLastLoanAmounts;

    @Inject
    public CashAdvanceManager(
            Context context,
            Backend backend,
            EventBus bus,
            ShopManager shopManager,
            RealmManager realmManager,
            ServiceManager serviceManager,
            CashAdvanceTransfer cashAdvanceTransfer
    ) {

        mContext = context;
        mBackend = backend;
        mBus = bus;
        mShopManager = shopManager;
        mRealmManager = realmManager;
        mServiceManager = serviceManager;
        mCashAdvanceTransfer = cashAdvanceTransfer;
    }

    /**
     * With a pending cash advance, opens its status screen by Realm id. Otherwise it fetches loan
     * amounts behind a progress dialog and opens the welcome screen only if some exist.
     */
    public void startActivity(BaseActivity activity) {
        if (hasActiveCashAdvance()) {
            Intent i = new Intent(activity, CashAdvanceStatusActivity.class);
            i.putExtra("cash_advance_id", getActiveCashAdvance().getRealmId());
            activity.startActivity(i);
        }
        else {
            //No active cash advance yet. Retrieve loan amounts.
            activity.openDialog(new MaterialDialog.Builder(activity)
                    .title(R.string.cash_advance)
                    .content(R.string.cash_advance_retrieving_loans)
                    .progress(true, 0)
            );
            getLoanAmounts(new GenericListener<Map<Double, List<LoanAmountResult>>, RetrofitError>() {
                @Override
                public void onSuccess(@NonNull Map<Double, List<LoanAmountResult>> result) {
                    activity.dismissDialog();
                    // An empty map also comes back when no service is registered, so that case
                    // shows the same not-enough-payments message.
                    if (result.isEmpty()) {
                        activity.openDialog(new MaterialDialog.Builder(activity)
                                .title(R.string.cash_advance)
                                .content(R.string.cash_advance_not_enough_card_payments)
                                .positiveText(R.string.close)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.hide();
                                    }
                                })
                        );
                    }
                    else {
                        // Stored before the welcome screen starts so that screen can read it
                        // through getLastLoanAmounts.
                        mLastLoanAmounts = result;
                        activity.startActivity(new Intent(activity, CashAdvanceWelcomeActivity.class));
                    }
                }

                @Override
                public void onFailure(@Nullable RetrofitError error) {
                    // The progress dialog is dismissed on both paths before the next dialog opens.
                    activity.dismissDialog();
                    activity.openDialog(new MaterialDialog.Builder(activity)
                            .title(R.string.cash_advance)
                            .content(R.string.cash_advance_error_retrieving_loans)
                            .positiveText(R.string.close)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.hide();
                                }
                            })
                    );
                }
            });
        }
    }

    /**
     * Retrieve the details of the cash advance cashAdvanceService for this shop.
     */
    public void registerCashAdvanceService() {
        // Must run before the backend calls below: without a found service they answer with empty
        // or zero results, and the preference key stays unset.
        mCashAdvanceService = mServiceManager.findService(SERVICE_CASH_ADVANCE);
        if (mCashAdvanceService != null) {
            Timber.i("Cash Advance service found with status %s", mCashAdvanceService.status);
            // The key is bound to the shop that is current now; after a shop switch this has to
            // run again or ids are saved under the old shop.
            mPreferenceKeyForCurrentCashAdvanceShop = PREF_CURRENT_REQUEST_ID + PREF_APPEND_SHOP_ID + mShopManager.getCurrentShopId();
            // Static, so every reader sees the last registration; 0 means no service.
            SERVICE_ID = mCashAdvanceService.id;
            // Sticky, so subscribers registering later still get the latest availability. Only
            // status 50 counts as available; a found service with any other status posts false.
            mBus.postSticky(new CashAdvanceAvailableEvent(mCashAdvanceService.status == Service.SERVICE_STATUS_ENABLED));
        } else {
            // Cash advance not available for this shop.
            Timber.i("No Cash Advance service available.");
            SERVICE_ID = 0;
            mBus.postSticky(new CashAdvanceAvailableEvent(false));
        }
    }

    /**
     * Retrieve the available loan amounts, grouped by amount.
     * @param callback The callback.
     */
    public void getLoanAmounts(@NonNull final GenericListener<Map<Double, List<LoanAmountResult>>, RetrofitError> callback) {
        // Without a service the callback still gets onSuccess with an empty map, never onFailure.
        if (mCashAdvanceService == null) {
            Timber.e(new Throwable("Tried getting loan amounts without cash advance service."), "No service, returning empty array.");
            callback.onSuccess(new HashMap<Double, List<LoanAmountResult>>());
        }
        else {
            mBackend.api().getCashAdvanceLoanAmounts(mShopManager.getCurrentShopId(), mCashAdvanceService.id, new ServiceOperationWriteable<>(), new Callback<ServiceOperationReadable<List<LoanAmountResult>>>() {
                @Override
                public void success(ServiceOperationReadable<List<LoanAmountResult>> result, Response response) {
                    // Groups offers by amount: results with amounts 500, 500 and 1000 give {500:
                    // [first, second], 1000: [third]}. Keys compare as Double, so amounts share a
                    // list only when exactly equal.
                    if (!result.success) {
                        Timber.e(new Throwable("Error retrieving cash advance loan amounts."), "getLoanAmounts() failed (%d): %s", result.errorCode, result.error);
                        callback.onFailure(null);
                        return;
                    }
                    Map<Double, List<LoanAmountResult>> amounts = new HashMap<>();
                    for (LoanAmountResult r : result.result) {
                        if (!amounts.containsKey(r.amount)) {
                            amounts.put(r.amount, new ArrayList<LoanAmountResult>());
                        }
                        amounts.get(r.amount).add(r);
                    }
                    callback.onSuccess(amounts);
                }

                @Override
                public void failure(RetrofitError error) {
                    callback.onFailure(error);
                }
            });
        }
    }

    /**
     * Retrieve the potential suppliers for cash advance from the backend in order to populate the request cash advance activity.
     *
     * @param callback The callback when the suppliers are retrieved.
     */
    public void getSuppliers(final GenericListener<HashMap<String, String>, Exception> callback) {

        // Without a service the callback receives an empty map as success.
        if (mCashAdvanceService == null) {
            Timber.e(new Throwable("Tried getting suppliers without cash advance service."), "No service, returning empty map.");
            callback.onSuccess(new HashMap<String, String>());
        }
        else {
            mBackend.api().getCashAdvanceSuppliers(mShopManager.getCurrentShopId(), mCashAdvanceService.id, new ServiceOperationWriteable<>(), new Callback<ServiceOperationReadable<HashMap<String, String>>>() {

                @Override
                public void success(ServiceOperationReadable<HashMap<String, String>> response, Response retrofitResponse) {
                    // A delivered response can still report failure; its error text becomes the
                    // Exception message.
                    if (response.success) {
                        callback.onSuccess(response.result);
                    } else {
                        Timber.e(new Throwable("Error retrieving cash advance suppliers."), "retrieveSuppliers() failed (%d): %s", response.errorCode, response.error);
                        callback.onFailure(new Exception(response.error));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.e(new Throwable("Error retrieving cash advance suppliers.", error), "retrieveSuppliers failed!");
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * Retrieve the proposal for the cash advance.
     * @param cashAdvanceRequest the request details.
     * @param callback The callback.
     */
    public void getProposal(final CashAdvanceRequest cashAdvanceRequest, final GenericListener<Long, Exception> callback) {
        // Without a service the caller gets 0, the same value a simulated request reports.
        if (mCashAdvanceService == null) {
            Timber.e(new Throwable("Tried getting proposal without cash advance service."), "No service, returning false.");
            callback.onSuccess(0L);
        }
        else {
            // Read now because the request object is shared; setConfirmedCashAdvanceRequest may
            // flip test before the response arrives.
            final boolean simulate = cashAdvanceRequest.test;
            mBackend.api().getCashAdvanceProposal(mShopManager.getCurrentShopId(), mCashAdvanceService.id, new ServiceOperationWriteable<>(cashAdvanceRequest), new Callback<ServiceOperationReadable<CashAdvanceResult>>() {
                @Override
                public void success(ServiceOperationReadable<CashAdvanceResult> result, Response retrofitResponse) {
                    if (result.success) {
                        // Kept for simulated and real requests alike, so getCashAdvanceResult
                        // returns the latest proposal either way.
                        mCashAdvanceResult = result.result;
                        if (!simulate) {
                            // A real request is recorded in Realm, and the callback receives the
                            // new Realm id, not the backend id.
                            mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {

                                @Override
                                public Long run(@NonNull Realm realm) {
                                    mCurrentCashAdvance = mCashAdvanceResult.createInRealm(realm);
                                    realm.copyToRealm(mCurrentCashAdvance);
                                    return mCurrentCashAdvance.getRealmId();
                                }

                                @Override
                                public void onCompleted(@NonNull Realm realm, Long cashAdvanceId) {
                                    // Runs only after the transaction has completed, so the
                                    // backend id is saved after its local record is written.
                                    saveCashAdvanceId(mCashAdvanceResult.id);
                                    callback.onSuccess(cashAdvanceId);
                                }

                            });
                        }
                        else {
                            callback.onSuccess(0L);
                        }
                    } else {
                        Timber.e(new Throwable("Error retrieving cash advance proposal."), "getCashProposal() failed (%d): %s", result.errorCode, result.error);
                        callback.onFailure(new Exception(result.error));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.e(new Throwable("Error retrieving cash advance proposal.", error), "getCashProposal failed!");
                    callback.onFailure(error);
                }
            });
        }
    }

    /***
     * Handle a new notification for cash advance.
     *
     * @param gcmCashAdvanceMessage The cash advance message from the gcm intent.
     */
    public void handleNotification(GcmCashAdvanceMessage gcmCashAdvanceMessage) {
        Timber.i("Received a cashAdvance notification.");
        // The text is optional; the data refresh below happens either way.
        if (gcmCashAdvanceMessage.textMessage != null) {
            mBus.postSticky(new CashAdvanceNotificationEvent(gcmCashAdvanceMessage.textMessage));
        }

        // Notification received, download the cash advance data again.
        mCashAdvanceTransfer.transferDownstream(new BaseTransfer.OnTransferCompleteListener() {
            @Override
            public void onResult(@NonNull TransferResult result) {
                // Posted whatever the TransferResult is, so listeners should re-read state rather
                // than assume the refresh succeeded.
                mBus.postSticky(new CashAdvanceStatusChangeEvent());
            }
        });
    }

    /**
     * Get the suggested cash advance result for the current request in progress.
     * @return The unapplied results.
     */
    public CashAdvanceResult getCashAdvanceResult() {
        return mCashAdvanceResult;
    }

    /**
     * Retrieve the cash advance history from the local database.
     */
    public List<CashAdvance> getHistory() {
        List<CashAdvance> history = new ArrayList<>(realm().where(CashAdvance.class).findAllSorted("added", false));

        // If this is an ongoing cash advance, remove it from the list.
        if (!history.isEmpty()) {
            int status = history.get(0).getStatus();
            if (status != CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_REIMBURSED && status != CashAdvanceRequest.REQUEST_STATUS_REFUSED) {
                history.remove(0);
            }
        }

        return history;
    }

    /**
     * Retrieve a specific loan from the local database.
     *
     * @param cashAdvanceId The realm id of the cashAdvance to retrieve.
     * @return The found loan, or null.
     */
    @Nullable
    public CashAdvance getCashAdvance(long cashAdvanceId) {
        // Looks up by local Realm id, not backend id; null when no record matches.
        return realm().where(CashAdvance.class).equalTo("realmId", cashAdvanceId).findFirst();
    }

    /**
     * The active cash advance to use in the app. If the cash advance exists, but has been refused or approved, then it's not active,
     * and will return null.
     *
     * @return The active cash advance, or null if no active cash advance.
     */
    @Nullable
    public CashAdvance getActiveCashAdvance() {

        // Newest first by the added field, since the boolean argument false sorts descending.
        RealmResults<CashAdvance> cashAdvances = realm().where(CashAdvance.class).findAllSorted("added", false);
        // Only the newest record is considered: if its status is 20 or 100 the result is null, and
        // older records are never checked.
        CashAdvance cashAdvance = cashAdvances.isEmpty() ? null : cashAdvances.get(0);

        if (cashAdvance != null) {
            // For cash advances, only "pending" ones are considered active.
            if (cashAdvance.getStatus() == CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_REIMBURSED || cashAdvance.getStatus() == CashAdvanceRequest.REQUEST_STATUS_REFUSED) {
                cashAdvance = null;
            }
        }

        return cashAdvance;
    }

    /**
     * Checks if there is a current cash advance being tracked for this shop (it has been confirmed, but the result is
     * still pending).
     *
     * @return true if there is an active cash advance.
     */
    public boolean hasActiveCashAdvance() {
        // Runs a Realm query on each call; nothing is cached.
        return getActiveCashAdvance() != null;
    }

    /**
     * Retrieve the current cashAdvanceService for cash advance, as retrieved from the backend.
     *
     * @return The cashAdvanceService or null if no service exists for cash advance.
     */
    @Nullable
    public Service getService() {
        return mCashAdvanceService;
    }

    /**
     * Set a simulated cash advance request.
     *
     * @param amount            The amount of money which is wanted for this cash advance.
     * @param reimbursementDays The number of days available to reimburse the cash advance.
     * @param usage             The usage code for this credit.
     * @param supplier          The supplier code for the preferred supplier.
     */
    public void setSimulatedCashAdvanceRequest(double amount, int reimbursementDays, int usage, int supplier) {
        // The test flag starts true, so getProposal only simulates until
        // setConfirmedCashAdvanceRequest is called.
        mCashAdvanceRequest = new CashAdvanceRequest(amount, true, reimbursementDays, usage, supplier);
    }

    /**
     * Confirm the request that a credit is required. Simulate flag will be turned off.
     */
    public void setConfirmedCashAdvanceRequest() {
        // Precondition: setSimulatedCashAdvanceRequest must have run first, or the request is null
        // and this throws.
        mCashAdvanceRequest.test = false;
    }

    /**
     * Retrieve the cash advance request as set in setSimulatedCashAdvanceRequest().
     * @return The request.
     */
    public CashAdvanceRequest getCashAdvanceRequest() {
        return mCashAdvanceRequest;
    }

    /**
     * Internal function to save the cash advance id from the backend as pending for this shop. Saves the SharedPreference.
     *
     * @param id The current id of the cash advance as returned by the backend.
     */
    private void saveCashAdvanceId(long id) {
        // apply writes asynchronously. Expects registerCashAdvanceService to have set the key for
        // the current shop.
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(mPreferenceKeyForCurrentCashAdvanceShop, id)
                .apply();
    }

    /**
     * Left empty because reads here query Realm directly, so there is nothing cached to refresh.
     */
    @Override
    public void onDatabaseChanged() {
    }

    /**
     * Retrieve the last loan amount results.
     * @return null if no results retrieved.
     */
    @Nullable
    public Map<Double, List<LoanAmountResult>> getLastLoanAmounts() {
        // Null until startActivity has loaded a non-empty result; empty results are never stored.
        return mLastLoanAmounts;
    }

}
