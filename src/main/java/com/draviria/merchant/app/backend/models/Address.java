/*
 * Jackson-mapped postal address that can be read and written through the transfer interfaces.
 * Unknown JSON properties are ignored, and the JSON key ext_id fills realmId. Because id, realmId
 * and modified are primitive longs, an absent value reads as 0 rather than null.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class Address implements TransferableReadable, TransferableWriteable {

    public long id;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public String street;
    public String streetNo;
    public String zipCode;
    public String province;
    public String country;
    public String locality;
    /**
     * Stays null when the JSON has no telephones entry.
     */
    public List<AddressPhoneNumber> telephones;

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
