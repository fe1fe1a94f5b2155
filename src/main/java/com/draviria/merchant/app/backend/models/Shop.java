/*
 * Abstract shop shared by the read and write shapes. It holds the ids, modification stamp, name,
 * industry and MiT credentials. The transfer interfaces reach these through its getters and
 * setters, and unknown JSON keys are ignored.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Shop implements TransferableReadable, TransferableWriteable {

	@Override
	public long getId() {
		return id;
	}

	@Override
	public long getRealmId() {
		return realmId;
	}

	@Override
	public long getModified() {
		return modified;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public void setRealmId(long id) {
		realmId = id;
	}

	@Override
	public void setModified(long modified) {
		this.modified = modified;
	}

	public long id;
	/**
	 * Serialized under the JSON key ext_id.
	 */
	@JsonProperty("ext_id")
	public long realmId;
	public long modified;

	public String name;
	public String industry;

	/**
	 * Nested credentials object, mapped by its own model class.
	 */
	public MitCredentials mitCredentials;

}
