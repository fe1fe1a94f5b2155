/*
 * Holds MiT login details filled from JSON, ignoring unknown keys, and turns them into an SDK
 * merchant configuration.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.mit.sdk.config.MerchantConfig;

/**
 * Backend model for MiT credentials.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MitCredentials {
	public String username;
	public String password;
	public String branch;

	/**
	 * Builds a new MerchantConfig on each call from the current field values, so later edits show
	 * up only in later calls.
	 */
	public MerchantConfig getMerchantConfig() {
		return new MerchantConfig(username, password, branch);
	}
}
