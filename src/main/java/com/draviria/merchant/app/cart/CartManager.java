/*
 * Keeps one active shopping cart in a Realm database and mirrors it in memory for main-thread
 * readers. Each change captures realm ids on the main thread and runs a RealmManager transaction
 * whose run() re-queries those objects on a worker thread. Its onCompleted then refreshes
 * mCurrentCart and the product-to-item map and posts a CartUpdatedEvent on the EventBus. The
 * active cart is whichever Cart has isActive set. Items can be soft-deleted with a flag and purged
 * later, and a cart whose item list becomes empty is deleted. Whole-cart replacements are posted
 * sticky so late subscribers get the latest state, while most single-item edits use plain posts
 * that carry the item.
 */
package com.draviria.merchant.app.cart;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LongSparseArray;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.transactions.CurrencyManager;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * A single injected instance is shared. The constructor loads the cart and posts a sticky event at
 * once, so subscribers that register later still receive the current cart, or null when there is
 * none.
 */
@Singleton
public class CartManager extends BaseManager {

    /**
     * Orders items by createdAt, oldest first. The millisecond values are compared rather than
     * subtracted, so a long difference never has to be narrowed to an int. For example, 1000
     * against 2000 gives -1 and 2000 against 2000 gives 0.
     */
    private static final Comparator<CartItem> COMPARATOR = new Comparator<CartItem>() {
        @Override
        public int compare(CartItem lhs, CartItem rhs) {
            return lhs.getCreatedAt().getTime() == rhs.getCreatedAt().getTime()
                    ? 0
                    : lhs.getCreatedAt().getTime() < rhs.getCreatedAt().getTime()
                            ? -1
                            : 1;
        }
    };

    /**
     * Category shared by every tracking event sent here. Each action constant below is sent
     * together with its human-readable label.
     */
    private static final String TRACKER_CATEGORY = "Cart";

    /**
     * Manual entry by price and description, with no product attached.
     */
    private static final String TRACKER_ADD = "add";
    private static final String TRACKER_ADD_LABEL = "Add";

    private static final String TRACKER_ADD_BARCODE = "add-barcode";
    private static final String TRACKER_ADD_BARCODE_LABEL = "Add (with barcode)";

    private static final String TRACKER_ADD_INVENTORY = "add-inventory";
    private static final String TRACKER_ADD_INVENTORY_LABEL = "Add (from inventory)";

    private static final String TRACKER_CLEAR = "clear";
    private static final String TRACKER_CLEAR_LABEL = "Clear";

    private static final String TRACKER_REMOVE = "remove";
    private static final String TRACKER_REMOVE_LABEL = "Remove";

    private final EventBus mBus;
    private final CurrencyManager mCurrencyManager;

    /**
     * Null means there is no active cart. It is volatile because clearCartIfEmpty and restoreCart
     * assign it from inside worker-thread run() bodies, and volatile makes those writes visible to
     * main-thread readers.
     */
    private volatile Cart mCurrentCart;
    /**
     * Maps a product realmId to its cart line, holding only items that have a product. Barcode and
     * inventory adds look up this map to update an existing line instead of adding a second line
     * for the same product.
     */
    private final LongSparseArray<CartItem> mProductMap = new LongSparseArray<>();
    private final Tracker mTracker;

    @Inject
    public CartManager(EventBus bus, CurrencyManager currencyManager, Tracker tracker) {
        mBus = bus;
        mCurrencyManager = currencyManager;
        mTracker = tracker;

        // Loads synchronously from the main-thread realm before the first event is posted, so the
        // event carries the loaded cart.
        loadCart();

        mBus.postSticky(new CartUpdatedEvent(mCurrentCart));
    }

    /**
     * Repeats the constructor's load and sticky post, so subscribers see whatever cart the changed
     * database now holds.
     */
    @Override
    public void onDatabaseChanged() {
        loadCart();
        mBus.postSticky(new CartUpdatedEvent(mCurrentCart));
    }

