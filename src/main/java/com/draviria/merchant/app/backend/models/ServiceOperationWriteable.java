/*
 * Request body for a service operation, with optional customer, transaction and
 * reference-operation ids. The arguments object is turned into a JSON string by one shared Jackson
 * mapper when the operation is constructed.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.draviria.merchant.app.models.Transaction;

import timber.log.Timber;

public class ServiceOperationWriteable<REQUEST_TYPE> {

	/**
	 * Shared mapper that writes camelCase fields as snake_case keys, so enduserNumber becomes
	 * enduser_number. It also leaves out null and empty values.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
		.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES)
		.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);

	public Long customer;
	public Long transaction;

	public Long referenceOperation;
	/**
	 * Stays an empty JSON object when no arguments are passed.
	 */
	public String arguments = "{}";

	public ServiceOperationWriteable() {
	}

	public ServiceOperationWriteable(long lastOperationId) {
		referenceOperation = lastOperationId;
	}

	/**
	 * Links the operation to an earlier operation and to the transaction's id; transaction must
	 * not be null.
	 */
	public ServiceOperationWriteable(long lastOperationId, REQUEST_TYPE arguments, Transaction transaction) {
		this(lastOperationId);
		this.transaction = transaction.getId();
		try {
			this.arguments = MAPPER.writeValueAsString(arguments);
		} catch (JsonProcessingException e) {
			Timber.e(e, "Error serializing arguments");
		}
	}

	public ServiceOperationWriteable(REQUEST_TYPE arguments) {
		try {
			this.arguments = MAPPER.writeValueAsString(arguments);
		} catch (JsonProcessingException e) {
			Timber.e(e, "Error serializing arguments");
		}
	}

}
