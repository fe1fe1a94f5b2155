/*
 * Syncs carts between the local Realm store and the backend for the current shop. Downloads and
 * uploads go through get and post, both scoped to mShopManager.getCurrentShopId(); patch makes no
 * request and returns false. Upload candidates come from two queries: inactive carts without a
 * server id, and inactive carts with an id that changed after the "upload" mark, so the active
 * cart is never picked. Item lists in both directions are delegated to CartItemTransfer.
 * mShopManager is set by member injection, so injection must run before get or post.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

@Singleton
public class CartTransfer extends BaseTransferUnpaginated<Cart, com.draviria.merchant.app.backend.models.Cart,
                                                        com.draviria.merchant.app.backend.models.Cart,
                                                        com.draviria.merchant.app.backend.models.Cart> {

    /**
     * Converts each cart's item list in both directions.
     */
    private final CartItemTransfer mCartItemTransfer;

    @Inject
    public CartTransfer(final Context context,
                        final Backend backend,
                        final CartItemTransfer cartItemTransfer,
                        final RealmManager realmManager) {

        super(context, backend, realmManager);

        mCartItemTransfer = cartItemTransfer;
    }

    /**
     * A cart is picked when it is inactive, has an id above 0 and was modified after
     * lastTouched("upload"); with a mark of 1000, cart id 7 modified at 1200 is included, while
     * one modified at 900 is not.
     */
    @NonNull
    @Override
    protected RealmResults<Cart> getModifiedEntities() {

        // Unsaved Carts (id < 1) and the active Cart are not uploaded.

        return realm().where(Cart.class)
                        .equalTo("isActive", false)
                        .greaterThan("id", 0)
                        .greaterThan("modified", lastTouched("upload"))
                        .findAll();
    }

    /**
     * not().greaterThan("id", 0) matches ids of 0 or below, the complement of the id filter above;
     * there is no modified filter, so every such cart is listed on each pass until it gets an id.
     */
    @NonNull
    @Override
    protected RealmResults<Cart> getNewEntities() {
        // Inactive Carts that have no server id yet.
        return realm().where(Cart.class)
                        .equalTo("isActive", false)
                        .not().greaterThan("id", 0)
                        .findAll();
    }

    @Override
    protected void copy(final Cart src,
                        final com.draviria.merchant.app.backend.models.Cart dest) {

        // Products without a server id leave the item's product as null on the remote side, as
        // CartItemTransfer sets it.
        dest.discountPercent = src.getDiscountPercent();
        dest.discountAmount = src.getDiscountAmount();
        dest.items = mCartItemTransfer.transferToRemote(src.getItems());
    }

    @Override
    protected void copy(final com.draviria.merchant.app.backend.models.Cart src,
                        final Cart dest,
                        final TransferResult result) {

        // Discounts are overwritten without null checks; the stored items go to clearList before
        // setItems replaces them with the items converted from src.items.
        dest.setDiscountPercent(src.discountPercent);
        dest.setDiscountAmount(src.discountAmount);

        // Resets any persisted cart items
        clearList(dest.getItems());

        // Saves the cart items
        dest.setItems(mCartItemTransfer.transferToLocal(src.items, result));
    }

    @Override
    protected boolean get(final Callback<List<com.draviria.merchant.app.backend.models.Cart>> callback) {

        // Fetches the carts of the shop that is current at call time.
        mBackend.api().getCarts(mShopManager.getCurrentShopId(), callback);

        return true;
    }

    @Override
    protected boolean post(final List<com.draviria.merchant.app.backend.models.Cart> entities,
                           final Callback<List<com.draviria.merchant.app.backend.models.Cart>> callback) {

        // All new carts are created in one call for the current shop.
        mBackend.api().createCarts(mShopManager.getCurrentShopId(), entities, callback);

        return true;
    }

    @Override
    protected boolean patch(final List<com.draviria.merchant.app.backend.models.Cart> entities,
                            final Callback<List<com.draviria.merchant.app.backend.models.Cart>> callback) {

        // No request is made; the method returns false.
        return false;
    }

    @Override
    protected com.draviria.merchant.app.backend.models.Cart newInstance() {

        // An empty backend Cart that the outbound copy fills.
        return new com.draviria.merchant.app.backend.models.Cart();
    }

    @Override
    protected Class<Cart> getLocalClass() {

        return Cart.class;
    }
}
