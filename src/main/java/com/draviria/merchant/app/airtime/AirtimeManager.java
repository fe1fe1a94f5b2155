/*
 * Manages the airtime service for the current shop. It finds and caches the service record,
 * enrolls the shop, keeps a local Realm copy of the remote product catalogue, fetches and caches
 * the balance, and runs verify and charge calls against the backend. Service id, service status
 * and balance live in memory and are mirrored to a private SharedPreferences file so they survive
 * restarts. The Service object itself is set only by registerAirtimeService, so enroll and
 * syncProducts do nothing useful until that has run. Backend calls are asynchronous and report
 * through GenericListener callbacks, while finalize and enrollment messages are turned into
 * Transaction events plus a dialog or a system notification.
 */
package com.draviria.merchant.app.airtime;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.SparseArray;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.MainActivity;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.backend.models.Service;
import com.draviria.merchant.app.backend.models.ServiceOperationReadable;
import com.draviria.merchant.app.backend.models.ServiceOperationWriteable;
import com.draviria.merchant.app.backend.models.airtime.AirtimeBalance;
import com.draviria.merchant.app.backend.models.airtime.AirtimeDepositReport;
import com.draviria.merchant.app.backend.models.airtime.AirtimeResponse;
import com.draviria.merchant.app.backend.models.airtime.AirtimeTransferRequest;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.gcm.models.GcmAirtimeFinalizeMessage;
import com.draviria.merchant.app.gcm.models.GcmMessage;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.draviria.merchant.app.transactions.TransactionUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Singleton
public class AirtimeManager extends BaseManager {
    /**
     * Name of the private preferences file holding the cached balance and service fields;
     * onDatabaseChanged wipes the whole file.
     */
    private static final String PREFS_NAME = "airtime";

    private static final String PREF_BALANCE = "balance";
    /**
     * Stored as epoch milliseconds; its absence, not a default value, marks that no balance was
     * ever fetched.
     */
    private static final String PREF_BALANCE_UPDATED = "balance-updated";
    private static final String PREF_SERVICE_ID = "service-id";
    private static final String PREF_SERVICE_STATUS = "service-status";

    /**
     * Service name used both to look up the service in ServiceManager and to tag the
     * TransactionEvents that isAirtimeTransaction and getAirtimeReceipt later match on.
     */
    private static final String SERVICE_AIRTIME = "Apamate";

    private final Context mContext;

    private final Backend mBackend;

    private final ShopManager mShopManager;

    private final RealmManager mRealmManager;

    private final TransactionUtils mTransactionUtils;

    private final ServiceManager mServiceManager;

    /**
     * Live service record from ServiceManager. It is not persisted, so it is null after
     * construction until registerAirtimeService runs.
     */
    private Service mAirtimeService;

    /**
     * Last known balance, with -1 meaning unknown; hasBalance treats any value from 0 up as known.
     */
    private float mBalance;

    /**
     * Time of the last successful balance fetch, or null when none is recorded.
     */
    private Date mBalanceUpdated;

    /**
     * Cached service id, -1 when no service was found. getServiceId falls back to it while
     * mAirtimeService is still null.
     */
    private long mAirtimeServiceId;

    /**
     * Cached service status, -1 until known. isServiceEnabled reads this field rather than
     * mAirtimeService, so it works from the persisted value right after startup.
     */
    private int mAirtimeServiceStatus;

    @Inject
    public AirtimeManager(
            Context context,
            Backend backend,
            ShopManager shopManager,
            RealmManager realmManager,
            TransactionUtils transactionUtils,
            ServiceManager serviceManager) {
        mContext = context;
        mBackend = backend;
        mShopManager = shopManager;
        mRealmManager = realmManager;
        mTransactionUtils = transactionUtils;
        mServiceManager = serviceManager;

        // Restores the cached state; the -1 defaults act as "unknown" markers for the getters
        // below.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mBalance = settings.getFloat(PREF_BALANCE, -1);
        // The contains check is needed because getLong's fallback of 0 would otherwise yield an
        // epoch Date instead of null.
        mBalanceUpdated = settings.contains(PREF_BALANCE_UPDATED) ? new Date(settings.getLong(PREF_BALANCE_UPDATED, 0L)) : null;
        mAirtimeServiceId = settings.getLong(PREF_SERVICE_ID, -1);
        mAirtimeServiceStatus = settings.getInt(PREF_SERVICE_STATUS, -1);
    }

