/*
 * Jackson-mapped customer record, readable and writable through the transfer interfaces, with a
 * name, a colour string and lists of contacts and stored cards. Unknown JSON properties are
 * ignored, and ext_id maps to realmId.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class Customer implements TransferableReadable, TransferableWriteable {

    /**
     * Boxed so an absent id stays null. getId turns that into 0, and after setId the field is
     * never null.
     */
    public Long id;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public String name;
    public String color;
    public List<CustomerContact> contacts;
    public List<CreditCard> cards;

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
