/*
 * Combines the read and write sides of a synchronized record.
 */
package com.draviria.merchant.app.transfer;

public interface Transferable extends TransferableWriteable, TransferableReadable
{

}
