/*
 * Keeps the local Realm store of products and keeps it in step with the server. Queries run on the
 * main thread against realm(), while every write goes through mRealmManager.transaction. Its run
 * step is annotated for a worker thread and its onCompleted step for the main thread, so rows are
 * re-queried by realmId on each side instead of being passed across. After a write, onCompleted
 * posts InventoryUpdatedEvent or ProductUpdatedEvent on the EventBus and, for adds and updates
 * when the user is logged in, pushes changes through ProductTransfer.
 */
package com.draviria.merchant.app.inventory;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.transfer.services.ProductTransfer;
import com.draviria.mit.sdk.Currency;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ProductManager extends BaseManager {

    /**
     * Keys accepted by getValidator; any other int makes it throw.
     */
    public static final int FIELD_DESCRIPTION = 1;
    public static final int FIELD_PRICE = 2;

    /**
     * Used only to read validation error strings in getValidator.
     */
    private final Context mContext;
    private final EventBus mBus;

    private final AuthManager mAuthManager;
    private final CurrencyManager mCurrencyManager;
    private final ConnectionManager mConnectionManager;
    private final ProductTransfer mProductTransfer;

    /**
     * mRealmManager is not set by this constructor; ProductManager_MembersInjector fills it in
     * afterwards, so no transaction method may be called from here.
     */
    @Inject
    public ProductManager(Context context, EventBus bus, CurrencyManager currencyManager, ProductTransfer productTransfer, AuthManager authManager, ConnectionManager connectionManager) {
        mContext = context;
        mBus = bus;
        mCurrencyManager = currencyManager;
        mProductTransfer = productTransfer;
        mAuthManager = authManager;
        mConnectionManager = connectionManager;
    }

    /**
     * Looks up by scannable barcode with no showInInventory or deleted filter, so hidden and
     * soft-deleted products are returned too; null when nothing matches, and only the first row if
     * a barcode is shared.
     */
    @Nullable
    @MainThread
    public Product find(long barcode) {
        return realm().where(Product.class)
                .equalTo("scannableProduct", barcode)
                .findFirst();
    }

    /**
     * Lists visible, not deleted products with favorites first, because favoritedInInventory sorts
     * descending so true comes before false, and then by shortDescription ascending.
     */
    @MainThread
    public List<Product> find() {
        return realm().where(Product.class)
                .equalTo("showInInventory", true)
                .equalTo("deleted", false)
                .findAllSorted(new String[]{ "favoritedInInventory", "shortDescription" }, new boolean[]{ false, true });
    }

    /**
     * Same filter and order as find(), narrowed to descriptions containing searchable; the false
     * argument makes the match case-insensitive.
     */
    @MainThread
    public List<Product> find(String searchable) {
        return realm().where(Product.class)
                .beginGroup()
                .equalTo("showInInventory", true)
                .equalTo("deleted", false)
                .contains("shortDescription", searchable, false)
                .endGroup()
                .findAllSorted(new String[]{ "favoritedInInventory", "shortDescription" }, new boolean[]{ false, true });
    }

    /**
     * Creates a product tied to a barcode; unlike the other add, it leaves showInInventory and the
     * color unset and posts no InventoryUpdatedEvent.
     */
    @MainThread
    public void add(final long barcode, final double price, final String description, @Nullable final Listener<Product> callback) {
        mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {
            @WorkerThread
            @Override
            public Long run(@NonNull Realm realm) {
                Product product = realm.createObject(Product.class);
                product.setRealmId(generateId());
                // The price is stored after conversion by CurrencyManager.dollarToCents, and the
                // currency name in force at creation is stored beside it so onCurrencyChanged can
                // later tell which rows differ.
                product.setPrice(mCurrencyManager.dollarToCents(price));
                product.setScannableProduct(barcode);
                product.setShortDescription(description);
                product.setCurrency(mCurrencyManager.getCurrency().name());
                product.setModified(modifiedNow());

                // Only the id leaves the worker transaction; the managed object itself is not
                // handed to the main thread.
                return product.getRealmId();
            }

            @MainThread
            @Override
            public void onCompleted(@NonNull Realm realm, @Nullable Long result) {
                if (mAuthManager.isLogged()) {
                    mProductTransfer.transferUpstream();
                }

                if (callback != null) {
                    if (result != null) {
                        // Re-reads the new product through the main-thread realm by its realmId;
                        // the callback is skipped when result is null.
                        Product product = realm.where(Product.class).equalTo("realmId", result.longValue()).findFirst();
                        callback.onResult(product);
                    }
                }
            }
        });
    }

    /**
     * Creates an inventory-only product with no barcode, which the inventory lists show because
     * showInInventory is set to true.
     */
    @MainThread
    public void add(final double price, final String description, final String color, final boolean favorite) {
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @WorkerThread
            @Override
            public void run(Realm realm) {
                Product product = realm.createObject(Product.class);
                product.setRealmId(generateId());
                product.setPrice(mCurrencyManager.dollarToCents(price));
                product.setShortDescription(description);
                product.setInventoryColor(color);
                product.setFavoritedInInventory(favorite);
                product.setShowInInventory(true);
                product.setCurrency(mCurrencyManager.getCurrency().name());
                product.setModified(modifiedNow());
            }

            @MainThread
            @Override
            public void onCompleted(Realm realm) {
                // Posted sticky so that a screen subscribing after the write still receives the
                // latest inventory change.
                mBus.postSticky(new InventoryUpdatedEvent());

                if (mAuthManager.isLogged()) {
                    mProductTransfer.transferUpstream();
                }
            }
        });
    }

    @MainThread
    public void update(final Product product, final double price, final String description, @Nullable final Listener<Product> callback) {
        // The id is read on the caller's thread and captured, and run() re-queries by it rather
        // than touching the passed object.
        final long productId = product.getRealmId();

        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @WorkerThread
            @Override
            public void run(Realm realm) {
                // Precondition: a row with productId must still exist when the transaction runs,
                // since the setters below use the findFirst result directly.
                Product product = realm.where(Product.class).equalTo("realmId", productId).findFirst();
                product.setPrice(mCurrencyManager.dollarToCents(price));
                product.setShortDescription(description);
                product.setModified(modifiedNow());
            }

            @MainThread
            @Override
            public void onCompleted(Realm realm) {
                // The event and the callback both carry the caller's product object, not the row
                // updated in run().
                mBus.post(new ProductUpdatedEvent(product));

                if (mAuthManager.isLogged()) {
                    mProductTransfer.transferUpstream();
                }

                if (callback != null) {
                    callback.onResult(product);
                }
            }
        });
    }

    /**
     * Inventory variant of update that also edits the color and favorite state; it takes no
     * callback and logs the change.
     */
    @MainThread
    public void update(final Product product, final double price, final String description, final String color, final boolean favorite) {
        final long productId = product.getRealmId();

        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @WorkerThread
            @Override
            public void run(Realm realm) {
                Product product = realm.where(Product.class).equalTo("realmId", productId).findFirst();
                product.setPrice(mCurrencyManager.dollarToCents(price));
                product.setShortDescription(description);
                product.setFavoritedInInventory(favorite);
                product.setInventoryColor(color);
                product.setModified(modifiedNow());
            }

            @MainThread
            @Override
            public void onCompleted(Realm realm) {
                Timber.i("Updated product %d (%s) at %d.", product.getId(), product.getShortDescription(), product.getModified());

                mBus.post(new ProductUpdatedEvent(product));

                if (mAuthManager.isLogged()) {
                    mProductTransfer.transferUpstream();
                }
            }
        });
    }

    /**
     * Removes a product either physically or by soft delete and returns this for call chaining;
     * the work is asynchronous, so it has not happened yet when this returns.
     */
    @MainThread
    public ProductManager delete(final Product product) {
        final long productId = product.getRealmId();

        mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Boolean>() {
            @WorkerThread
            @Override
            public Boolean run(@NonNull Realm realm) {
                Product product = realm.where(Product.class).equalTo("realmId", productId).findFirst();
                boolean physicallyRemoved;

                // A product with an id > 0 is one that has been uploaded to the server; in this scenario, instead of physically
                // removing the product from the database, we'll mark it as deleted so the deletion can be synced upon having a connection.
                if (product.getId() > 0) {
                    product.setDeleted(true);
                    product.setModified(modifiedNow());
                    physicallyRemoved = false;

                    Timber.i("Marked product \"%s\" (%d) as deleted for next upload (%d).", product.getShortDescription(), product.getId(), product.getModified());
                } else {
                    // Before physically removing the product, ensure none is still using it (e.g. the Cart)
                    CartItem cartItem = realm().where(CartItem.class).equalTo("product.realmId", product.getRealmId()).findFirst();

                    // Example: a local-only product with id 0 that sits in one cart line is kept
                    // as deleted=true, so that cart line still points at a valid product; with no
                    // cart line it is removed outright.
                    if (cartItem == null) {
                        product.removeFromRealm();
                        physicallyRemoved = true;
                        Timber.i("No references found, removing product \"%s\" from database.", product.getShortDescription());
                    } else {
                        product.setDeleted(true);
                        product.setModified(modifiedNow());
                        physicallyRemoved = false;
                        Timber.i("Reference(s) found, removing product \"%s\" from inventory.", product.getShortDescription());
                    }
                }

                return physicallyRemoved;
            }

            @MainThread
            @Override
            public void onCompleted(@NonNull Realm realm, @Nullable Boolean result) {
                if (result != null) {
                    // A physical removal only changes the inventory list. A soft delete instead
                    // posts ProductUpdatedEvent and calls deleteUpstream, and that call is made
                    // here whatever the login state.
                    if (result) {
                        mBus.postSticky(new InventoryUpdatedEvent());
                    } else {
                        mBus.post(new ProductUpdatedEvent(product));

                        // Ensure ProductTransfer deletes on server the deleted product
                        mProductTransfer.deleteUpstream();
                    }
                }
            }
        });

        return this;
    }

    /**
     * Pulls products and then server-side deletions, in that order, and reports both through one
     * merged TransferResult. Returns true when the transfer was started, not when it finished; on
     * false the callback is never invoked.
     */
    @MainThread
    public boolean synchronizeDownstream(final BaseTransfer.OnTransferCompleteListener callback) {
        boolean completed = false;

        if (mAuthManager.isLogged() && mConnectionManager.isOnline()) {
            mProductTransfer.transferDownstream(new BaseTransfer.OnTransferCompleteListener() {
                @Override
                public void onResult(@NonNull final TransferResult transferResult) {
                    mProductTransfer.deleteDownstream(new BaseTransfer.OnTransferCompleteListener() {
                        @Override
                        public void onResult(@NonNull TransferResult deleteResult) {
                            // Posted non-sticky, before the callback, once both downstream steps
                            // have answered.
                            mBus.post(new ProductManager.InventoryUpdatedEvent());
                            callback.onResult(transferResult.merge(deleteResult));
                        }
                    });
                }
            });

            completed = true;
        } else {
            // Both warnings are logged when the user is logged out and offline at the same time.
            if (!mAuthManager.isLogged()) {
                Timber.w("Cannot retrieve products if not logged.");
            }

            if (!mConnectionManager.isOnline()) {
                Timber.w("Cannot retrieve products if offline.");
            }
        }

        return completed;
    }

    /**
     * Builds a fresh validator on each call for FIELD_DESCRIPTION or FIELD_PRICE; any other value
     * throws IllegalArgumentException.
     */
    public METValidator getValidator(int field) {
        METValidator validator;

        switch (field) {
            case FIELD_DESCRIPTION:
                // The ".+" pattern rejects empty text, so any description of at least one
                // character passes.
                validator = new RegexpValidator(mContext.getResources().getString(R.string.inventory_product_description_validation_short), ".+");
                break;
            case FIELD_PRICE:
                validator = new PriceValidator(mContext.getResources().getString(R.string.inventory_product_price_validation_empty));
                break;
            default:
                throw new IllegalArgumentException("Field must be one of the defined FIELD_* properties.");
        }

        return validator;
    }

    /**
     * Sets the stored currency name of every product to the new currency, including deleted and
     * hidden ones, and posts InventoryUpdatedEvent only if at least one row changed.
     */
    @MainThread
    public void onCurrencyChanged(@NonNull final Currency currency) {
        mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Boolean>() {
            @WorkerThread
            @Override
            public Boolean run(@NonNull Realm realm) {
                List<Product> products = realm.where(Product.class).findAll();
                boolean changed = false;

                for (int i = products.size() - 1; i >= 0; i--) {
                    Product product = products.get(i);

                    // Only flag product as modified if it uses a different currency
                    if (!currency.name().equalsIgnoreCase(product.getCurrency())) {
                        product.setCurrency(currency.name());
                        product.setModified(modifiedNow());

                        changed = true;
                    }
                }

                // False for an empty table or when every row already matched, which suppresses the
                // event.
                return changed;
            }

            @MainThread
            @Override
            public void onCompleted(@NonNull Realm realm, @Nullable Boolean result) {
                if (result != null && result) {
                    mBus.post(new ProductManager.InventoryUpdatedEvent());
                }
            }
        });
    }

    /**
     * When this hook is called, a sticky inventory event is republished so current and later
     * subscribers both see it.
     */
    @Override
    public void onDatabaseChanged() {
        mBus.postSticky(new InventoryUpdatedEvent());
    }

    /**
     * Accepts only text that parses as a double greater than zero: "2.50" is valid, while "0",
     * "-1", "" and "abc" are not. Parse failures are swallowed and read as invalid, and the
     * isEmpty flag is not consulted.
     */
    private static class PriceValidator extends METValidator {
        public PriceValidator(@NonNull String errorMessage) {
            super(errorMessage);
        }

        @Override
        public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
            boolean valid = false;

            try {
                if (Double.parseDouble(text.toString()) > 0) {
                    valid = true;
                }
            } catch (NumberFormatException ignore) {}

            return valid;
        }
    }

    /**
     * Carries no data; it only signals that the set of inventory products changed.
     */
    public static class InventoryUpdatedEvent {}

    /**
     * Carries the product that was changed or soft-deleted; the constructor is private, so only
     * ProductManager creates it.
     */
    public static class ProductUpdatedEvent {
        public final Product product;

        private ProductUpdatedEvent(Product product) {
            this.product = product;
        }
    }
}
