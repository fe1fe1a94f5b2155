/*
 * Implements TransferableWriteable for data that must never be written back: setId, setRealmId and
 * setModified each throw IllegalStateException, so any attempted write fails at once.
 */
package com.draviria.merchant.app.transfer;

/**
 * Read-only TransferableWriteable implementation; every setter throws.
 */
public class NotWriteable implements TransferableWriteable {
	@Override
	public void setId(long id) {
		throw new IllegalStateException("Cannot write ID because it's read-only.");
	}

	@Override
	public void setRealmId(long id) {
		throw new IllegalStateException("Cannot write Realm ID because it's read-only.");
	}

	@Override
	public void setModified(long modified) {
		throw new IllegalStateException("Cannot write modified date because it's read-only.");
	}
}
