/*
 * Airtime transfer request naming the product id and the end user's number, both set by its only
 * constructor.
 */
package com.draviria.merchant.app.backend.models.airtime;

public class AirtimeTransferRequest {
	public String enduserNumber;
	public int productId;

	public AirtimeTransferRequest(int productId, String enduserNumber) {
		this.productId = productId;
		this.enduserNumber = enduserNumber;
	}
}
