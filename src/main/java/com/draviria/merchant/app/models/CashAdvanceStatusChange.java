/*
 * Records one status transition of a cash advance as a Realm object: the status before and after
 * as int codes, when it was added as text, and a free-form event data string, plus the
 * Transferable values. The accessors store values as given, without checking that the old and new
 * status differ.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored status change of a cash advance.
 */
public class CashAdvanceStatusChange extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private int oldStatus;
    /**
     * Kept as text; no parsing or format is applied here.
     */
    private String added;
    private int newStatus;
    /**
     * Stored as an opaque string; nothing here reads its contents.
     */
    private String eventData;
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

    public int getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(int oldStatus) {
        this.oldStatus = oldStatus;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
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
