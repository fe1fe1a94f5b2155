/*
 * Keeps one inventory product in Realm as plain fields and accessors, without logic. Because it
 * implements TransferableDeletable, it overrides setDeleted as well as realmId, id and modified;
 * isDeleted is this class's own getter. The setters store values unchecked, so a price, currency
 * or colour string is kept exactly as given.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.TransferableDeletable;

import io.realm.RealmObject;

/**
 * Realm-stored inventory product; price in cents. A product known to the backend is only marked deleted.
 */
public class Product extends RealmObject implements TransferableDeletable {
    private long realmId;
    private long id;
    private String shortDescription;
    /**
     * A whole number that is never rounded or range-checked here, so a negative value is stored as
     * given.
     */
    private long price;
    private String currency;
    /**
     * Kept as a string; nothing here parses or validates it.
     */
    private String inventoryColor;
    private boolean favoritedInInventory;
    /**
     * A plain long rather than a link to another Realm object, so reading it never loads a related
     * record.
     */
    private long scannableProduct;
    private boolean showInInventory;
    private boolean inStock;
    /**
     * Only a flag: setting it true leaves the row in Realm, so queries that should hide deleted
     * products must filter on it.
     */
    private boolean deleted;
    private long modified;

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInventoryColor() {
        return inventoryColor;
    }

    public void setInventoryColor(String inventoryColor) {
        this.inventoryColor = inventoryColor;
    }

    public boolean isFavoritedInInventory() {
        return favoritedInInventory;
    }

    public void setFavoritedInInventory(boolean favoritedInInventory) {
        this.favoritedInInventory = favoritedInInventory;
    }

    public long getScannableProduct() {
        return scannableProduct;
    }

    public void setScannableProduct(long scannableProduct) {
        this.scannableProduct = scannableProduct;
    }

    public boolean isShowInInventory() {
        return showInInventory;
    }

    public void setShowInInventory(boolean showInInventory) {
        this.showInInventory = showInInventory;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Required by TransferableDeletable; the models that implement only Transferable have no such
     * method.
     */
    @Override
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public long getModified() {
        return modified;
    }

    @Override
    public void setModified(long modified) {
        this.modified = modified;
    }
}
