/*
 * Backend copy of one logged SDK network request and its response, either built from the SDK's own
 * RequestLog or read from JSON with unknown keys ignored.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestLog {

	public RequestLog() {
	}

	/**
	 * Copies each request and response field from the SDK log and tags it with the shop and a
	 * possibly null transaction; id and host keep their defaults.
	 */
	public RequestLog(long shopId, Long transactionId, com.draviria.mit.sdk.network.log.RequestLog requestLog) {
		this.shop = shopId;
		this.transactionRealmId = transactionId;
		this.method = requestLog.getMethod();
		this.url = requestLog.getUrl();
		this.requestHeaders = requestLog.getRequestHeaders();
		this.requestBody = requestLog.getRequestBody();
		this.requestBodyPlain = requestLog.getRequestBodyPlain();
		// The SDK gives a nullable response code, and null is stored as 0 because this field is a
		// primitive int.
		this.responseCode = requestLog.getResponseCode() == null ? 0 : requestLog.getResponseCode();
		this.responseHeaders = requestLog.getResponseHeaders();
		this.responseBody = requestLog.getResponseBody();
		this.responseError = requestLog.getResponseError();
	}

	public long id;
	public long shop;
	/**
	 * The transaction id travels under the JSON key ext_id.
	 */
	@JsonProperty("ext_id")
	public Long transactionRealmId;
	public String method;
	public String host;
	public String url;
	public String requestHeaders;
	public String requestBody;
	public String requestBodyPlain;
	public int responseCode;
	public String responseHeaders;
	public String responseBody;
	public String responseError;

}
