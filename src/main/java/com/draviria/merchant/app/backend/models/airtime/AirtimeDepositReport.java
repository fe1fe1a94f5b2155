/*
 * Deposit report built from the airtime manager's deposit data. It turns the date, time and amount
 * into formatted strings and composes the transaction number from the bank and deposit type.
 */
package com.draviria.merchant.app.backend.models.airtime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.merchant.app.airtime.AirtimeManager;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AirtimeDepositReport {

	/**
	 * Codes for bankType.
	 */
	public static final int BANK_BANCOMER = 1;
	public static final int BANK_BANAMEX = 2;

	/**
	 * Codes for depositType.
	 */
	public static final int TYPE_CASH = 1;
	public static final int TYPE_TXN_BBVA_BBVA = 2;
	public static final int TYPE_TXN_OTHER_BANK = 3;
	public static final int TYPE_ATM = 6;
	public static final int TYPE_TELECOMM = 5;
	public static final int TYPE_BANAMEX = 7;

	public AirtimeDepositReport() {
	}

	public AirtimeDepositReport(AirtimeManager.DepositData depositData) {
		bankType = depositData.bank;
		depositType = depositData.depositType;
		// Zero-pads month, day and time parts to two digits, giving a year-month-day
		// hour:minute:second string.
		transactionDate = String.format("%d-%02d-%02d %02d:%02d:%02d",
			depositData.dateYear, depositData.dateMonth, depositData.dateDay,
			depositData.timeHour, depositData.timeMinutes, depositData.timeSeconds);
		// Two decimal places, so 12.5 becomes "12.50". String.format uses the default locale, so
		// the decimal separator follows it.
		amount = String.format("%.2f",depositData.amount);
		// Only Banamex cash deposits get a composite number; every other case sends the reference
		// unchanged.
		if (bankType == BANK_BANAMEX && depositType == TYPE_CASH) {
			// Branch number is required in Banamex deposit #
			StringBuilder builder = new StringBuilder();
			builder.append(String.format("%08d", depositData.branch));
			// Left-pads the reference with zeros to eight characters. For example, branch 123 and
			// reference "4567" give "0000012300004567". A reference of eight or more characters is
			// appended as is.
			for (int i = 0; i < (8 - depositData.reference.length()); i++) {
				builder.append("0");
			}
			builder.append(depositData.reference);
			transactionNumber = builder.toString();
		} else {
			transactionNumber = depositData.reference;
		}

	}

	public int bankType;
	public int depositType;
	public String comment;
	public String transactionNumber;
	public String transactionDate;
	public String amount;
}
