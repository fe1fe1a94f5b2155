/*
 * Sends Google Analytics screen views, events and ecommerce transactions to named trackers, each
 * built lazily on first use and cached by name in mTrackers. Every send method goes through get().
 * On its first request for a name, get() builds the tracker, adds the stored user id unless the
 * user opted out, and adds any merchant and shop ids already known. It returns null for a merchant
 * tracker that is disabled or has no id. get(), the preference listener and both id setters lock
 * on this instance. A change to the merchant tracking settings removes the cached merchant
 * tracker, so the next get() rebuilds it from the new values.
 */
package com.draviria.merchant.app.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Scoped as a singleton for injection, so callers injected from the same component share one
 * tracker cache and one user id.
 */
@Singleton
public class Tracker implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Keys of the tracker cache. get() builds APP_TRACKER and ECOMMERCE_TRACKER from the same XML
     * configuration, but caches each under its own key.
     */
    public static enum TrackerName
    {
        APP_TRACKER, // The app's own tracker.
        ECOMMERCE_TRACKER, // For all ecommerce tracking.
        MERCHANT_TRACKER // An arbitrary tracker as configured by the user/developer using preferences.
    }

    /**
     * Keys read from the injected preferences. The first two decide whether get() builds a
     * merchant tracker; the third decides whether new trackers carry the user id.
     */
    private static final String PREF_KEY_ANALYTICS_TRACKING_ID = "analytics_merchant_tracking_id";
    private static final String PREF_KEY_ANALYTICS_ENABLED = "analytics_merchant_tracking_enabled";
    private static final String PREF_KEY_ANALYTICS_USER_TRACKING_OPT_OUT = "analytics_user_tracking_opt_out";
    /**
     * Affiliation labels that sendTransaction picks from the transaction type.
     */
    private static final String AFFILIATION_CASH = "KiWi (cash)";
    private static final String AFFILIATION_CARD = "KiWi (credit card)";
    private static final String AFFILIATION_MOBILE = "KiWi (mobile)";
    private static final String AFFILIATION_CREDIT = "KiWi (credit)";
    private static final String PREFS_NAME = "tracker";
    private static final String PREFS_KEY_USER_ID = "tracker";
    private static final String CUSTOM_DIM_SHOP_ID = "shop_id";
    private static final String CUSTOM_DIM_MERCHANT_ID = "merchant_id";

    /**
     * A name is absent until get() builds its tracker, and the merchant entry is absent again
     * after the preference listener removes it; guarded by this instance's lock.
     */
    private final HashMap<TrackerName, com.google.android.gms.analytics.Tracker> mTrackers = new HashMap<>();
    private final Application mApplication;
    private final SharedPreferences mPreferences;
    private final CurrencyManager mCurrencyManager;
    private final String mUserTrackingId;
    /**
     * Both stay zero until a setter runs, and get() copies them onto a new tracker only when they
     * are above zero.
     */
    private long mUserMerchantId;
    private long mUserShopId;

    @Inject
    public Tracker(Application application,
                   SharedPreferences preferences,
                   CurrencyManager currencyManager)
    {
        mApplication = application;
        mPreferences = preferences;
        mCurrencyManager = currencyManager;
        // Registered before any tracker exists; from here on each change to the injected
        // preferences reaches onSharedPreferenceChanged.
        mPreferences.registerOnSharedPreferenceChangeListener(this);

        // The id is created once and reused until app data is cleared, so
        // the same value goes out as the Analytics user id across launches.
        SharedPreferences settings = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = settings.getString(PREFS_KEY_USER_ID, null);

        // Null on the first launch or once the stored key is gone; otherwise the saved value is
        // reused unchanged.
        if(userId == null)
        {
            userId = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = settings.edit();
            editor.putString(PREFS_KEY_USER_ID, userId);
            // apply() writes to disk asynchronously, so userId is used right away even before it
            // is persisted.
            editor.apply();
        }

        mUserTrackingId = userId;
    }

    /**
     * Send information about a screen visit.
     *
     * @param name       The name of the tracker.
     * @param screenName The screen name.
     */
    public void sendScreen(TrackerName name, String screenName)
    {
        // A null tracker, such as a disabled merchant tracker, turns the call into a no-op.
        com.google.android.gms.analytics.Tracker tracker = get(name);

        if(tracker != null)
        {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Send information about an event.
     *
     * @param category The category of the event.
     * @param action   The action of the event.
     * @param label    The label of the event.
     * @param value    The associated value.
     * @param trackers One or more trackers to send the event to.
     */
    public void sendEvent(String category, String action, String label, long value, TrackerName... trackers)
    {
        // Each named tracker gets its own hit. An empty argument list sends nothing, and names
        // with no available tracker are skipped.
        for(TrackerName name : trackers)
        {
            com.google.android.gms.analytics.Tracker tracker = get(name);

            if(tracker != null)
            {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(value)
                        .build()
                );
            }
        }
    }

    /**
     * Send information about an event.
     *
     * @param category The category of the event.
     * @param action   The action of the event.
     * @param label    The label of the event.
     * @param trackers One or more trackers to send the event to.
     */
    public void sendEvent(String category, String action, String label, TrackerName... trackers)
    {
        for(TrackerName name : trackers)
        {
            com.google.android.gms.analytics.Tracker tracker = get(name);

            if(tracker != null)
            {
                tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(category)
                                .setAction(action)
                                .setLabel(label)
                                .build()
                );
            }
        }
    }

    /**
     * Send information about a transaction.
     *
     * @param transaction The transaction.
     * @param trackers    The trackers.
     */
    public void sendTransaction(Transaction transaction, TrackerName... trackers)
    {
        // Any failure while building or sending, including a null transaction or currency, is
        // logged and swallowed; hits already sent to earlier trackers stay sent.
        try
        {
            String affiliation;
            // Example: type 2 gives the card label, and type 7 falls through to the default label.
            switch(transaction.getType())
            {
                case 0:
                {
                    affiliation = Tracker.AFFILIATION_CASH;
                    break;
                }

                case 1:
                case 2:
                {
                    affiliation = Tracker.AFFILIATION_CARD;
                    break;
                }

                case 3:
                {
                    affiliation = Tracker.AFFILIATION_MOBILE;
                    break;
                }

                case 4:
                {
                    affiliation = Tracker.AFFILIATION_CREDIT;
                    break;
                }

                default:
                {
                    affiliation = "Kiwi (unknown)";
                    break;
                }
            }

            for(TrackerName name : trackers)
            {
                com.google.android.gms.analytics.Tracker tracker = get(name);

                if(tracker != null)
                {
                    // The total goes first, with tax and shipping fixed at zero and the amount
                    // converted by the currency manager. One item hit per eligible cart item then
                    // follows under the same external transaction id.
                    tracker.send(new HitBuilders.TransactionBuilder()
                                    .setTransactionId(transaction.getExtTxId())
                                    .setAffiliation(affiliation)
                                    .setRevenue(mCurrencyManager.centToDollar(transaction.getAmount()))
                                    .setTax(0)
                                    .setShipping(0)
                                    .setCurrencyCode(mCurrencyManager.getCurrency().name())
                                    .build()
                    );

                    // A transaction with no cart or no item list sends only the total.
                    if(transaction.getCart() != null && transaction.getCart().getItems() != null)
                    {
                        for(CartItem item : transaction.getCart().getItems())
                        {
                            // Items whose barcode is zero or negative are left out. The barcode
                            // also becomes the SKU string, so barcode 12345 is sent as SKU
                            // "12345".
                            if(item.getBarcode() > 0)
                            {
                                tracker.send(new HitBuilders.ItemBuilder()
                                                .setTransactionId(transaction.getExtTxId())
                                                .setName(item.getDescription())
                                                .setSku(String.valueOf(item.getBarcode()))
                                                .setPrice(mCurrencyManager.centToDollar(item.getPrice()))
                                                .setQuantity(item.getQuantity())
                                                .setCurrencyCode(mCurrencyManager.getCurrency().name())
                                                .build()
                                );
                            }
                        }
                    }
                }
            }
        }
        catch(Throwable tr)
        {
            Timber.e(tr, "Error sending transaction to Analytics.");
        }
    }

    /**
     * Returns the cached tracker for the name, building it on first use, or null when none can be
     * built. A null result is never cached, so the next call reads the preferences and tries
     * again.
     */
    @Nullable
    private synchronized com.google.android.gms.analytics.Tracker get(TrackerName name)
    {
        com.google.android.gms.analytics.Tracker tracker = null;

        // GoogleAnalytics.getInstance needs the application. Without it nothing is built, and the
        // lookup below finds no entry.
        if(mApplication == null)
        {
            Timber.e(new Throwable("Application null when trying to instantiate tracker."),
                    "Cannot retrieve tracker.");
        }
        else if(!mTrackers.containsKey(name))
        {
            final GoogleAnalytics analytics = GoogleAnalytics.getInstance(mApplication);
            com.google.android.gms.analytics.Tracker newTracker;

            switch(name)
            {
                case MERCHANT_TRACKER:
                {
                    // These preferences are read only when the tracker is built. Later changes
                    // arrive through onSharedPreferenceChanged, which removes the cached merchant
                    // tracker.
                    boolean enabled = mPreferences.getBoolean(PREF_KEY_ANALYTICS_ENABLED, false);
                    String trackingId = mPreferences.getString(PREF_KEY_ANALYTICS_TRACKING_ID, null);

                    // Example: enabled set to true with an empty or missing tracking id builds no
                    // tracker, and the method returns null.
                    if(enabled && trackingId != null && !trackingId.isEmpty())
                    {
                        Timber.i("Creating merchant tracker %s.", trackingId);
                        newTracker = analytics.newTracker(trackingId);
                    }
                    else
                    {
                        Timber.i("Ignoring merchant tracker.");
                        newTracker = null;
                    }
                    break;
                }

                case APP_TRACKER:
                case ECOMMERCE_TRACKER:
                // The default branch also sends any enum value not listed above to the app tracker
                // configuration.
                default:
                {
                    newTracker = analytics.newTracker(R.xml.app_tracker);
                    break;
                }
            }

            if(newTracker != null)
            {
                // Check if the user has forbidden user tracking.
                boolean trackUser = !mPreferences.getBoolean(PREF_KEY_ANALYTICS_USER_TRACKING_OPT_OUT, false);

                // The opt-out flag is read once per build, so trackers already in the cache keep
                // whatever they were built with.
                if(trackUser)
                {
                    newTracker.set("&uid", mUserTrackingId);
                }

                // Set user-scoped custom dimensions.
                if(mUserMerchantId > 0)
                {
                    // Ids set before this tracker existed are copied here; ids set later reach it
                    // through setMerchantId and setShopId.
                    newTracker.set(CUSTOM_DIM_MERCHANT_ID, String.valueOf(mUserMerchantId));
                }
                if(mUserShopId > 0)
                {
                    newTracker.set(CUSTOM_DIM_SHOP_ID, String.valueOf(mUserShopId));
                }

                mTrackers.put(name, newTracker);
            }
        }

        if(mTrackers.containsKey(name))
        {
            tracker = mTrackers.get(name);
        }

        return tracker;
    }

    /**
     * Synchronized with get(), so removing the entry cannot interleave with building it.
     */
    @Override
    public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only these two keys clear a tracker, and only the merchant tracker. APP and ECOMMERCE
        // trackers stay cached for the life of this object.
        if(PREF_KEY_ANALYTICS_ENABLED.equals(key) || PREF_KEY_ANALYTICS_TRACKING_ID.equals(key))
        {
            // Clear the tracker, if present. It will have to be re-created from scratch.
            if(mTrackers.containsKey(TrackerName.MERCHANT_TRACKER))
            {
                mTrackers.remove(TrackerName.MERCHANT_TRACKER);
            }
        }
    }

    /**
     * Stores the id for trackers built later and writes it onto every cached tracker now. Example:
     * setMerchantId(0) writes "0" onto cached trackers, but trackers built afterwards get no
     * merchant id, since get() requires a value above zero.
     */
    public synchronized void setMerchantId(long merchantId)
    {
        mUserMerchantId = merchantId;
        for(com.google.android.gms.analytics.Tracker tracker : mTrackers.values())
        {
            tracker.set(CUSTOM_DIM_MERCHANT_ID, String.valueOf(merchantId));
        }
    }

    /**
     * Same pattern as setMerchantId for the shop id, with the same above-zero rule in get().
     */
    public synchronized void setShopId(long shopId)
    {
        mUserShopId = shopId;
        for(com.google.android.gms.analytics.Tracker tracker : mTrackers.values())
        {
            tracker.set(CUSTOM_DIM_SHOP_ID, String.valueOf(shopId));
        }
    }

    /**
     * Needs no lock because the field is final and assigned once in the constructor.
     */
    public String getUserTrackingId()
    {
        return mUserTrackingId;
    }
}
