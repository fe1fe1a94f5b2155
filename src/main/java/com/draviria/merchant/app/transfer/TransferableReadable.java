/*
 * Read access to a record's id, realm id and modification value.
 */
package com.draviria.merchant.app.transfer;

public interface TransferableReadable
{
    long getId();
    long getRealmId();
    long getModified();
}
