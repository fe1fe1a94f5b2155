/*
 * Loan offer figures: the amount, the commission as text and the term in days.
 */
package com.draviria.merchant.app.backend.models.cashadvance;

public class LoanAmountResult {

	public double amount;
	public String commission;
	public int days;

}
