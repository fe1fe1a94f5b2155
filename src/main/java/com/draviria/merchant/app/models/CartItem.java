/*
 * Stores one cart line as a Realm object: an optional Product link, quantity, unit price, a
 * description and bookkeeping such as source, item type, creation time and a deleted mark. The two
 * convenience constructors fill the line's values and stamp createdAt with the current time. The
 * no-argument constructor leaves every field at its default, which Realm needs so it can build
 * objects itself. Marking a line deleted only flips a flag.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm-stored line of a cart: a product (or a free description) with quantity and unit price in cents.
 * A deleted item stays in its cart until purged.
 */
public class CartItem extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private Product product;
    private long quantity;
    private long price;
    private String description;
    /**
     * Defaults to 0; no constructor sets it.
     */
    private long barcode;
    private int itemType;
    private int source;
    private Date createdAt;
    /**
     * Only a flag; setting it does not remove the item from any cart's list.
     */
    private boolean deleted;
    private long modified;

    /**
     * createdAt stays null and source stays 0 for items built this way.
     */
    public CartItem() {
    }

    /** A free line of {@code quantity} times {@code price} cents, created now. */
    public CartItem(long price, int quantity, String description) {
        this.price = price;
        // The int quantity is widened to the long field, so a value from this constructor is at
        // most Integer.MAX_VALUE.
        this.quantity = quantity;
        this.description = description;
        // Set at construction time, not when the item is saved to Realm.
        this.createdAt = new Date();
    }

    /** A line of a product; source tells where it was added (1 inventory, 2 barcode). */
    public CartItem(long price, int quantity, String description, Product product, int source) {
        // Runs the three-argument constructor first, so price, quantity, description and createdAt
        // are set before the product and source.
        this(price, quantity, description);
        this.product = product;
        this.source = source;
    }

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

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getBarcode() {
        return barcode;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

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
