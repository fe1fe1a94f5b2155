/*
 * Airtime product as read from JSON, which can be copied into a new Realm-managed airtime product
 * model.
 */
package com.draviria.merchant.app.backend.models.airtime;

import android.support.annotation.WorkerThread;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.Realm;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AirtimeProduct {
	@JsonProperty("idProduct")
	public int idProduct;

	@JsonProperty("idProvider")
	public int idProvider;

	public String description;
	public int amount;

	@JsonProperty("providerProduct")
	public String providerProduct;

	public String type;

	@WorkerThread
	public com.draviria.merchant.app.models.AirtimeProduct createInRealm(Realm realm) {
		com.draviria.merchant.app.models.AirtimeProduct product = realm.createObject(com.draviria.merchant.app.models.AirtimeProduct.class);
		// The upper 64 bits of a random UUID become the local id, so each call makes a separate
		// record.
		product.setRealmId(UUID.randomUUID().getMostSignificantBits());
		product.setIdProduct(idProduct);
		product.setIdProvider(idProvider);
		product.setAmount(amount);
		product.setDescription(description);
		product.setProviderProduct(providerProduct);
		product.setType(type);
		return product;
	}
}
