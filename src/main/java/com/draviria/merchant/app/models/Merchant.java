/*
 * Stores one merchant as a Realm object, with each field read and written only through its plain
 * accessor. The realmId, id and modified accessors meet the Transferable contract, and name and
 * role are kept as free strings.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored merchant (user) who made a transaction.
 */
public class Merchant extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private String name;
    /**
     * Any string is stored, null included; nothing here checks it against a fixed set of roles.
     */
    private String role;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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
