package com.draviria.merchant.app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.model.Location;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.ShopReadable;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.ShopTransfer;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Small manager that holds methods associated with shop details, such
 * as name and address.
 */
@Singleton
public class ShopDetailsManager extends BaseManager
{

    /** Preference key storing if MSI transactions are enabled. */
    private static final String PREF_KEY_TRANSACTIONS_MSI_ENABLED = "transactions_msi_enabled";
    /** The full industry IDs that allow MSI transactions. */
    private static final Set<Integer> MSI_ENABLED_INDUSTRIES = new HashSet<Integer>(Arrays.asList(101, 110, 96, 107, 108, 109, 99, 97, 103, 105, 98, 111));

    /**
     * Keys accepted by getValidator; any other value makes it throw IllegalArgumentException.
     */
    public static final int FIELD_NAME = 1;
    public static final int FIELD_STREET = 2;
    public static final int FIELD_ZIP = 4;
    public static final int FIELD_CITY = 5;

    private final Context mContext;
    private final ShopTransfer mShopTransfer;
    private final AddressTransfer mAddressTransfer;
    private final Backend mBackend;
    private final SharedPreferences mPreferences;

    @Inject
    public ShopDetailsManager(Context context,
                              ShopTransfer shopTransfer,
                              AddressTransfer addressTransfer,
                              Backend backend,
                              SharedPreferences preferences) {
        mContext = context;
        mShopTransfer = shopTransfer;
        mAddressTransfer = addressTransfer;
        mBackend = backend;
        mPreferences = preferences;
    }

    /**
     * Retrieves the shop details. This is not necessarily retrieved from the server, it can, instead, be the result
     * of a manual query to the {@link #updateShopDetails(String, String, String, String, String)} function.
     *
     * @return The shop details set either manually or from the server.
     */
    @Nullable
    public Shop getShop() {
        // Only the first Shop record is read, so the database is expected to hold at most one
        // shop; each creator below checks for an existing record before adding one. Returns null
        // when there is no record.
        return realm().where(Shop.class).findFirst();
    }

    /**
     * Retrieves the shop details. This is not necessarily retrieved from the server, it can, instead, be the result
     * of a manual query to the {@link #updateShopDetails(String, String, String, String, String)} function.
     * If shop details do not exist, creates an empty record (null values backed).
     *
     * @return The shop details set either manually or from the server.
     */
    @NonNull
    public Shop getOrCreateShop() {
        // Never returns null: a missing record is created with a fresh Address and every other
        // field unset.
        Shop shop = getShop();

        if (shop == null) {
            shop = createIncompleteShop();
        }

        return shop;
    }

    /**
     * Create a new shop with null values, and add it to the db.
     *
     * @return The associated shop.
     */
    @NonNull
    private Shop createIncompleteShop() {
        realm().beginTransaction();
        // Looked up again inside the transaction, so a shop written between the check in
        // getOrCreateShop and this point is reused instead of being created twice.
        Shop shop = getShop();

        if (shop == null) {
            Timber.i("Creating new incomplete shop..");
            shop = realm().createObject(Shop.class);
            shop.setRealmId(generateId());
            Address address = realm().createObject(Address.class);
            address.setRealmId(generateId());
            shop.setAddress(address);
        }

        realm().commitTransaction();
        return shop;
    }

    /**
     * Updates the shop details from the onboarding query or from any other place the user manually inputs them.
     *
     * @param name The business name.
     * @param street The street name.
     * @param streetNo The street number.
     * @param zip The zip.
     * @param city The city.
     * @return The shop updated/created.
     */
    @NonNull
    public Shop updateShopDetails(String name, String street, String streetNo, String zip, String city) {
        // Every path ends with an Address attached. A new shop gets one, and an existing shop
        // without one gets one before any field is written.
        Shop shop = getShop();
        realm().beginTransaction();

        Address address;

        // Pick an existing shop or create a new one if needed
        if (shop == null) {
            Timber.i("Creating new shop from manual query..");
            shop = realm().createObject(Shop.class);
            shop.setRealmId(generateId());
            address = realm().createObject(Address.class);
            address.setRealmId(generateId());
            shop.setAddress(address);
        } else {
            address = shop.getAddress();

            if (address == null) {
                Timber.w("Adding new address to shop..");
                address = realm().createObject(Address.class);
                address.setRealmId(generateId());
                shop.setAddress(address);
            }
        }

        Timber.i("Updating shop \"%s\" with name \"%s\" from manual query.", shop.getName(), name);
        address.setStreet(street);
        address.setStreetNo(streetNo);
        address.setZipCode(zip);
        address.setLocality(city);
        address.setModified(modifiedNow());

        shop.setName(name);
        shop.setModified(modifiedNow());
        realm().commitTransaction();

        // Runs only after commit, so the upstream copy reads committed values. When the merchant
        // is not logged in, nothing is sent and the local change stays.
        transferUpstream(shop);

        return shop;
    }

    /**
     * Updates the shop details from the data received from the backend.
     *
     * @param remoteShop The remote shop to update from.
     * @return The local shop record, created or updated, from the data.
     */
    @NonNull
    public Shop updateShopDetails(ShopReadable remoteShop) {
        Shop shop = getShop();
        realm().beginTransaction();

        if (shop == null) {
            Timber.i("Creating new shop from backend data..");
            Address address = realm().createObject(Address.class);
            shop = realm().createObject(Shop.class);
            shop.setRealmId(generateId());
            address.setRealmId(generateId());
            shop.setAddress(address);
        }

        Timber.i("Updating shop \"%s\" with name \"%s\" from backend (%s).", shop.getName(), remoteShop.name, remoteShop.getId());
        // The transfer writes into the managed shop, so it must run before commitTransaction.
        // Unlike the manual overload, nothing is sent back upstream here.
        mShopTransfer.update(remoteShop, shop);
        realm().commitTransaction();

        return shop;
    }

