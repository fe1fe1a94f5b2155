/*
 * Holds one cash advance as a Realm-persisted record, with plain getters and setters and no logic
 * of its own. The accessors for realmId, id and modified override Transferable methods, so code
 * working through that interface sees only those three values; the rest are reached through this
 * class directly. Child reimbursements, status changes and schedule entries are held as RealmList
 * links to other Realm models.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CashAdvance extends RealmObject implements Transferable {
    /**
     * Kept apart from id. Both are read and written through Transferable, and nothing in this
     * class ties one to the other.
     */
    private long realmId;
    private long id;
    private int status;
    private String statusText;
    /**
     * The money values here (amountReimbursed, commission, totalDue, amount) are Strings, unlike
     * the long amounts in Transaction, so callers must parse them before doing any arithmetic.
     */
    private String amountReimbursed;
    private String commission;
    private int reimbursementDays;
    private String totalDue;
    private int supplier;
    private String amount;
    private int usage;
    /**
     * No initializer creates these lists, so on an instance made with new each getter returns null
     * until its setter has been called.
     */
    private RealmList<CashAdvanceReimbursement> reimbursements;
    private RealmList<CashAdvanceStatusChange> statusChanges;
    private RealmList<CashAdvanceSchedule> schedule;
    /**
     * A plain long that is not overridden from Transferable, unlike modified below. Transaction
     * stores its own added as a Date, so code that reads both models must convert between them.
     */
    private long added;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getAmountReimbursed() {
        return amountReimbursed;
    }

    public void setAmountReimbursed(String amountReimbursed) {
        this.amountReimbursed = amountReimbursed;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getReimbursementDays() {
        return reimbursementDays;
    }

    public void setReimbursementDays(int reimbursementDays) {
        this.reimbursementDays = reimbursementDays;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }

    public int getSupplier() {
        return supplier;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    public RealmList<CashAdvanceReimbursement> getReimbursements() {
        return reimbursements;
    }

    public void setReimbursements(RealmList<CashAdvanceReimbursement> reimbursements) {
        this.reimbursements = reimbursements;
    }

    public RealmList<CashAdvanceStatusChange> getStatusChanges() {
        return statusChanges;
    }

    public void setStatusChanges(RealmList<CashAdvanceStatusChange> statusChanges) {
        this.statusChanges = statusChanges;
    }

    public RealmList<CashAdvanceSchedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(RealmList<CashAdvanceSchedule> schedule) {
        this.schedule = schedule;
    }

    public long getAdded() {
        return added;
    }

    public void setAdded(long added) {
        this.added = added;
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
