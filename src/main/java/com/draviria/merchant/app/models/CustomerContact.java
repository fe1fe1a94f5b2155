/*
 * Holds one customer contact as a Realm object with no logic of its own. Each field has a plain
 * getter and setter. The realmId, id and modified accessors override the Transferable contract,
 * while email, mobile phone and usage count belong to this class alone.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored e-mail address and mobile phone of a customer.
 */
public class CustomerContact extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private String email;
    private String mobilePhone;
    /**
     * Starts at 0 for a new object. The setter overwrites it, so a caller counting a use must read
     * the value, add one and store it back.
     */
    private int usageCount;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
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
