/*
 * Records one transaction event in Realm as plain fields with getters and setters and no logic.
 * The realmId, id and modified accessors meet the Transferable contract. The other fields describe
 * the event itself: its service and event names, its named properties, the card used, an error
 * status and the time it was added.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm-stored event of a transaction (payment, airtime, cancellation, ...) with its named properties.
 */
public class TransactionEvent extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    /**
     * The getter returns this list itself, not a copy, so adding to it changes this event's
     * properties.
     */
    private RealmList<Property> properties;
    private String serviceName;
    private String event;
    private CreditCard usedCard;
    /**
     * Kept as free text; nothing here ties it to the event or service name.
     */
    private String errorStatus;
    /**
     * Stored as a Date, unlike modified, which is kept as a long.
     */
    private Date added;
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

    public RealmList<Property> getProperties() {
        return properties;
    }

    public void setProperties(RealmList<Property> properties) {
        this.properties = properties;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public CreditCard getUsedCard() {
        return usedCard;
    }

    public void setUsedCard(CreditCard usedCard) {
        this.usedCard = usedCard;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public Date getAdded() {
        return added;
    }

    public void setAdded(Date added) {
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
