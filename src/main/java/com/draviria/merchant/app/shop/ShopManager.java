package com.draviria.merchant.app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.exception.NoMitCredentialsException;
import com.draviria.merchant.app.backend.exception.NoShopAvailableException;
import com.draviria.merchant.app.backend.models.Earnings;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.backend.models.MitCredentials;
import com.draviria.merchant.app.backend.models.ShopReadable;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.ShopTransfer;
import com.draviria.mit.sdk.Currency;

import de.greenrobot.event.EventBus;

import io.smooch.core.Smooch;
import io.smooch.core.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Small helper of common operations for Shop management,
 * like retrieving the current shop for network operations.
 *
 * Instance methods assume user has been already logged!
 */
@Singleton
public class ShopManager {

    private static final String PREFS_NAME = "shop";
    private static final String PREF_CURRENT_SHOP_ID = "current-shop-id";
    private static final String PREF_OFFLINE_SHOP_ID = "offline-shop-id";
    private static final String PREF_SHOP_HAS_CREDENTIALS = "shop-has-credentials";
    private static final String CRASHLYTICS_MERCHANT_ID = "merchant_id";
    private static final String CRASHLYTICS_MERCHANT_EMAIL = "merchant_email";
    private static final String CRASHLYTICS_USERNAME_MIT = "username_mit";
    private static final String CRASHLYTICS_SHOP_ID = "shop_id";
    /**
     * Zero means "no shop yet". It is the preference default for both IDs and the internal ID of
     * the offline shop.
     */
    private static final int OFFLINE_SHOP = 0;

    /** The list of user shops. */
    private final LongSparseArray<ShopReadable> mShops = new LongSparseArray<>();

    private final Context mContext;
    private final Backend mBackend;
    private final CurrencyManager mCurrencyManager;
    private final RequestLogger mRequestLogger;
    /** The global event bus for posting data when the current shop changes. */
    private final EventBus mBus;
    private final Crashlytics mCrashlytics;
    private final Tracker mTracker;

    /** The current shop ID, persisted on the preferences. */
    private long mCurrentShopId;
    /** The ID of the first shop selected, persisted on the preferences. */
    private long mOfflineShopId;
    /** Holds whether the user is logged or not. */
    private boolean mIsLogged = false;
    /** Cached value for use in {@link #hasMitCredentials()}. */
    private boolean mHasMitCredentials = false;

    @Inject
    public ShopManager(Context context,
                       Backend backend,
                       EventBus bus,
                       Crashlytics crashlytics,
                       Tracker tracker,
                       CurrencyManager currencyManager,
                       RequestLogger requestLogger) {
        mContext = context;
        mBackend = backend;
        mBus = bus;
        mCrashlytics = crashlytics;
        mTracker = tracker;
        mCurrencyManager = currencyManager;
        mRequestLogger = requestLogger;

        // Mode 0 is MODE_PRIVATE. Both IDs default to OFFLINE_SHOP, so on first run they are equal
        // and getInternalShopId returns 0.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        mCurrentShopId = settings.getLong(PREF_CURRENT_SHOP_ID, OFFLINE_SHOP);
        mOfflineShopId = settings.getLong(PREF_OFFLINE_SHOP_ID, OFFLINE_SHOP);
        mHasMitCredentials = settings.getBoolean(PREF_SHOP_HAS_CREDENTIALS, false);

        Timber.i("ShopManager for Shop %d instantiated.", mCurrentShopId);
    }

