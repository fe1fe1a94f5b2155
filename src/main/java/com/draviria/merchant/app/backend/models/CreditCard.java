/*
 * Jackson-mapped stored card record, readable and writable through the transfer interfaces. It
 * holds the holder name, masked number, expiry, type, issuer and a usage count. Its id is a
 * primitive long, so a missing id reads as 0 directly rather than through a null check.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class CreditCard implements TransferableReadable, TransferableWriteable {

    public long id;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public String nameOnCard;
    public String maskedPan;
    public String expiry;
    public String type;
    public String issuer;
    public int usageCount;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(long id) {
        realmId = id;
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
