/*
 * Write-side merchant that adds a first name, a last name and writable shops. It sets the
 * inherited ids through the writable transfer interface, and setId boxes the given long so the
 * inherited id is non-null afterwards.
 */
package com.draviria.merchant.app.backend.models;

import com.draviria.merchant.app.transfer.TransferableWriteable;

import java.util.List;

@SuppressWarnings("unused")
public class MerchantWriteable extends Merchant implements TransferableWriteable {

    public String firstName;
    public String lastName;

    public List<ShopWriteable> shops;

    @Override
    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public void setRealmId(final long realmId) {
        this.realmId = realmId;
    }

    @Override
    public void setModified(final long modified) {
        this.modified = modified;
    }

}