    /**
     * Retrieves the authentication status.
     * When user logs in, retrieves shop
     * details for the user currently logged in.
     *
     * @param event The authentication event which contains the logged status.
     * @param realmManager the Realm Manager to access db.
     */
    public void onAuthStatusChanged(AuthStatusChangedEvent event, final RealmManager realmManager) {
        // Check that the status changed
        if (event.isLogged != mIsLogged) {
            // Set current user status
            mIsLogged = event.isLogged;

            // If logged, retrieve shop details
            if (event.isLogged) {
                // Only a change to logged in triggers a fetch. Logging out just clears the flag
                // and leaves the IDs, cached shops and preferences unchanged.
                Timber.i("Retrieving shops...");

                mBackend.api().getMerchant(new Callback<MerchantReadable>() {
                    @Override
                    public void success(MerchantReadable merchant, Response response) {
                        if (merchant != null) {
                            Timber.i("Setting Crashlytics user %s <%s> (%d)", merchant.name, merchant.email, merchant.getId());
                            mCrashlytics.core.setLong(CRASHLYTICS_MERCHANT_ID, merchant.getId());
                            mCrashlytics.core.setString(CRASHLYTICS_MERCHANT_EMAIL, merchant.email);
                            mCrashlytics.core.setUserName(merchant.name);
                            mCrashlytics.core.setUserEmail(merchant.email);
                            mCrashlytics.core.setUserIdentifier(String.valueOf(merchant.getId()));
                            mTracker.setMerchantId(merchant.getId());

                            // Update smooch with credentials
                            Smooch.login(merchant.email, null);

                            final Map<String, Object> customProperties = new HashMap<>();
                            customProperties.put(CRASHLYTICS_MERCHANT_ID, merchant.getId());
                            customProperties.put("merchant_name", merchant.name);
                            customProperties.put(CRASHLYTICS_MERCHANT_EMAIL, merchant.email);

                            if (merchant.shops != null && merchant.shops.size() > 0) {
                                customProperties.put(CRASHLYTICS_SHOP_ID, merchant.shops.get(0).id);
                                customProperties.put("shop_name", merchant.shops.get(0).name);
                            }

                            final User user = User.getCurrentUser();
                            user.addProperties(customProperties);

                            // The cached shop list is replaced, not merged, on every successful
                            // fetch.
                            mShops.clear();
                            if (merchant.shops != null) {
                                for (ShopReadable shop : merchant.shops) {
                                    mShops.put(shop.id, shop);
                                }
                            }

                            if (merchant.shops != null && !merchant.shops.isEmpty()) {
                                Timber.i("Setting shop %d.", merchant.shops.get(0).id);
                                // Before running selection logic, set the current shop
                                mRequestLogger.setShopId(merchant.shops.get(0).id);

                                // The first shop in the response is always the one selected.
                                onShopSelected(merchant.shops.get(0), mBackend, realmManager);
                            } else {
                                Timber.e(new Throwable("No shops for merchant " + merchant.getId() + " (" + merchant.name + ")!"), "No shops found!");
                            }
                        } else {
                            Timber.e(new NullPointerException(), "Received merchant is null.");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors caused by IOException, such as lost connectivity, are dropped
                        // without logging; all others are logged. Nothing is retried.
                        if (error.getCause() == null || !(error.getCause() instanceof IOException)) {
                            Timber.e(new Throwable("Error retrieving shops.", error), "Error retrieving shops.");
                        }
                    }
                });
            }
        }
    }

    /**
     * Retrieves MIT credentials if merchant is logged.
     *
     * @param callback The listener when credentials are received or a failure occurs.
     */
    public void getMitCredentials(final MerchantCredentialsReceivedListener callback) {
        // Callers must check isLogged first, because this throws instead of calling back.
        if (!mIsLogged) {
            throw new IllegalStateException("Must be logged when retrieving MIT credentials. Try AuthManager#login().");
        }

        mBackend.api().getMerchant(new Callback<MerchantReadable>() {
            @Override
            public void success(MerchantReadable merchant, Response response) {
                // Only the first shop's credentials are returned. Null credentials fail with
                // NoMitCredentialsException, and a null or empty shop list fails with
                // NoShopAvailableException.
                if (merchant.shops != null && !merchant.shops.isEmpty()) {
                    ShopReadable shop = merchant.shops.get(0);

                    if (shop.mitCredentials == null) {
                        callback.onFailure(new NoMitCredentialsException());
                    } else {
                        mCrashlytics.core.setString(CRASHLYTICS_USERNAME_MIT, shop.mitCredentials.username);
                        callback.onCredentialsReceived(merchant.shops.get(0).mitCredentials);
                    }
                } else {
                    callback.onFailure(new NoShopAvailableException());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Retrieves the earnings for the current shop.
     *
     * @param callback The listener after earnings are received or a failure occurs.
     */
    public void getEarnings(final GenericListener<Earnings, Exception> callback) {
        // Uses the backend ID rather than getInternalShopId, so the request targets the real shop
        // even when it is the offline one.
        mBackend.api().getEarnings(getCurrentShopId(), new Callback<Earnings>() {
            @Override
            public void success(Earnings earnings, Response response) {
                callback.onSuccess(earnings);
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable("Failed retrieving earnings.", error), "Failed retrieving earnings.");
                callback.onFailure(error);
            }
        });
    }

    /**
     * Starts pulling data for the given shop. Remember:  the selected shop is kept on storage.
     *
     * @param shop The shop that was selected and from which data will be received/pushed.
     * @param backend The backend instance. Passed as parameter as long as it is injected by DI.
     * @param realmManager the Realm Manager to access db.
     */
    private void onShopSelected(ShopReadable shop, Backend backend, RealmManager realmManager) {
        // Builds its own transfer and details manager instances from the given backend and realm
        // manager instead of using injected ones.
        AddressTransfer addressTransfer = new AddressTransfer(mContext, backend, realmManager);
        ShopTransfer shopTransfer = new ShopTransfer(mContext, backend, realmManager, addressTransfer);

        ShopDetailsManager shopDetailsManager = new ShopDetailsManager(mContext,
                                                                       shopTransfer,
                                                                       addressTransfer,
                                                                       backend,
                                                                       PreferenceManager.getDefaultSharedPreferences(mContext));

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        // Retrieve current internal ID
        long previousInternalShopId = getInternalShopId();

        // Check if we already have an online ID on disk
        // if not, it's our first-time shop and should be saved
        if (mCurrentShopId == OFFLINE_SHOP) {
            // The first shop ever selected becomes the offline shop, so its data keeps internal ID
            // 0. Example: a first login to shop 42 stores offline 42 and current 42, giving
            // internal ID 0.
            mOfflineShopId = shop.id;
            editor.putLong(PREF_OFFLINE_SHOP_ID, shop.id);
        }

        // Must come after the offline check, which reads the old current ID, and before the
        // comparison below.
        mCurrentShopId = shop.id;

        // Check if shop has mit credentials
        if (shop.mitCredentials == null || shop.mitCredentials.username == null || shop.mitCredentials.username.isEmpty()) {
            // Null credentials, a null username or an empty username all count as no credentials,
            // and the result overwrites the stored flag.
            mHasMitCredentials = false;
        } else {
            mHasMitCredentials = true;
            // The merchant has a MIT account, lock currency to MXN.
            mCurrencyManager.lockCurrency(Currency.MXN);
        }

        editor.putBoolean(PREF_SHOP_HAS_CREDENTIALS, mHasMitCredentials);

        editor.putLong(PREF_CURRENT_SHOP_ID, shop.id);
        // apply() writes asynchronously. The fields above already hold the new values, so reads
        // within this process see them at once.
        editor.apply();

        // If the internal shop ID changed, notify listeners that shop changed
        if (previousInternalShopId != getInternalShopId()) {
            // The previous internal ID was captured before the fields changed, so selecting the
            // same shop again posts nothing.
            mBus.post(new ShopChangedEvent());
        }

        // Notify shop details manager (internally)
        shopDetailsManager.updateShopDetails(shop);
        // The local shop record is already updated at this point. The event below is sticky, so
        // subscribers that register later still receive the last shop ID.
        mCrashlytics.core.setLong(CRASHLYTICS_SHOP_ID, shop.id);
        mTracker.setShopId(shop.id);

        // Notify that an online shop is available
        mBus.postSticky(new OnlineShopAvailableEvent(shop.id));
    }

    /**
     * Retrieves the present shop ID, regardless of whether user
     * is online or offline.
     *
     * @return The shop ID.
     */
    public long getCurrentShopId() {
        return mCurrentShopId;
    }

    /**
     * Retrieves the local (internal) shop ID, that should be used within the {@link io.realm.RealmObject}
     * implementation. Returns the current shop id, or <code>0</code> if the current shop is the offline shop.
     *
     * @return The shop id, or <code>0</code> if the current shop is the offline shop.
     */
    public long getInternalShopId() {
        // Example: current 42 with offline 42 gives 0; current 57 with offline 42 gives 57.
        return mCurrentShopId == mOfflineShopId ? OFFLINE_SHOP : mCurrentShopId;
    }

    /**
     * Whether or not user is logged.
     * @return Whether user is logged.
     */
    public boolean isLogged() {
        return mIsLogged;
    }

    /**
     * Retrieves the status of the current shop's MIT integration.
     *
     * @return Whether the current shop has a MIT integration or not.
     */
    public boolean hasMitCredentials() {
        return mHasMitCredentials;
    }

    public interface MerchantCredentialsReceivedListener {
        /**
         * From getMitCredentials this is called only with non-null credentials.
         */
        void onCredentialsReceived(@NonNull MitCredentials credentials);
        void onFailure(Exception error);
    }

    /**
     * Fired when the internal shop has changed.
     */
    public static class ShopChangedEvent {
        public ShopChangedEvent() {
            // A warning is logged every time this event is constructed.
            Timber.w("Shop changed. This is a still unsupported use case.");
        }
    }

    public static class OnlineShopAvailableEvent {

        public final long shopId;

        public OnlineShopAvailableEvent(long shopId) {
            this.shopId = shopId;
        }
    }
}
