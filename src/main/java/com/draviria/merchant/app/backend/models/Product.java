/*
 * Product record exchanged as JSON with the backend and handled through the transfer interfaces;
 * unknown JSON keys are ignored on read.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements TransferableReadable, TransferableWriteable {

	/**
	 * Boxed so a product can carry no backend id; getId reports that case as 0.
	 */
	public Long id;
	/**
	 * Local identifier read and written through getRealmId and setRealmId, serialized under the
	 * JSON key ext_id.
	 */
	@JsonProperty("ext_id")
	public long realmId;
	public long modified;

	public String shortDescription;
	public long price;
	public String currency;
	public boolean inStock;
	public boolean favoritedInInventory;
	public String inventoryColor;

	public Long scannableProduct;

	@Override
	public long getId() {
		// Unboxes id, mapping null to 0 so callers of the transfer interface always get a plain
		// long.
		return id == null ? 0 : id;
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

}