    /**
     * Updates the shop address (province, country, zip and city) with the user location, if available.
     *
     * @param shop The shop to update.
     * @param location The location if available.
     * @return The updated shop.
     */
    @NonNull
    public Shop updateShopDetails(@NonNull Shop shop, @Nullable Location location) {
        // A null location leaves the shop untouched and opens no transaction.
        if (location != null) {
            realm().beginTransaction();

            // Every field follows the same rule. A null field is always replaced, even by a null
            // location value. An empty field is replaced only by a non-null value. Non-empty text
            // is never overwritten. Example: province "" with region null stays "".
            Address address = shop.getAddress();

            // If details not available, or empty, and
            // the location info is available, update!
            if (address.getProvince() == null ||
                (address.getProvince().isEmpty() && location.region != null)) {
                address.setProvince(location.region);
            }

            if (address.getCountry() == null ||
                (address.getCountry().isEmpty() && location.countryCode != null)) {
                address.setCountry(location.countryCode);
            }

            if (address.getZipCode() == null ||
                (address.getZipCode().isEmpty() && location.zip != null)) {
                address.setZipCode(location.zip);
            }

            if (address.getLocality() == null ||
                (address.getLocality().isEmpty() && location.city != null)) {
                address.setLocality(location.city);
            }

            realm().commitTransaction();
        }

        return shop;
    }

    /**
     * Checks whether the shop details are presently available by verifying that they've been set and are not null.
     *
     * @return Whether or not the details are correctly set or are manually added by the app user.
     */
    public boolean detailsAvailable() {
        Shop shop = getShop();
        // A name containing "unknown" in any case counts as missing, so "Unknown Shop" gives
        // false. Null and empty names also give false.
        return shop != null &&
               shop.getName() != null &&
               !shop.getName().isEmpty() &&
               !shop.getName().toLowerCase().contains("unknown");
    }

    /**
     * Transfers shop details to the backend through HTTP.
     *
     * @param shop The shop to transfer.
     */
    private void transferUpstream(final Shop shop) {
        // Only do this if merchant is logged
        if (!mBackend.isLogged()) {
            Timber.i("Not updating backend if not logged.");
            return;
        }

        Timber.i("Updating address on backend...");

        // First update the shop address
        mAddressTransfer.transferUpstream(new BaseTransfer.OnTransferCompleteListener() {
            @Override
            public void onResult(@NonNull TransferResult result) {
                // The shop update is issued from the address callback. It therefore always starts
                // after the address transfer finishes, whatever that transfer's result.
                Timber.i("Updating shop on backend...");

                mBackend.api().updateShop(shop.getId(), mShopTransfer.transferToUpdateableRemote(shop), new Callback<ShopReadable>() {
                    @Override
                    public void success(ShopReadable shopReadable, Response response) {
                        Timber.i("Successfully updated shop on backend.");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures are only logged. The local record keeps the new values and
                        // nothing here retries.
                        Timber.e(new Throwable("Failed updating shop on backend.", error), "Failed updating shop on backend.");
                    }
                });
            }
        });
    }

    /**
     * Checks whether MSI transactions should be allowed.
     *
     * @return The current shop's availability of MSI transactions.
     */
    public boolean isMsiEnabled() {
        boolean result = false;

        // A stored value skips the industry check. Only true is ever written, so a shop outside
        // the list is checked again on every call.
        if (mPreferences.contains(PREF_KEY_TRANSACTIONS_MSI_ENABLED)) {
            result = mPreferences.getBoolean(PREF_KEY_TRANSACTIONS_MSI_ENABLED, false);
        } else {
            Shop shop = getShop();

            if (shop != null) {
                try {
                    // Industry is stored as text. A null or non-numeric value throws
                    // NumberFormatException and leaves the result false.
                    int shopIndustry = Integer.parseInt(shop.getIndustry());

                    if (MSI_ENABLED_INDUSTRIES.contains(shopIndustry)) {
                        // Save for next time and set true
                        mPreferences.edit().putBoolean(PREF_KEY_TRANSACTIONS_MSI_ENABLED, true).apply();
                        result = true;
                    }
                } catch (NumberFormatException e) {
                    Timber.w(e, "Cannot parse industry from %s (shop %s)", shop.getIndustry(), shop.getId());
                }
            }
        }

        return result;
    }

    /**
     * Retrieves the correct validator for a given field. See static fields in
     * {@link com.draviria.merchant.app.shop.ShopDetailsManager} for allowed keys.
     * @param field The validating field.
     *
     * @return The validator.
     */
    public METValidator getValidator(int field) {
        RegexpValidator validator;

        // Name, street and city use .{3,}, meaning three or more characters. Zip uses \d{4,},
        // meaning four or more digits.
        switch (field) {

            case FIELD_NAME:
                validator = new RegexpValidator(mContext.getResources().getString(
                        R.string.merchant_business_name_validation_short), ".{3,}");
                break;
            case FIELD_STREET:
                validator = new RegexpValidator(mContext.getResources().getString(
                        R.string.merchant_business_address_validation_short), ".{3,}");
                break;
            case FIELD_ZIP:
                validator = new RegexpValidator(mContext.getResources().getString(
                        R.string.merchant_business_zip_validation), "\\d{4,}");
                break;
            case FIELD_CITY:
                validator = new RegexpValidator(mContext.getResources().getString(
                        R.string.merchant_business_city_validation_short), ".{3,}");
                break;

            default:
                throw new IllegalArgumentException("Field must be one of the defined FIELD_* properties.");
        }

        return validator;
    }

    @Override
    public void onDatabaseChanged() {

    }
}
