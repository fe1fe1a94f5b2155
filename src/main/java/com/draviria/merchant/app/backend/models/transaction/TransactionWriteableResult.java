/*
 * Adds TransferableWriteable setters to TransactionReadable. The customer, cart, usedCard and
 * events fields hide the inherited fields of the same names. Code typed as this class therefore
 * reads the Long ids and this events list, while code typed as TransactionReadable reads the
 * separate inherited fields.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.merchant.app.transfer.TransferableWriteable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionWriteableResult extends TransactionReadable implements TransferableWriteable {

    public Long customer;
    public Long cart;
    public Long usedCard;
    public List<TransactionEvent> events;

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