    /**
     * Runs the query on the main-thread realm. When no active cart is found, the map is not
     * cleared and keeps its previous entries.
     */
    @MainThread
    private void loadCart() {
        mCurrentCart = retrieveCart(realm());

        if (mCurrentCart != null) {
            mProductMap.clear();
            for (CartItem item : mCurrentCart.getItems()) {
                if (item.getProduct() != null) {
                    mProductMap.put(item.getProduct().getRealmId(), item);
                }
            }
        }
    }

    /**
     * Unlike loadCart, this clears the map even for a null cart. Callers that have just lost their
     * cart therefore end up with an empty map.
     */
    @MainThread
    private void indexProducts(@Nullable final Cart cart) {
        mProductMap.clear();
        if (cart != null) {
            for (CartItem item : cart.getItems()) {
                if (item.getProduct() != null) {
                    mProductMap.put(item.getProduct().getRealmId(), item);
                }
            }
        }
    }

    /* TRANSACTIONS */

    @MainThread
    public int getNumItems() {
        // Returns the sum of quantities, not the number of lines, and skips soft-deleted items.
        // For example, lines with quantities 2 and 3 plus a deleted line of 5 give 5.
        int num;
        if (mCurrentCart == null) {
            num = 0;
        } else {
            num = 0;
            for (CartItem item : mCurrentCart.getItems()) {
                if (!item.isDeleted()) {
                    num += item.getQuantity();
                }
            }
        }
        return num;
    }

    @MainThread
    public double getCartTotal() {
        double total;
        if (mCurrentCart == null) {
            total = 0;
        } else {
            // Converts each price from cents through CurrencyManager, multiplies it by the
            // quantity and skips deleted lines. For example, quantity 2 at 1.50 plus quantity 1 at
            // 4.00 gives 7.00.
            float result = 0;
            for (CartItem item : mCurrentCart.getItems()) {
                if (!item.isDeleted()) {
                    result += item.getQuantity() * mCurrencyManager.centToDollar(item.getPrice());
                }
            }
            total = result;
        }
        return total;
    }

    @MainThread
    public CartManager addToCart(final double dollars,
                                 final int quantity,
                                 final String description) {
        // The tracked value is the price in cents, and it is sent before any database work starts.
        mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_ADD, TRACKER_ADD_LABEL,
                mCurrencyManager.dollarToCents(dollars),
                new Tracker.TrackerName[]{Tracker.TrackerName.APP_TRACKER});

        // Always creates a new line, even for a repeated description. Because it has no product,
        // the line never enters mProductMap.
        final CartItem cartItem = new CartItem(
                mCurrencyManager.dollarToCents(dollars), quantity, description);
        // Only the manual and barcode paths stamp modified here; the inventory path in setInCart
        // does not.
        cartItem.setModified(modifiedNow());

