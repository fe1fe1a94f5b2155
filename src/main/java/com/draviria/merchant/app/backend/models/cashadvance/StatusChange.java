/*
 * One cash advance status transition: old and new status codes, plus the time added and the event
 * data as strings. Its id doubles as Realm id and the modified stamp is always 0.
 */
package com.draviria.merchant.app.backend.models.cashadvance;

import com.draviria.merchant.app.transfer.TransferableReadable;

public class StatusChange implements TransferableReadable {

	public long id;
	public int oldStatus;
	public String added;
	public int newStatus;
	public String eventData;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public long getRealmId() {
		return id;
	}

	@Override
	public long getModified() {
		return 0;
	}
}
