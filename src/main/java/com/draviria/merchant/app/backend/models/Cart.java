/*
 * Jackson-mapped cart that can be read and written through the transfer interfaces. It holds its
 * items and a discount given both as an amount and as a percentage.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Cart implements TransferableReadable, TransferableWriteable {

    /**
     * Boxed so that an absent id stays null; getId maps null to 0 for the transfer interface.
     */
    public Long id;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public List<CartItem> items;
    public long discountAmount;
    public double discountPercent;

    @Override
    public long getId() {
        return (id == null) ? 0 : id;
    }

    @Override
    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(long realmId) {
        this.realmId = realmId;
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