    /**
     * Returns the first product whose realmId matches, or null if there is none.
     */
    @Nullable
    public AirtimeProduct getProduct(long realmId) {
        return realm().where(AirtimeProduct.class).equalTo("realmId", realmId).findFirst();
    }

    public List<AirtimeProduct> getProducts() {
        return realm().where(AirtimeProduct.class).findAll();
    }

    /**
     * The false argument makes the providerProduct match case-insensitive, so "abc" also finds
     * "ABC". A null operator skips the query and returns an empty, non-Realm list.
     */
    public List<AirtimeProduct> getProductsByOperator(String operatorName) {
        return operatorName != null ? realm().where(AirtimeProduct.class).equalTo("providerProduct", operatorName, false).findAll() : new ArrayList<AirtimeProduct>();
    }

    public float getBalance() {
        return mBalance;
    }

    public Date getBalanceUpdated() {
        return mBalanceUpdated;
    }

    /**
     * True for 0 as well; only the -1 "unknown" marker makes it false.
     */
    public boolean hasBalance() {
        return mBalance >= 0;
    }

    /**
     * Reflects only whether registerAirtimeService found a service in this process, not the cached
     * id.
     */
    public boolean hasService() {
        return mAirtimeService != null;
    }

    public boolean isServiceEnabled() {
        return mAirtimeServiceStatus == Service.SERVICE_STATUS_ENABLED;
    }

    /**
     * Prefers the live record; before registerAirtimeService runs it returns the persisted id,
     * which is -1 if no service was ever found.
     */
    public long getServiceId() {
        return mAirtimeService == null ? mAirtimeServiceId : mAirtimeService.id;
    }

    public int getServiceStatus() {
        return mAirtimeServiceStatus;
    }

    /**
     * Requests enrollment for the current shop. It fails immediately, without a network call, when
     * no service is registered or its status is not AVAILABLE; the failure message then comes from
     * getMessageFromServiceStatus. Returns this so calls can be chained.
     */
    public AirtimeManager enroll(
            @NonNull final GenericListener<Boolean, Exception> callback) {
        if(mAirtimeService == null) {
            callback.onFailure(new Exception(mContext.getString(R.string.airtime_error_not_available)));
        } else if(mAirtimeService.status != Service.SERVICE_STATUS_AVAILABLE) {
            callback.onFailure(new Exception(getMessageFromServiceStatus(mAirtimeService)));
        } else {
            // Sends an empty ServiceOperationWriteable; the shop id and service id in the call
            // carry the request.
            mBackend.api().registerAirtimeAccount(mShopManager.getCurrentShopId(), mAirtimeService.id, new ServiceOperationWriteable(), new Callback<ServiceOperationReadable<Object>>() {
                @Override
                public void success(ServiceOperationReadable<Object> result, Response response) {
                    // A successful request only moves the status to REQUEST_PENDING, in the
                    // preferences and in memory. Enabling is not recorded here, so
                    // isServiceEnabled stays false until registerAirtimeService reads a new
                    // status.
                    mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                            .putInt(PREF_SERVICE_STATUS, Service.SERVICE_STATUS_REQUEST_PENDING)
                            .apply();
                    mAirtimeServiceStatus = Service.SERVICE_STATUS_REQUEST_PENDING;

                    callback.onSuccess(true);
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.e(new Throwable("Error enrolling for Airtime.", error), "Error enrolling for Airtime.");
                    // A 404 gets its own user-facing message; every other failure, including a
                    // network error with no response, passes the RetrofitError through.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                        callback.onFailure(new Exception(mContext.getString(R.string.airtime_error_enroll_404)));
                    } else {
                        Timber.e(new Throwable("Error enrolling for Airtime.", error), "Error enrolling for Airtime.");
                        callback.onFailure(error);
                    }
                }
            });
        }

