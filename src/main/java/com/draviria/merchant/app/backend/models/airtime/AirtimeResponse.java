/*
 * Reply to an airtime request: a nullable eligibility flag and a top-up id.
 */
package com.draviria.merchant.app.backend.models.airtime;

public class AirtimeResponse {
	public Boolean eligible;
	public String topupId;
}
