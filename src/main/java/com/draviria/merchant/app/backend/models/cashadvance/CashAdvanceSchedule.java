/*
 * One scheduled payment with date and amount as strings. It satisfies the transfer interface by
 * returning 0 for id, Realm id and modified stamp, so entries carry no identity.
 */
package com.draviria.merchant.app.backend.models.cashadvance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.merchant.app.transfer.TransferableReadable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CashAdvanceSchedule implements TransferableReadable {

	public String date;
	public String amount;

	@Override
	public long getId() {
		return 0;
	}

	@Override
	public long getRealmId() {
		return 0;
	}

	@Override
	public long getModified() {
		return 0;
	}
}
