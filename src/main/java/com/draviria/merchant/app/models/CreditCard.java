/*
 * Stores one card as a Realm object: type and issuer labels, a masked card number, the name on the
 * card, the expiry as text and a usage counter, plus the Transferable values. A card can be linked
 * from a Customer's card list; the accessors only read and write fields.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmObject;

/**
 * Realm-stored card used in a transaction or kept for a customer.
 */
public class CreditCard extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private String type;
    private String issuer;
    /**
     * Stored exactly as given; nothing here applies or checks the masking.
     */
    private String maskedPan;
    private String nameOnCard;
    /**
     * Text, so its format is whatever the caller stores.
     */
    private String expiry;
    /**
     * Starts at 0 and changes only through setUsageCount; no method here increments it.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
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
