/*
 * Stores one airtime top-up product as a Realm object with plain getters and setters. Unlike the
 * other models here it does not implement Transferable, so its realmId accessors override nothing
 * and it has no id or modified field.
 */
package com.draviria.merchant.app.models;

import io.realm.RealmObject;

/**
 * Realm-stored airtime top-up product of a provider.
 */
public class AirtimeProduct extends RealmObject {
    private long realmId;
    private int idProduct;
    /**
     * A plain number matching a provider, not a Realm link, so no provider object is loaded with
     * it.
     */
    private int idProvider;
    /**
     * A whole number; its unit is not fixed here.
     */
    private int amount;
    private String description;
    private String providerProduct;
    private String type;

    public long getRealmId() {
        return realmId;
    }

    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(int idProduct) {
        this.idProduct = idProduct;
    }

    public int getIdProvider() {
        return idProvider;
    }

    public void setIdProvider(int idProvider) {
        this.idProvider = idProvider;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProviderProduct() {
        return providerProduct;
    }

    public void setProviderProduct(String providerProduct) {
        this.providerProduct = providerProduct;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
