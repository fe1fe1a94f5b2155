/*
 * Creates a merchant account on the backend through a chain of asynchronous callbacks: fetch the
 * user's profile with the access token, look up a location from the device's IP, prepare the local
 * shop, then post the merchant. Each step starts only inside the previous step's callback, so the
 * order cannot change without restructuring the nesting. A failed profile lookup or a failed post
 * is passed to the caller's callback as a failure. The location lookup's exception is not
 * inspected, so creation goes on with whatever location, possibly null, it returned.
 */
package com.draviria.merchant.app.merchant;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.auth.model.Location;
import com.draviria.merchant.app.auth.model.Person;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.backend.models.MerchantWriteable;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.GenericResultListener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.ShopTransfer;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Manages operations regarding merchant information.
 */
@Singleton
public class MerchantManager {
    /**
     * Used for the profile and IP-location lookups that start every merchant creation.
     */
    private final AuthManager mAuthManager;
    /**
     * Passed to the transfer and shop helpers that are built on each call, and used for the
     * default shared preferences.
     */
    private final Context mContext;

    /**
     * Both dependencies come from the injection graph; the backend and Realm manager are instead
     * supplied per call to createMerchant.
     */
    @Inject
    public MerchantManager(AuthManager authManager, Context context) {
        mAuthManager = authManager;
        mContext = context;
    }

    /**
     * Creates a new merchant with associated shop on the backend.
     * @param accessToken Auth token to create merchant remotely.
     * @param email The email address to use.
     * @param backend Backend to perform network operations.
     * @param realmManager Realm to persist information locally.
     * @param callback Callback to return results.
     */
    public void createMerchant(final String accessToken, final String email, final Backend backend,
            final RealmManager realmManager, final GenericListener<MerchantReadable, Exception> callback) {
        // The whole creation flow runs only after the profile arrives, because the merchant's
        // first and last name come from it.
        mAuthManager.retrieveProfile(accessToken, new GenericListener<Person, Exception>() {
            @Override
            public void onSuccess(@NonNull final Person profile) {
                // Location and exception may both be null; only the location is used, and it is
                // handed to updateShopDetails as it is.
                mAuthManager.retrieveLocationFromIp(new GenericResultListener<Location, Exception>() {
                    @Override
                    public void onResult(@Nullable Location location, @Nullable Exception exception) {
                        // The helpers are built fresh on each call from the caller's backend and
                        // Realm manager, so no state is kept between two merchant creations.
                        AddressTransfer addressTransfer = new AddressTransfer(mContext, backend, realmManager);
                        final ShopTransfer shopTransfer = new ShopTransfer(mContext, backend, realmManager,
                                addressTransfer);
                        final ShopDetailsManager shopDetailsManager = new ShopDetailsManager(mContext, shopTransfer,
                                addressTransfer, backend, PreferenceManager.getDefaultSharedPreferences(mContext));
                        // A local shop is fetched or created and updated with the location before
                        // posting, so the outgoing merchant always carries exactly one shop.
                        Shop shop = shopDetailsManager.getOrCreateShop();
                        shopDetailsManager.updateShopDetails(shop, location);

                        MerchantWriteable merchant = new MerchantWriteable();
                        merchant.firstName = profile.getFirstName();
                        merchant.lastName = profile.getLastName();
                        merchant.email = email;
                        merchant.shops = new ArrayList<>();
                        // Converts the local shop into the form the backend expects inside the
                        // merchant body.
                        merchant.shops.add(shopTransfer.transferToRemote(shop));
                        // A null gender leaves the field at its default; "Male" or "MALE" maps to
                        // 0 and any other non-null text, such as "female" or "other", maps to 1.
                        if (profile.gender != null) {
                            merchant.gender = profile.gender.equalsIgnoreCase("male") ? 0 : 1;
                        }
                        Timber.i("Posting new merchant to backend...");
                        backend.publicApi().createMerchant(accessToken, merchant, new Callback<MerchantReadable>() {
                            @Override
                            public void success(MerchantReadable merchantReadable, Response response) {
                                Timber.i("Created new merchant with id %d.", merchantReadable.getId());
                                // Only the first returned shop is written back locally; more than
                                // one is ignored, and none just logs a warning.
                                if (merchantReadable.shops != null && !merchantReadable.shops.isEmpty()) {
                                    shopDetailsManager.updateShopDetails(merchantReadable.shops.get(0));
                                } else {
                                    Timber.w("No shop linked to merchant.");
                                }
                                // Success is reported even when no shop came back linked to the
                                // merchant.
                                callback.onSuccess(merchantReadable);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The Retrofit error reaches the caller as a plain Exception, the
                                // same type a profile failure uses.
                                callback.onFailure(error);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(@Nullable Exception exception) {
                callback.onFailure(exception);
            }
        });
    }
}
