/*
 * Jackson-mapped earnings summary: a payday flag plus four pay-date entries for today, this month,
 * the next payment day and the total since start.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class Earnings {

    public boolean isPayday;
    public EarningsPayDate today;
    public EarningsPayDate thisMonth;
    public EarningsPayDate nextPaymentDay;
    public EarningsPayDate sinceStart;

}