        return this;
    }

    /**
     * Downloads the product list and reconciles the local Realm copy by idProduct. When the
     * service is missing or not ENABLED, no request is made and the callback gets an empty list.
     * The callback may be null.
     */
    public void syncProducts(@Nullable final GenericListener<List<AirtimeProduct>, Exception> callback) {
        final long shopId = mShopManager.getCurrentShopId();

        if(mAirtimeService != null && mAirtimeService.status == Service.SERVICE_STATUS_ENABLED) {
            // The backend AirtimeProduct type is written fully qualified because the local Realm
            // AirtimeProduct model shares its simple name.
            mBackend.api().getAirtimeProducts(shopId, mAirtimeService.id, new ServiceOperationWriteable(), new Callback<ServiceOperationReadable<List<com.draviria.merchant.app.backend.models.airtime.AirtimeProduct>>>() {
                @Override
                public void success(final ServiceOperationReadable<List<com.draviria.merchant.app.backend.models.airtime.AirtimeProduct>> products, Response response) {
                    // An empty or null remote list aborts the sync without touching local
                    // products, so a bad response cannot wipe the local catalogue.
                    if (products.result != null && !products.result.isEmpty()) {
                        mRealmManager.transaction(new RealmManager.RealmTransaction() {
                            @Override
                            @WorkerThread
                            public void run(Realm realm) {
                                // Counters are only used for the log line at the end of the
                                // transaction.
                                int numAdded = 0, numDeleted = 0, numIgnored = 0;

                                // build a map of products
                                SparseArray<AirtimeProduct> localProductMap = new SparseArray<>();
                                RealmResults<AirtimeProduct> localProducts = realm.where(AirtimeProduct.class).findAll();
                                for (AirtimeProduct localProduct : localProducts) {
                                    // Keyed by idProduct. If two local products share an id, only
                                    // the last one stays in the map, and the earlier one is
                                    // neither matched nor deleted.
                                    localProductMap.put(localProduct.getIdProduct(), localProduct);
                                }

                                // find products in remote map but not in local map (for now, ignore products that are identical but changed)
                                for (com.draviria.merchant.app.backend.models.airtime.AirtimeProduct remoteProduct : products.result) {
                                    // Example: local ids {1,2,3} and remote ids {2,4} give 4
                                    // added, 2 ignored (its local copy is kept unchanged), and 1
                                    // and 3 left in the map for deletion. Only local products go
                                    // into the map, so an id repeated in the remote list is
                                    // created once per occurrence.
                                    if (localProductMap.indexOfKey(remoteProduct.idProduct) < 0) {
                                        // product not found locally
                                        ApamateProductFixer.fixProduct(remoteProduct).createInRealm(realm);
                                        numAdded++;
                                    } else {
                                        // product already present locally (ignore)
                                        localProductMap.remove(remoteProduct.idProduct);
                                        numIgnored++;
                                    }
                                }

                                // delete now-unused products
                                for (int i = 0; i < localProductMap.size(); i++) {
                                    // Whatever is still in the map had no remote counterpart. For
                                    // the example above this deletes ids 1 and 3, giving
                                    // numDeleted 2.
                                    localProductMap.get(localProductMap.keyAt(i)).removeFromRealm();
                                    numDeleted++;
                                }

                                // free up product map
                                localProductMap.clear();

                                // The total counts remote products processed; for the example it
                                // logs 2 (1 added, 1 ignored) and 2 deleted.
                                Timber.i("Synchronized %d airtime products (%d added, %d ignored, %d deleted).", numAdded + numIgnored, numAdded, numIgnored, numDeleted);
                            }

                            @Override
                            @MainThread
                            public void onCompleted(Realm realm) {
                                if (callback != null) {
                                    // Runs after the transaction commits, so the query sees the
                                    // reconciled set. It returns the full local catalogue, not
                                    // just the added products.
                                    callback.onSuccess(realm.where(AirtimeProduct.class).findAll());
                                }
                            }
                        });
                    } else {
                        Timber.w("Retrieved airtime product list is empty, aborting sync.");

                        if (callback != null) {
                            // The abort case reports an empty list, not the unchanged local
                            // products, so callers cannot tell it apart from an empty catalogue.
                            callback.onSuccess(new ArrayList<AirtimeProduct>());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.e(new Throwable("Error retrieving airtime products.", error), "Error retrieving airtime products.");

                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        } else {
            if(callback != null) {
                callback.onSuccess(new ArrayList<AirtimeProduct>());
            }
        }
    }

    /**
     * Fetches the balance without checking whether a service is registered; getServiceId may then
     * be the cached id or -1. The callback may be null.
     */
    public AirtimeManager refreshBalance(@Nullable final GenericListener<Float, Exception> callback) {
        mBackend.api().getAirtimeBalance(mShopManager.getCurrentShopId(), getServiceId(), new ServiceOperationWriteable(), new Callback<ServiceOperationReadable<AirtimeBalance>>() {
            @Override
            public void success(ServiceOperationReadable<AirtimeBalance> balance, Response response) {
                // A response that arrives but has success false leaves the cached balance and
                // timestamp untouched.
                if (balance.success) {
                    // save balance and timestamp
                    mBalance = balance.result.balance;
                    // The timestamp is set on the device when the response arrives, not taken from
                    // the server.
                    mBalanceUpdated = new Date();

                    // persist balance for later retrieval
                    SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // Persisted as a float, matching the in-memory field, so the constructor can
                    // restore it.
                    editor.putFloat(PREF_BALANCE, mBalance);
                    editor.putLong(PREF_BALANCE_UPDATED, mBalanceUpdated.getTime());
                    editor.apply();

                    Timber.i("Retrieved balance from Apamate: $ %s", balance.result.balance);
                    if (callback != null) {
                        callback.onSuccess(mBalance);
                    }
                } else {
                    if (callback != null) {
                        // The message goes through getErrorMessage, which maps a known errorCode
                        // to a localized string.
                        callback.onFailure(new Exception(getErrorMessage(balance)));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable("Error retrieving airtime balance.", error), "getAirtimeBalance failed!");

                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });

        return this;
    }

    /**
     * Asks the backend to validate a transfer of the product to the given number before any
     * charge. The whole readable is passed to the caller on success, so the caller can read its
     * result. Product and callback must be non-null because both are dereferenced without checks.
     */
    public AirtimeManager verify(AirtimeProduct product, String number, final GenericListener<ServiceOperationReadable<AirtimeResponse>, Exception> callback) {
        ServiceOperationWriteable<AirtimeTransferRequest> data = new ServiceOperationWriteable<>(
                new AirtimeTransferRequest(product.getIdProduct(), number)
        );

        mBackend.api().verifyAirtimeTransfer(mShopManager.getCurrentShopId(), getServiceId(), data, new Callback<ServiceOperationReadable<AirtimeResponse>>() {
            @Override
            public void success(ServiceOperationReadable<AirtimeResponse> result, Response response) {
                if(result.success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(new Exception(getErrorMessage(result)));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable("Error verifying airtime transfer.", error), "Error verifying airtime transfer.");

                callback.onFailure(error);
            }
        });

        return this;
    }

    /**
     * Submits the transfer for the given Transaction. productReferenceId travels as the first
     * constructor argument of the writeable, beside the request and the transaction. On success
     * the callback gets only the inner result object.
     */
    public AirtimeManager charge(Transaction transaction, AirtimeProduct product, String number, long productReferenceId, final GenericListener<Object, Exception> callback) {
        final ServiceOperationWriteable<AirtimeTransferRequest> data = new ServiceOperationWriteable<>(
                productReferenceId,
                new AirtimeTransferRequest(product.getIdProduct(), number),
                transaction
        );

        mBackend.api().finalizeAirtimeTransfer(mShopManager.getCurrentShopId(), getServiceId(), data, new Callback<ServiceOperationReadable<Object>>() {
            @Override
            public void success(ServiceOperationReadable<Object> result, Response response) {
                if(result.success) {
                    callback.onSuccess(result.result);
                } else {
                    // Logs errorCode and error raw before getErrorMessage maps them for the user.
                    Timber.e(new Throwable("Error submitting Airtime charge."), "charge() failed (%d): %s", result.errorCode, result.error);

                    callback.onFailure(new Exception(getErrorMessage(result)));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable("Error submitting Airtime charge.", error), "charge() failed!");

                callback.onFailure(error);
            }
        });

        return this;
    }

    /**
     * Handles a finalize message for a transfer. A failed message goes straight to user feedback.
     * A successful one first appends an airtime event to the matching Transaction and only shows
     * feedback after the Realm transaction completes, so the receipt screen opened from it can see
     * the new event.
     */
    public void handleFinalize(@Nullable final Activity activity, final GcmAirtimeFinalizeMessage message) {
        // if there was an error, we don't need to update the transaction
        if(!message.wasSuccessful()) {
            handleFinalizeResponse(activity, message);
        } else {
            mRealmManager.transaction(new RealmManager.RealmTransaction() {
                @Override
                public void run(Realm realm) {
                    // Looks up the transaction by the id carried in the message.
                    Transaction transaction = realm.where(Transaction.class).equalTo("id", message.transactionId).findFirst();
                    // One timestamp is shared by the event and the transaction so their modified
                    // values match.
                    final long now = modifiedNow();

                    // create airtime transaction event
                    TransactionEvent event = realm().createObject(TransactionEvent.class);
                    long transactionEventRealmId = generateId();
                    event.setRealmId(transactionEventRealmId);
                    // These two values are exactly what isAirtimeTransaction and getAirtimeReceipt
                    // match on; changing either stops those methods from finding the event.
                    event.setEvent("SERVICE_OPERATION");
                    event.setServiceName(SERVICE_AIRTIME);
                    // Properties are built from the message by TransactionUtils, keyed by the new
                    // event's realm id.
                    event.setProperties(mTransactionUtils.createAirtimeProperties(transactionEventRealmId, message));
                    event.setModified(now);

                    // A transaction may have no event list yet; one is created so the add below
                    // has a list to work on.
                    if(transaction.getEvents() == null) {
                        transaction.setEvents(new RealmList<TransactionEvent>());
                    }
                    transaction.getEvents().add(event);

                    // update the transaction
                    transaction.setModified(now);
                }

                @Override
                public void onCompleted(Realm realm) {
                    Timber.i("Updated transaction with airtime result.");

                    handleFinalizeResponse(activity, message);
                }
            });
        }
    }

    /**
     * Chooses how to show a finalize result. With no activity it posts a system notification. With
     * an AirtimeTransferringActivity in front it shows nothing here. With any other activity it
     * shows a dialog.
     */
    private void handleFinalizeResponse(@Nullable Activity activity, GcmAirtimeFinalizeMessage message) {
        // build message
        String text;
        if (message.wasSuccessful()) {
            // The success text is formatted with the account number from the message.
            text = String.format(mContext.getString(R.string.airtime_transferring_success), message.numberAccount);
        } else {
            text = String.format(mContext.getString(R.string.airtime_enrollment_error), getErrorMessage(message));
        }

        if (activity == null) {
            // create notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.ic_stat_kiwi_logo_circle)
                    .setContentTitle(mContext.getString(R.string.airtime_enrollment))
                    .setContentText(text);

            // jellybean+ handling
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // BigTextStyle lets long text expand instead of being cut to one line.
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }

            // define action and intent
            Intent airtimeIntent = new Intent(mContext, ReceiptActivity.class);
            // The receipt screen receives the transaction id under this extra key.
            airtimeIntent.putExtra("transaction.Id", message.transactionId);

            // create back stack (will bring a user causing the notification back into the app straight from their notification screen)
            android.support.v4.app.TaskStackBuilder stackBuilder = android.support.v4.app.TaskStackBuilder.create(mContext);
            // Adds MainActivity's declared parent chain so Back from the receipt returns into the
            // app instead of leaving it.
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(airtimeIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // newer finalize message points the tap at its own transaction id.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);

            // get notification service and get notification up and visible
            NotificationManager mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 2 differs from the enrollment notification's id 1, so the two kinds never replace
            // each other, while each new finalize notification replaces the previous one.
            mNotificationManager.notify(2, builder.build());
        } else if(!(activity instanceof AirtimeTransferringActivity)) {
            // if we should display a modal, show modal
            if (message.wasSuccessful()) {
                new MaterialDialog.Builder(activity)
                        .title(R.string.airtime)
                        .content(text)
                        .positiveText(R.string.close)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                materialDialog.hide();
                            }
                        })
                        .show();
            } else {
                Timber.e(new Throwable("Airtime credit failed: " + getErrorMessage(message)), "Got error in GCM response.");

                // show error alert
                new MaterialDialog.Builder(activity)
                        .title(R.string.airtime)
                        .content(String.format(activity.getString(R.string.airtime_transferring_error), getErrorMessage(message)))
                        .positiveText(R.string.close)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.hide();
                            }
                        }).show();
            }
        }
    }

    /**
     * Shows the result of an enrollment message. Any non-null activity gets a dialog, whatever its
     * type; otherwise a notification is posted that opens AirtimeActivity. The cached service
     * status is left unchanged here.
     */
    public void handleEnrollmentResponse(@Nullable Activity activity, GcmMessage message) {
        if(activity != null) {
            // if we're currently on the activity, display an alert to the user
            if (message.wasSuccessful()) {
                new MaterialDialog.Builder(activity)
                        .title(R.string.airtime_enrollment)
                        .content(R.string.airtime_enrollment_success_final)
                        .positiveText(R.string.close)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.hide();
                            }
                        }).show();
            } else {
                Timber.e(new Throwable("Enrollment was unsuccessful. Error: " + getErrorMessage(message)), "Got error in GCM response.");

                // show error alert
                new MaterialDialog.Builder(activity)
                        .title(R.string.airtime_enrollment)
                        .content(String.format(activity.getString(R.string.airtime_enrollment_error), getErrorMessage(message)))
                        .positiveText(R.string.close)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.hide();
                            }
                        }).show();
            }
        } else {
            // create a notification for the user

            // build message
            String text;
            if (message.wasSuccessful()) {
                text = mContext.getString(R.string.airtime_enrollment_success_final);
            } else {
                // A failure uses getErrorMessage(GcmMessage), which maps the code only when it is
                // not -1.
                text = String.format(mContext.getString(R.string.airtime_enrollment_error), getErrorMessage(message));
            }

            // create notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.ic_stat_kiwi_logo_circle)
                    .setContentTitle(mContext.getString(R.string.airtime_enrollment))
                    .setContentText(text);

            // jellybean+ handling
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }

            // define action and intent
            Intent airtimeIntent = new Intent(mContext, AirtimeActivity.class);

            // create back stack (will bring a user causing the notification back into the app on the main activity)
            android.support.v4.app.TaskStackBuilder stackBuilder = android.support.v4.app.TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(airtimeIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT );
            builder.setContentIntent(resultPendingIntent);

            // get notification service and get notification up and visible
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1 keeps enrollment notifications separate from finalize notifications, which use
            // id 2.
            mNotificationManager.notify(1, builder.build());
        }
    }

    /**
     * True when any event is a SERVICE_OPERATION tagged with the airtime service name, the pair
     * written by handleFinalize. A transaction whose finalize failed has no such event.
     */
    public boolean isAirtimeTransaction(Transaction transaction) {
        for(TransactionEvent event : transaction.getEvents()) {
            if(event.getEvent().equals("SERVICE_OPERATION") && event.getServiceName() != null && event.getServiceName().equals(SERVICE_AIRTIME)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches matching airtime events in order and returns the value of the first property named
     * "ticket", or null when no such event or property exists.
     */
    @Nullable
    public String getAirtimeReceipt(Transaction transaction) {
        for(TransactionEvent event : transaction.getEvents()) {
            if(event.getEvent().equals("SERVICE_OPERATION") && event.getServiceName() != null && event.getServiceName().equals(SERVICE_AIRTIME)) {
                for(Property prop : event.getProperties()) {
                    if(prop.getName().equals("ticket")) {
                        return prop.getValue();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Wraps the form data in an AirtimeDepositReport and sends it for the current shop and
     * service. Any response reaching success counts as accepted; unlike verify and charge, the
     * body's success flag is not read here.
     */
    public AirtimeManager sendDepositReport(DepositData report, final GenericListener<Boolean, RetrofitError> callback) {
        ServiceOperationWriteable<AirtimeDepositReport> data = new ServiceOperationWriteable<>(
                new AirtimeDepositReport(report)
        );

        mBackend.api().sendDepositReport(mShopManager.getCurrentShopId(), getServiceId(), data, new Callback<ServiceOperationReadable<Object>>() {
            @Override
            public void success(ServiceOperationReadable<Object> result, Response response) {
                callback.onSuccess(true);
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable("Error sending deposit report.", error), "Error sending deposit report.");
                callback.onFailure(error);
            }
        });

        return this;
    }

    /**
     * Must run before enroll or syncProducts can act, since it is the only place mAirtimeService
     * is set. It also refreshes the cached id and status and persists both.
     */
    public void registerAirtimeService() {
        // re-fetch the airtime service for the current shop
        mAirtimeService = mServiceManager.findService(SERVICE_AIRTIME);

        if(mAirtimeService == null) {
            Timber.i("No airtime service found for shop %d.", mShopManager.getCurrentShopId());
            // When no service is found the id drops to -1, but the status keeps its previous
            // value, so a stale status is persisted alongside the -1 id.
            mAirtimeServiceId = -1;
        } else {
            mAirtimeServiceId = mAirtimeService.id;
            mAirtimeServiceStatus = mAirtimeService.status;
            Timber.i("Found airtime service with status %d shop %d.", mAirtimeService.status, mShopManager.getCurrentShopId());
        }

        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(PREF_SERVICE_ID, mAirtimeServiceId)
                .putInt(PREF_SERVICE_STATUS, mAirtimeServiceStatus)
                .apply();
    }

    /**
     * A non-null errorCode is mapped to a localized message; without one the server's raw error
     * text, possibly null, is returned.
     */
    private String getErrorMessage(ServiceOperationReadable result) {
        if (result.errorCode != null) {
            Timber.w("Error code %d from Apamate: %s", result.errorCode, result.error);
            return getMessageFromErrorCode(result.errorCode, result.error);
        }
        return result.error;
    }

    private String getErrorMessage(GcmMessage message) {
        // -1 is the "no code" value for GCM messages. Example: code 5 yields the mapped string,
        // while -1 yields getError() unchanged.
        return message.getErrorCode() != -1 ? getMessageFromErrorCode(message.getErrorCode(), message.getError()) : message.getError();
    }

    /**
     * Explains why enrollment cannot start for the current status. REQUESTED and REQUEST_PENDING
     * share one message; unlisted statuses get the unknown-error text.
     */
    private String getMessageFromServiceStatus(@NonNull Service service) {
        switch (service.status) {
            case Service.SERVICE_STATUS_AVAILABLE:
                return mContext.getString(R.string.airtime_error_available);
            case Service.SERVICE_STATUS_REQUESTED:
            case Service.SERVICE_STATUS_REQUEST_PENDING:
                return mContext.getString(R.string.airtime_error_pending);
            case Service.SERVICE_STATUS_REQUEST_DENIED_TEMPORARLY:
                return mContext.getString(R.string.airtime_error_denied_temp);
            case Service.SERVICE_STATUS_REQUEST_DENIED_DEFINITIVE:
                return mContext.getString(R.string.airtime_error_denied);
            case Service.SERVICE_STATUS_ENABLED:
                return mContext.getString(R.string.airtime_error_already_enabled);
            default:
                return mContext.getString(R.string.airtime_error_unknown);
        }
    }

    /**
     * Maps backend error codes to localized strings. Some codes share a string (101 and 102, 505
     * and 506, 2002 and 2003). Any code not listed, such as 7, is logged and falls back to
     * defaultErrorMessage.
     */
    public String getMessageFromErrorCode(int errorCode, String defaultErrorMessage) {
        switch (errorCode) {
            case 1:
                return mContext.getString(R.string.airtime_error_1);
            case 2:
                return mContext.getString(R.string.airtime_error_2);
            case 3:
                return mContext.getString(R.string.airtime_error_3);
            case 4:
                return mContext.getString(R.string.airtime_error_4);
            case 5:
                return mContext.getString(R.string.airtime_error_5);
            case 6:
                return mContext.getString(R.string.airtime_error_6);
            case 8:
                return mContext.getString(R.string.airtime_error_8);
            case 10:
                return mContext.getString(R.string.airtime_error_10);
            case 12:
                return mContext.getString(R.string.airtime_error_12);
            case 13:
                return mContext.getString(R.string.airtime_error_13);
            case 14:
                return mContext.getString(R.string.airtime_error_14);
            case 16:
                return mContext.getString(R.string.airtime_error_16);
            case 17:
                return mContext.getString(R.string.airtime_error_17);
            case 18:
                return mContext.getString(R.string.airtime_error_18);
            case 19:
                return mContext.getString(R.string.airtime_error_19);
            case 20:
                return mContext.getString(R.string.airtime_error_20);
            case 21:
                return mContext.getString(R.string.airtime_error_21);
            case 30:
                return mContext.getString(R.string.airtime_error_30);
            case 31:
                return mContext.getString(R.string.airtime_error_31);
            case 101:
            case 102:
                return mContext.getString(R.string.airtime_error_internal_apamate);
            case 500:
                return mContext.getString(R.string.airtime_error_500);
            case 501:
                return mContext.getString(R.string.airtime_error_501);
            case 502:
                return mContext.getString(R.string.airtime_error_502);
            case 503:
                return mContext.getString(R.string.airtime_error_503);
            case 504:
                return mContext.getString(R.string.airtime_error_504);
            case 505:
            case 506:
                return mContext.getString(R.string.airtime_error_telcel_maintenance);
            case 507:
                return mContext.getString(R.string.airtime_error_507);
            case 508:
                return mContext.getString(R.string.airtime_error_508);
            case 509:
                return mContext.getString(R.string.airtime_error_509);
            case 1001:
                return mContext.getString(R.string.airtime_error_1001);
            case 2001:
                return mContext.getString(R.string.airtime_error_2001);
            case 2002:
            case 2003:
                return mContext.getString(R.string.airtime_error_application_unavailable);
            default:
                Timber.e(new Throwable("Unknown code from Apamate: " + errorCode), "Unknown code. (%s)", defaultErrorMessage);
                return defaultErrorMessage;
        }
    }

    /**
     * Called when the database changes, with the shop-change log below as one such case. Clearing
     * the file removes every cached value on disk, but the in-memory fields keep their values
     * until the next refresh.
     */
    @Override
    public void onDatabaseChanged() {
        // reset preferences
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();

        // sync products
        syncProducts(new GenericListener<List<AirtimeProduct>, Exception>() {
            @Override
            public void onSuccess(@NonNull List<AirtimeProduct> result) {
                // if there's a service, go ahead and refresh balance
                if(hasService()) {
                    refreshBalance(null);
                }
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                // log error
                Timber.w(e, "Error synching products after shop change.");
            }
        });
    }

    /**
     * Holds the fields a transfer form collects before verify and charge are called.
     */
    public static class ChargeData {
        public AirtimeOperator operator;
        public AirtimeProduct product;
        public String phoneNumber;
        public String confirmedPhoneNumber;

        public boolean isNumberConfirmed() {
            // Both numbers must be present and exactly equal. Example: "123" and "123" confirm,
            // while "123" and "123 " do not, because no trimming or normalizing is done.
            return (confirmedPhoneNumber != null && phoneNumber != null && confirmedPhoneNumber.equals(phoneNumber));
        }
    }

    /**
     * Holds deposit report form input passed to sendDepositReport. Fields left at -1 are unset;
     * timeSeconds defaults to 0 instead, so a time given only as hours and minutes is still
     * complete.
     */
    public static class DepositData {
        public int bank = -1;
        public int depositType = -1;
        public double amount = -1;
        public long branch = -1;
        public String reference;
        public int dateYear = -1;
        public int dateMonth = -1;
        public int dateDay = -1;
        public int timeHour = -1;
        public int timeMinutes = -1;
        public int timeSeconds = 0;
    }
}
