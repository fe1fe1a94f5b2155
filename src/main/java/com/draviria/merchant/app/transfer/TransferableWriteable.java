/*
 * Write access to a record's id, realm id and modification value.
 */
package com.draviria.merchant.app.transfer;

public interface TransferableWriteable
{
    void setId(long id);
    void setRealmId(long realmId);
    void setModified(long lastModified);
}