        return addToCart(cartItem);
    }

    @MainThread
    public CartManager addToCart(final double dollars,
                                 final int quantity,
                                 final String description,
                                 @NonNull final Product product) {
        // The same tracking call is made whether the scan creates a line or bumps an existing one.
        mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_ADD_BARCODE, TRACKER_ADD_BARCODE_LABEL,
                mCurrencyManager.dollarToCents(dollars),
                new Tracker.TrackerName[]{Tracker.TrackerName.APP_TRACKER});

        // A hit means the product already has a line, so the scan adds to that line rather than
        // creating a duplicate.
        final CartItem existingItem = mProductMap.get(product.getRealmId());
        CartManager result;
        if (existingItem != null) {
            // Update existing item rather than assuming it is the same.
            if (existingItem.getPrice() != mCurrencyManager.dollarToCents(dollars)) {
                // The price is rewritten only when the cents differ. This runs as its own
                // transaction, queued before the quantity update.
                updatePrice(existingItem, dollars);
            }
            // Adds to the quantity read from the main-thread copy. For example, an existing
            // quantity of 2 plus a scan of 1 calls updateQuantity(existingItem, 3).
            result = updateQuantity(existingItem, existingItem.getQuantity() + quantity);

        } else {
            // Source 2: added with a barcode.
            final CartItem cartItem = new CartItem(
                    mCurrencyManager.dollarToCents(dollars),
                    quantity,
                    description,
                    product,
                    2);
            cartItem.setModified(modifiedNow());

            result = addToCart(cartItem);
        }
        return result;
    }

    @MainThread
    public CartManager setInCart(@NonNull final Product product, final int quantity) {
        // Sets an absolute quantity rather than adding to the current one. The tracked value is
        // the product's stored price, which is already in cents.
        mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_ADD_INVENTORY, TRACKER_ADD_INVENTORY_LABEL,
                product.getPrice(),
                new Tracker.TrackerName[]{Tracker.TrackerName.APP_TRACKER});

        final CartItem existingItem = mProductMap.get(product.getRealmId());
        // Stays this on the purge path, which returns nothing.
        CartManager result = this;
        if (existingItem != null) {
            // Zero removes the line only when one exists. With no existing line, a quantity of 0
            // still creates a new line, which clearEmpty later removes as a zero-quantity item.
            if (quantity == 0) {
                // If the quantity is set to zero, remove the item from the cart.
                purgeItem(existingItem, null);
            } else {
                result = updateQuantity(existingItem, quantity);
            }
        } else {
            // Source 1: added from the inventory.
            final CartItem cartItem = new CartItem(product.getPrice(), quantity,
                    product.getShortDescription(), product, 1);
            result = addToCart(cartItem);
        }

        return result;
    }

    @MainThread
    private CartManager addToCart(final CartItem newItem) {
        mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {

            // This field initializer runs when the anonymous object is built on the main thread,
            // before run(). It records whether a cart existed, and onCompleted uses that to choose
            // a sticky or a plain post.
            final boolean noCartBeforeTransaction = (mCurrentCart == null);

            @Override
            @WorkerThread
            public Long run(@NonNull final Realm realm) {
                Cart cart;
                // The choice rests on the in-memory field. An existing cart is re-queried through
                // the worker realm because Realm objects are confined to the thread that loaded
                // them.
                if (mCurrentCart == null) {
                    // If no current cart is found, create a new one and use it.
                    cart = realm.createObject(Cart.class);
                    // A fresh id and the active flag make this the cart that retrieveCart finds
                    // from now on.
                    cart.setRealmId(generateId());
                    cart.setIsActive(true);
                    Timber.i("New cart created.");
                } else {
                    cart = retrieveCart(realm);
                }

                // If the cart is empty, get the list ready.
                if (cart.getItems() == null) {
                    cart.setItems(new RealmList<>());
                }

                // Add the item to the cart list.
                newItem.setRealmId(generateId());
                final CartItem copiedItem = realm.copyToRealm(newItem);
                cart.getItems().add(copiedItem);

                // Re-sorting after each add keeps the list ordered by createdAt, whatever order
                // items arrive in.
                Collections.sort(cart.getItems(), COMPARATOR);
                Timber.d("ITEMS:");
                for (CartItem item : cart.getItems()) {
                    Timber.d("  %d - %s", item.getPrice(), String.valueOf(item.getCreatedAt().getTime()));
                }

                // Only the id crosses threads, and onCompleted re-queries the item on the
                // main-thread realm.
                return copiedItem.getRealmId();
            }

            @Override
            @MainThread
            public void onCompleted(@NonNull final Realm realm, @Nullable final Long cartItemId) {
                if (cartItemId != null) {
                    final CartItem item = realm.where(CartItem.class)
                            .equalTo("realmId", cartItemId.longValue())
                            .findFirst();
                    if (item != null) {
                        if (item.getProduct() != null) {
                            // Update the map for faster product updates.
                            mProductMap.put(item.getProduct().getRealmId(), item);
                        }

                        // loadCart re-reads the active cart and rebuilds the whole map, so it also
                        // picks up the line that was just added.
                        loadCart();
                        // The first item of a new cart posts the whole cart sticky. Later adds use
                        // a plain post that names the added item.
                        if (noCartBeforeTransaction) {
                            mBus.postSticky(new CartUpdatedEvent(mCurrentCart));
                        } else {
                            mBus.post(new CartUpdatedEvent(mCurrentCart, item));
                        }

                        Timber.i("Added item to cart with product %s", item.getProduct());
                    }
                }
            }
        });
        return this;
    }

    @MainThread
    public CartManager updateQuantity(final CartItem item, final long value) {
        // Only the id goes into the worker transaction. The value is absolute, so callers that add
        // must compute the new total themselves.
        final long itemId = item.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                final CartItem item = realm.where(CartItem.class)
                        .equalTo("realmId", itemId)
                        .findFirst();
                // If the item has gone by the time run() executes, nothing is written, but
                // onCompleted still posts.
                if (item != null) {
                    item.setQuantity(value);
                }
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                // Posts the caller's item reference together with the current cart.
                mBus.post(new CartUpdatedEvent(mCurrentCart, item));
                Timber.i("Updated quantity for item with product %s", item.getProduct());
            }
        });
        return this;
    }

    @MainThread
    public CartManager updatePrice(final CartItem item, final double dollars) {
        // The dollars are converted to cents inside run(), on the worker thread.
        final long itemId = item.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                final CartItem item = realm.where(CartItem.class)
                        .equalTo("realmId", itemId)
                        .findFirst();
                item.setPrice(mCurrencyManager.dollarToCents(dollars));
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                mBus.post(new CartUpdatedEvent(mCurrentCart, item));
            }
        });
        return this;
    }

    @MainThread
    public void checkout(final double finalAmount, @NonNull final Listener<Cart> callback) {
        // isCartEmpty also rejects a cart whose items total 0, so the discount division below
        // never sees a zero total.
        if (isCartEmpty()) {
            throw new IllegalStateException("Cart must exist and not be empty when checking out.");
        }

        Timber.i("Checking out cart...");

        // Zero-quantity and deleted lines are purged first, so the discount and the checked-out
        // cart reflect only the lines that remain.
        clearEmpty(new Listener<Cart>() {
            @Override
            public void onResult(@NonNull final Cart result) {
                // Computed on the main thread inside the callback, where getCartTotal reads the
                // cleaned mCurrentCart. For example, a total of 100.00 and a finalAmount of 40.00
                // give 60.0.
                final double discountPercent = getDiscountPercent(finalAmount);

                mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {
                    @Override
                    @WorkerThread
                    public Long run(@NonNull final Realm realm) {
                        final Cart cart = retrieveCart(realm);
                        // Once the cart is inactive, retrieveCart no longer finds it, so the next
                        // add creates a new cart.
                        cart.setIsActive(false);

                        // Stores finalAmount, converted to cents, in the discount amount field,
                        // next to the percentage.
                        cart.setDiscountAmount(mCurrencyManager.dollarToCents(finalAmount));
                        cart.setDiscountPercent(discountPercent);

                        return cart.getRealmId();
                    }

                    @Override
                    @MainThread
                    public void onCompleted(@NonNull final Realm realm, @Nullable final Long cartId) {
                        if (cartId != null) {
                            final Cart cart = realm.where(Cart.class)
                                    .equalTo("realmId", cartId.longValue())
                                    .findFirst();
                            // The in-memory state is cleared before the empty sticky event, so
                            // subscribers and later reads see no cart. The callback receives the
                            // inactive cart loaded from the main-thread realm.
                            mCurrentCart = null;
                            mProductMap.clear();

                            mBus.postSticky(new CartUpdatedEvent());
                            Timber.d("Cart checked out.");
                            callback.onResult(cart);
                        }
                    }
                });
            }
        });
    }

    /**
     * Makes the given Cart the active one. If a different active Cart exists, it is removed.
     */
    @MainThread
    public void restoreCart(final Cart cart, @Nullable final Listener<Cart> callback) {
        Timber.i("Restoring cart...");
        // The id is captured because the caller's object cannot be used inside the worker
        // transaction.
        final long cartId = cart.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                // The cart passed is probably not managed and in a different thread,
                // so retrieve the instance in this thread.
                final Cart cart = realm.where(Cart.class)
                        .equalTo("realmId", cartId)
                        .findFirst();

                final Cart currentCart = retrieveCart(realm);
                // Only a different active cart is removed. Restoring the cart that is already
                // active just sets its flag again.
                if (currentCart != null && cart.getRealmId() != currentCart.getRealmId()) {
                    Timber.w("Removing current cart in favor of restored cart.");
                    // Cleared from the worker thread, ahead of onCompleted assigning the restored
                    // cart.
                    mCurrentCart = null;
                    currentCart.removeFromRealm();
                }

                // Activating inside the same transaction as the removal keeps a single cart with
                // isActive set.
                cart.setIsActive(true);
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                // The caller's instance is kept; the product map is rebuilt from the managed copy.
                mCurrentCart = cart;
                indexProducts(realm.where(Cart.class)
                        .equalTo("realmId", cartId)
                        .findFirst());
                // The sticky event carries the caller's instance, as does the callback.
                mBus.postSticky(new CartUpdatedEvent(cart));

                if (callback != null) {
                    callback.onResult(cart);
                }
            }
        });
    }

    @MainThread
    public void cloneCart(final Cart cart, @Nullable final Listener<Cart> callback) {
        Timber.i("Cloning cart...");
        // The source cart is only read; its own fields, including its isActive flag, are not
        // changed.
        final long cartId = cart.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {
            @Override
            @WorkerThread
            public Long run(@NonNull final Realm realm) {
                final Cart cart = realm.where(Cart.class)
                        .equalTo("realmId", cartId)
                        .findFirst();

                // The copy gets its own id, is marked active and keeps the source's modified stamp
                // and discount fields.
                final Cart clone = realm.createObject(Cart.class);
                clone.setRealmId(generateId());
                clone.setIsActive(true);
                clone.setModified(cart.getModified());

                // Clone the details.
                clone.setDiscountAmount(cart.getDiscountAmount());
                clone.setDiscountPercent(cart.getDiscountPercent());

                // Clone the items.
                final RealmList<CartItem> items = new RealmList<>();
                for (CartItem item : cart.getItems()) {
                    final CartItem cloneItem = realm.createObject(CartItem.class);
                    // Each copied line gets a fresh id but keeps createdAt, so COMPARATOR order
                    // matches the source.
                    cloneItem.setRealmId(generateId());
                    cloneItem.setModified(item.getModified());
                    cloneItem.setBarcode(item.getBarcode());
                    cloneItem.setCreatedAt(item.getCreatedAt());
                    cloneItem.setDescription(item.getDescription());
                    cloneItem.setItemType(item.getItemType());
                    cloneItem.setPrice(item.getPrice());
                    // The product is shared by reference, not copied, so map keys in the clone are
                    // the same product ids as in the source.
                    cloneItem.setProduct(item.getProduct());
                    cloneItem.setQuantity(item.getQuantity());
                    cloneItem.setSource(item.getSource());
                    items.add(cloneItem);
                }
                clone.setItems(items);

                return clone.getRealmId();
            }

            @Override
            @MainThread
            public void onCompleted(@NonNull final Realm realm, @Nullable final Long cartId) {
                if (cartId != null) {
                    final Cart clone = realm.where(Cart.class)
                            .equalTo("realmId", cartId.longValue())
                            .findFirst();
                    // Uses the main-thread realm's copy, so later main-thread reads work against a
                    // live object.
                    mCurrentCart = clone;
                    indexProducts(clone);
                    mBus.postSticky(new CartUpdatedEvent(clone));

                    if (callback != null) {
                        callback.onResult(clone);
                    }
                }
            }
        });
    }

    /**
     * Permanently deletes all CartItems with zero quantity or marked as deleted, and the Cart
     * itself if it ends up empty.
     */
    @MainThread
    public CartManager clearEmpty(@Nullable final Listener<Cart> callback) {
        // With no cart, no transaction runs and the callback is never called. checkout avoids this
        // case by calling isCartEmpty first.
        if (mCurrentCart != null) {
            // Read on the main thread before the transaction, so the log can report how many lines
            // were removed.
            final int numItems = mCurrentCart.getItems().size();
            mRealmManager.transaction(new RealmManager.RealmTransaction() {
                @Override
                @WorkerThread
                public void run(final Realm realm) {
                    final Cart cart = retrieveCart(realm);
                    final Iterator<CartItem> i = cart.getItems().iterator();
                    while (i.hasNext()) {
                        final CartItem item = i.next();
                        if (item.getQuantity() == 0 || item.isDeleted()) {
                            // Removing through the iterator detaches the line from the list while
                            // iterating. removeFromRealm then deletes the object itself.
                            i.remove();
                            item.removeFromRealm();
                        }
                    }

                    Collections.sort(cart.getItems(), COMPARATOR);

                    Timber.d("Cleared %d item(s) from cart.",
                            numItems - cart.getItems().size());
                    // May delete the whole cart. In that case onCompleted's retrieveCart returns
                    // null, and the callback receives null.
                    clearCartIfEmpty(cart);
                }

                @Override
                @MainThread
                public void onCompleted(final Realm realm) {
                    mCurrentCart = retrieveCart(realm);
                    indexProducts(mCurrentCart);
                    mBus.postSticky(new CartUpdatedEvent(mCurrentCart));
                    if (callback != null) {
                        callback.onResult(mCurrentCart);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Permanently deletes all CartItems, and the Cart, if currently active.
     */
    @MainThread
    public CartManager clear() {
        // Does nothing when there is no cart, and no tracking event is sent in that case.
        if (mCurrentCart != null) {
            // The map and the current cart are cleared on the main thread up front; the cart
            // object itself is deleted in run().
            mProductMap.clear();
            mCurrentCart = null;
            mRealmManager.transaction(new RealmManager.RealmTransaction() {
                @Override
                @WorkerThread
                public void run(final Realm realm) {
                    // Re-queries in the worker realm and deletes the Cart object. A missing cart
                    // is tolerated here.
                    final Cart cart = retrieveCart(realm);
                    if (cart != null) {
                        cart.removeFromRealm();
                    }
                }

                @Override
                @MainThread
                public void onCompleted(final Realm realm) {
                    // The tracking event is sent only after completion, unlike the add events,
                    // which are sent before their transactions.
                    mBus.postSticky(new CartUpdatedEvent());

                    Timber.i("Cart cleared.");

                    // Send a tracking event for the clear cart event.
                    mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_CLEAR, TRACKER_CLEAR_LABEL,
                            new Tracker.TrackerName[]{Tracker.TrackerName.APP_TRACKER});
                }
            });
        }
        return this;
    }

    /**
     * Marks the CartItem as deleted; can be undone by undeleteItem()
     */
    @MainThread
    public void deleteItem(final CartItem item, @Nullable final Listener<CartItem> callback) {
        // Soft delete: the line stays in the list and in the map but is left out of getNumItems
        // and getCartTotal until undeleted or purged.
        mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_REMOVE, TRACKER_REMOVE_LABEL,
                new Tracker.TrackerName[]{Tracker.TrackerName.APP_TRACKER});

        final long itemId = item.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                final CartItem item = realm.where(CartItem.class)
                        .equalTo("realmId", itemId)
                        .findFirst();
                // The item is assumed to still exist; it is re-queried by the id taken from the
                // caller's object.
                item.setDeleted(true);
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                // A plain post naming the item lets a subscriber offer an undo through
                // undeleteItem.
                mBus.post(new CartUpdatedEvent(mCurrentCart, item));

                if (callback != null) {
                    callback.onResult(item);
                }
            }
        });
    }

    @MainThread
    public void purgeItem(final CartItem item, @Nullable final Listener<CartItem> callback) {
        final long itemId = item.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                final Cart cart = retrieveCart(realm);
                final CartItem item = realm.where(CartItem.class)
                        .equalTo("realmId", itemId)
                        .findFirst();

                // The line is detached from the list before the object is deleted, so the list
                // never holds a removed entry.
                cart.getItems().remove(item);
                item.removeFromRealm();
                clearCartIfEmpty(cart);
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                // Re-reads the cart because clearCartIfEmpty may have removed it; in that case the
                // cart is null and the map ends up empty.
                mCurrentCart = retrieveCart(realm);
                indexProducts(mCurrentCart);
                // A plain post carries the removed id, since the item object no longer exists for
                // subscribers to read.
                mBus.post(new CartUpdatedEvent(mCurrentCart, itemId));
                if (callback != null) {
                    callback.onResult(item);
                }
            }
        });
    }

    @MainThread
    public CartManager undeleteItem(final CartItem item) {
        // Reverses deleteItem only while the line has not been purged; the re-queried item is
        // assumed to exist.
        final long itemId = item.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                final CartItem item = realm.where(CartItem.class)
                        .equalTo("realmId", itemId)
                        .findFirst();
                item.setDeleted(false);
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                mBus.post(new CartUpdatedEvent(mCurrentCart, item));
            }
        });
        return this;
    }

    /**
     * Permanently delete all CartItems marked as deleted.
     */
    @MainThread
    public CartManager purgeDeletedItems() {
        if (mCurrentCart != null) {
            // Returns whether any line was removed, so the empty-cart check and the refresh run
            // only when something changed.
            mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Boolean>() {
                @Override
                @WorkerThread
                public Boolean run(@NonNull final Realm realm) {
                    boolean dirty = false;

                    final Cart cart = retrieveCart(realm);
                    final List<CartItem> items = cart.getItems();

                    final Iterator<CartItem> i = items.iterator();
                    while (i.hasNext()) {
                        final CartItem item = i.next();
                        if (item.isDeleted()) {
                            dirty = true;
                            // The same iterator removal as in clearEmpty, but only flagged lines
                            // go; zero-quantity lines stay.
                            i.remove();
                            item.removeFromRealm();
                        }
                    }

                    if (dirty) {
                        clearCartIfEmpty(cart);
                    }

                    return dirty;
                }

                @Override
                @MainThread
                public void onCompleted(@NonNull final Realm realm, @Nullable final Boolean dirty) {
                    // Without removals, no event is posted and the in-memory state is left as it
                    // was.
                    if (dirty != null && dirty) {
                        mCurrentCart = retrieveCart(realm);
                        indexProducts(mCurrentCart);
                        mBus.postSticky(new CartUpdatedEvent(mCurrentCart));
                    }
                }
            });
        }
        return this;
    }

    @MainThread
    public CartManager purgeDeletedItem(final CartItem item) {
        // The precondition is checked on the caller's instance, before any transaction is queued.
        if (!item.isDeleted()) {
            throw new IllegalStateException("Item is not marked as deleted, cannot physically delete.");
        }

        final long itemId = item.getRealmId();
        mRealmManager.transaction(new RealmManager.RealmTransaction() {
            @Override
            @WorkerThread
            public void run(final Realm realm) {
                final Cart cart = retrieveCart(realm);
                final CartItem item = realm.where(CartItem.class)
                        .equalTo("realmId", itemId)
                        .findFirst();

                cart.getItems().remove(item);
                item.removeFromRealm();
                clearCartIfEmpty(cart);
            }

            @Override
            @MainThread
            public void onCompleted(final Realm realm) {
                mCurrentCart = retrieveCart(realm);
                indexProducts(mCurrentCart);
                // Unlike purgeItem, this posts the whole cart sticky, with no item id.
                mBus.postSticky(new CartUpdatedEvent(mCurrentCart));
            }
        });
        return this;
    }

    /**
     * Permanently deletes the Cart if it is empty.
     */
    @WorkerThread
    private void clearCartIfEmpty(final Cart cart) {
        // A null cart or a null item list is left alone. An empty list clears the current cart
        // before deleting it, so the main thread never reads a deleted cart; the map is refreshed
        // by the caller on the main thread.
        if (cart != null && cart.getItems() != null) {
            // Both fields are written inside the caller's transaction, so the cart deletion
            // commits together with the item removals.
            if (cart.getItems().isEmpty()) {
                mCurrentCart = null;
                cart.removeFromRealm();

                Timber.i("Cart removed.");
            }
        }
    }

    /* MISC */

    private Cart retrieveCart(final Realm realm) {
        // Works with whichever realm is passed, main or worker. The first cart with isActive set
        // is returned, and null means there is no active cart.
        final Cart cart = realm.where(Cart.class)
                .equalTo("isActive", true)
                .findFirst();
        if (cart == null) {
            Timber.w("There is currently no active cart.");
        }
        return cart;
    }

    /**
     * Returns the live map, not a copy, so holders see every later clear and rebuild.
     */
    public LongSparseArray<CartItem> getProductMap() {
        return mProductMap;
    }

    @MainThread
    @Nullable
    public Cart getCurrentCart() {
        return mCurrentCart;
    }

    @MainThread
    public boolean isCartEmpty() {
        // True when there is no cart, when there are no lines, or when every line is deleted or
        // priced at zero, because the total is then 0.
        return mCurrentCart == null || mCurrentCart.getItems().isEmpty() || getCartTotal() == 0;
    }

    /**
     * Calculates the amount cart has been discounted by, as a percentage.
     * For example, if the cart was $50 and they were charged $25 instead, they would have
     * received a 50% discount.
     * @param finalAmount in dollars
     * @return percentage discount from cart total. Example: first param is 40.00
     *  and cart total is 100.00, return value would be 60.0.
     */
    public double getDiscountPercent(final double finalAmount) {
        // The ratio is rounded to two decimals before it is subtracted from 100. For example, a
        // final amount of 33 against a total of 99 gives 0.3333…, then Math.round(3333.33) = 3333,
        // then 33.33, and the result is 66.67.
        return 100 - (Math.round((finalAmount / getCartTotal()) * 10000) / 100.0);
    }

    /**
     * A null cart means there is no active cart. The item is set for single-line edits, and a
     * non-zero deletedItemId marks a purge, with 0 meaning none. The constructors are private, so
     * only CartManager creates these events.
     */
    public static class CartUpdatedEvent {
        public final Cart cart;
        @Nullable
        public final CartItem item;
        public final long deletedItemId;

        private CartUpdatedEvent() {
            this.cart = null;
            this.item = null;
            this.deletedItemId = 0;
        }

        private CartUpdatedEvent(final Cart cart) {
            this.cart = cart;
            this.item = null;
            this.deletedItemId = 0;
        }

        private CartUpdatedEvent(final Cart cart, @Nullable final CartItem item) {
            this.cart = cart;
            this.item = item;
            this.deletedItemId = 0;
        }

        private CartUpdatedEvent(final Cart cart, final long deletedItemId) {
            this.cart = cart;
            this.item = null;
            this.deletedItemId = deletedItemId;
        }
    }
}
