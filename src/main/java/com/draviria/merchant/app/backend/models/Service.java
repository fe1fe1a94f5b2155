/*
 * Backend service entry with id, name, status code and optional credit, read from JSON with
 * unknown keys ignored.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Service {

	/**
	 * Status codes for the status field, spaced by ten from available (0) to enabled (50).
	 */
	public static final int SERVICE_STATUS_AVAILABLE = 0;
	public static final int SERVICE_STATUS_REQUESTED = 10;
	public static final int SERVICE_STATUS_REQUEST_PENDING = 20;
	public static final int SERVICE_STATUS_REQUEST_DENIED_TEMPORARLY = 30;
	public static final int SERVICE_STATUS_REQUEST_DENIED_DEFINITIVE = 40;
	public static final int SERVICE_STATUS_ENABLED = 50;

	public long id;
	public String name;
	public int status;
	/**
	 * Boxed, so credit can be null.
	 */
	public Float credit;

}
