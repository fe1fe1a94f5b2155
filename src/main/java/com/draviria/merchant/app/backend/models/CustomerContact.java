/*
 * Jackson-mapped contact entry for a customer, with an email, a mobile phone and a usage count,
 * readable and writable through the transfer interfaces.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class CustomerContact implements TransferableReadable, TransferableWriteable {

    /**
     * Nullable box. Because getId reports null as 0, callers cannot tell an unset id from an
     * explicit 0.
     */
    public Long id;

    @JsonProperty("ext_id")
    public long realmId;

    public long modified;

    public String email;
    public String mobilePhone;
    /**
     * Primitive, so it reads as 0 when the JSON omits it.
     */
    public int usageCount;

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
