/*
 * Stores the current shop as a Realm object with plain accessors and no logic. The realmId, id and
 * modified accessors satisfy Transferable, while name, industry and an Address object describe the
 * shop.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored details of the current shop.
 */
public class Shop extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private String name;
    /**
     * Held as an Address object rather than text, so it is read and replaced as a whole through
     * its getter and setter.
     */
    private Address address;
    private String industry;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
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
