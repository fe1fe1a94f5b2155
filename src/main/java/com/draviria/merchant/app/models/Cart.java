/*
 * Stores a cart as a Realm object: its list of CartItem links, two discount fields, an active flag
 * and the Transferable bookkeeping values. Nothing here computes totals or applies the discounts;
 * the accessors only move values in and out.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored cart: its items and the discount given on them. Only one cart is active at a time.
 */
public class Cart extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    /**
     * Stored next to discountAmount; the two are independent and neither setter changes the other.
     */
    private double discountPercent;
    private long discountAmount;
    /**
     * Null on an unmanaged cart until setItems is called.
     */
    private RealmList<CartItem> items;
    /**
     * Defaults to false, so a newly built cart counts as inactive.
     */
    private boolean isActive;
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

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public RealmList<CartItem> getItems() {
        return items;
    }

    public void setItems(RealmList<CartItem> items) {
        this.items = items;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Changes only this cart's flag; other carts keep whatever flag they had.
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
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
