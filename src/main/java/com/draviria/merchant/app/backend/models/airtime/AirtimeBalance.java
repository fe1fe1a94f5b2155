/*
 * Airtime credit and balance figures read from JSON, with unknown keys ignored.
 */
package com.draviria.merchant.app.backend.models.airtime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AirtimeBalance {
	public float credit;
	public float balance;
}
