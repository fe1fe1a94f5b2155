/*
 * One reimbursement of a cash advance, with date and money values as strings. Its id serves as
 * both id and Realm id, and the modified stamp is always 0.
 */
package com.draviria.merchant.app.backend.models.cashadvance;

import com.draviria.merchant.app.transfer.TransferableReadable;

public class Reimbursement implements TransferableReadable {

	/**
	 * Codes for the status field.
	 */
	public static final int REIMBURSEMENT_STATUS_UPCOMING = 0;
	public static final int REIMBURSEMENT_STATUS_PAID = 10;
	public static final int REIMBURSEMENT_STATUS_NOT_PAID = 20;

	public long id;
	public String scheduledDate;
	public int status;
	public String amount;
	public String total;
	public String latePenalty;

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
