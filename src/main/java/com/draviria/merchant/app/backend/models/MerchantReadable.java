/*
 * Read-side merchant that adds a display name, a full flag, a contact email and readable shops. It
 * exposes the inherited ids through the readable transfer interface.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.merchant.app.transfer.TransferableReadable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class MerchantReadable extends Merchant implements TransferableReadable {

    public String name;

    public boolean isFull;
    public String contactEmail;
    public List<ShopReadable> shops;

    @Override
    public long getId() {
        return (id == null) ? 0 : id;
    }

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public long getModified() {
        return modified;
    }

    @Override
    public String toString() {
        // Needs shops to be non-null with a first entry whose mitCredentials is set; only that
        // first shop appears in the result.
        return String.format("%s / %s (%s)", this.name,
                this.shops.get(0).name, this.shops.get(0).mitCredentials.username);
    }

}
