/*
 * Extends Transaction with Long references to customer, cart and used card, optional location
 * readings, and properties held as one String. The setters fill id, realmId and modified for the
 * TransferableWriteable interface.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.draviria.merchant.app.transfer.TransferableWriteable;

public class TransactionWriteable extends Transaction implements TransferableWriteable {

    public Double longitude;
    public Double latitude;

    public Double accuracy;

    public Long usedCard;

    public Long customer;

    /**
     * Cart ID
     */
    public Long cart;

    public String errorStatus;

    public String properties;

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    @Override
    public void setModified(long modified) {
        this.modified = modified;
    }

}
