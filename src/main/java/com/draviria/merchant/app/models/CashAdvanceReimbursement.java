/*
 * Stores one reimbursement of a cash advance as a Realm object, with plain accessors that neither
 * parse nor check anything. Besides the Transferable values it keeps the scheduled date as text, a
 * numeric status code, and the amount, total and late penalty as text.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored reimbursement of a cash advance; money fields are strings as the backend sends them.
 */
public class CashAdvanceReimbursement extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    /**
     * Unparsed text; the format is whatever is stored.
     */
    private String scheduledDate;
    /**
     * A bare int code; its meanings are not defined here, and it defaults to 0.
     */
    private int status;
    /**
     * Held as text, so any arithmetic needs parsing first; a null stays null.
     */
    private String amount;
    private String total;
    private String latePenalty;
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

    public String getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLatePenalty() {
        return latePenalty;
    }

    public void setLatePenalty(String latePenalty) {
        this.latePenalty = latePenalty;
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
