/*
 * Stores one planned cash-advance payment as a Realm object: a date kept as text, an amount and
 * the Transferable values, with accessors that only read and write fields.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored planned reimbursement of a cash advance: date (as the backend sends it) and amount.
 */
public class CashAdvanceSchedule extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private String date;
    /**
     * A double, unlike the text amounts of CashAdvanceReimbursement, so values such as 0.1 are
     * held in binary floating point and may not be exact.
     */
    private double amount;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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
