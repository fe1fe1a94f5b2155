/*
 * Transferable record that can also be flagged deleted during sync.
 */
package com.draviria.merchant.app.transfer;

public interface TransferableDeletable extends Transferable
{
    void setDeleted(boolean deleted);
}
