/*
 * Cash advance request carrying the amount, a test flag, the reimbursement period in days, a usage
 * code and a supplier.
 */
package com.draviria.merchant.app.backend.models.cashadvance;

public class CashAdvanceRequest {

	/**
	 * Codes for the usage field.
	 */
	public static final int USAGE_PAY_SUPPLIER = 0;
	public static final int USAGE_RENOVATION = 1;
	public static final int USAGE_OTHER_INVESTMENT = 2;
	public static final int USAGE_CONSUMPTION = 3;

	/**
	 * Request status codes: pending is 0, accepted stages run from 5 to 20, refused is 100 and
	 * test is 200. The request itself holds no status field.
	 */
	public static final int REQUEST_STATUS_REQUESTED_PENDING = 0;
	public static final int REQUEST_STATUS_ACCEPTED_WAITING_FOR_PAYMENT = 5;
	public static final int REQUEST_STATUS_ACCEPTED_ONGOING = 10;
	public static final int REQUEST_STATUS_ACCEPTED_ONGOING_OVERDUE = 15;
	public static final int REQUEST_STATUS_ACCEPTED_ONGOING_EXPIRED = 17;
	public static final int REQUEST_STATUS_ACCEPTED_REIMBURSED = 20;
	public static final int REQUEST_STATUS_REFUSED = 100;
	public static final int REQUEST_STATUS_TEST = 200;

	public double amount;
	public boolean test;
	public int reimbursementDays;
	public int usage;
	public int supplier;

	/**
	 * Assigns every field straight from its argument, with no checks on range or code.
	 */
	public CashAdvanceRequest(double amount, boolean test, int reimbursementDays, int usage, int supplier) {
		this.amount = amount;
		this.test = test;
		this.reimbursementDays = reimbursementDays;
		this.usage = usage;
		this.supplier = supplier;
	}
}
