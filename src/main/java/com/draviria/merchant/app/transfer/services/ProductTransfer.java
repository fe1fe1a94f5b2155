/*
 * Maps products between the local Realm model and the backend product shape, and sends the
 * shop-scoped product requests for a paginated sync that also handles deletions. The two copy
 * overloads cover one direction each. Upload copies every field except the id. Download skips null
 * or empty values, so fields missing from the remote leave local data as it was. Every request
 * reads the current shop id from mShopManager, which member injection sets only after the
 * constructor returns, so no request method may be called from the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.transport.PaginatedList;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.transfer.BaseTransferPaginatedDeletable;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.ResponseCallback;

/**
 * Binds the local Product to the backend Product, which serves as the download, upload and
 * response shape alike.
 */
@Singleton
public class ProductTransfer extends BaseTransferPaginatedDeletable<Product,
        com.draviria.merchant.app.backend.models.Product,
        com.draviria.merchant.app.backend.models.Product,
        com.draviria.merchant.app.backend.models.Product> {


    /**
     * Returned by getPageSize for the paginated base class.
     */
    private static final int PAGE_SIZE = 100;

    @Inject
    public ProductTransfer(Context context, Backend backend, RealmManager realmManager) {
        super(context, backend, realmManager);
    }

    /**
     * Upload direction. A local scannableProduct of 0 counts as unset, so the remote keeps
     * whatever value it already holds instead of receiving 0.
     */
    @Override
    protected void copy(Product local, com.draviria.merchant.app.backend.models.Product remote) {
        // id is not copied
        if (local.getScannableProduct() > 0) // isn't nullable, only override if set
            remote.scannableProduct = local.getScannableProduct();
        // Unlike the download direction, these fields are written even when null or empty, so the
        // local value always wins.
        remote.shortDescription = local.getShortDescription();
        remote.currency = local.getCurrency();
        remote.price = local.getPrice();
        remote.inStock = local.isInStock();
        remote.favoritedInInventory = local.isFavoritedInInventory();
        remote.inventoryColor = local.getInventoryColor();
    }

    /**
     * Download direction. Nullable references are copied only when present, and an empty
     * shortDescription is ignored too, so a remote "" leaves the local text unchanged.
     */
    @Override
    protected void copy(com.draviria.merchant.app.backend.models.Product remote, Product local, TransferResult result) {
        if (remote.scannableProduct != null)
            local.setScannableProduct(remote.scannableProduct);
        if (remote.shortDescription != null && !remote.shortDescription.isEmpty())
            local.setShortDescription(remote.shortDescription);
        if (remote.currency != null)
            local.setCurrency(remote.currency);
        // Price, stock state and the inventory favorite flag are always overwritten, with no
        // presence check.
        local.setPrice(remote.price);
        local.setInStock(remote.inStock);
        local.setFavoritedInInventory(remote.favoritedInInventory);
        // Every product that passes through a download is marked as shown in the inventory,
        // whatever its earlier state.
        local.setShowInInventory(true);
        if (remote.inventoryColor != null)
            local.setInventoryColor(remote.inventoryColor);
    }

    @Override
    protected com.draviria.merchant.app.backend.models.Product newInstance() {
        return new com.draviria.merchant.app.backend.models.Product();
    }

    @Override
    protected Class<Product> getLocalClass() {
        return Product.class;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Asks for one page of the current shop's products changed since lastTouched. The page arrives
     * through callback.
     */
    @Override
    protected void get(int page, int pageSize, long lastTouched,
                       Callback<PaginatedList<com.draviria.merchant.app.backend.models.Product>> callback) {
        mBackend.api().getProducts(mShopManager.getCurrentShopId(), page, pageSize, lastTouched, callback);
    }

    /**
     * Creates all given products in one request and returns true once the request has been issued.
     */
    @Override
    protected boolean post(List<com.draviria.merchant.app.backend.models.Product> remotes, Callback<List<com.draviria.merchant.app.backend.models.Product>> callback) {
        mBackend.api().createProducts(mShopManager.getCurrentShopId(), remotes, callback);
        return true;
    }

    @Override
    protected boolean patch(List<com.draviria.merchant.app.backend.models.Product> entities, Callback<List<com.draviria.merchant.app.backend.models.Product>> callback) {
        mBackend.api().updateProducts(mShopManager.getCurrentShopId(), entities, callback);
        return true;
    }

    /**
     * Deletes a single product by its backend id. Unlike post and patch, it takes the local entity
     * rather than a remote copy.
     */
    @Override
    protected boolean delete(Product product, ResponseCallback callback) {
        mBackend.api().deleteProduct(mShopManager.getCurrentShopId(), product.getId(), callback);
        return true;
    }

    /**
     * Fetches the current shop's products deleted since the time stored under the "delete-down"
     * key.
     */
    @Override
    protected boolean getDeleted(Callback<List<com.draviria.merchant.app.backend.models.Product>> callback) {
        mBackend.api().getDeletedProducts(mShopManager.getCurrentShopId(), lastTouched("delete-down"), callback);
        return true;
    }
}
