/*
 * Shop as sent to the backend, carrying a full Address object instead of the numeric reference
 * read back.
 */
package com.draviria.merchant.app.backend.models;

public class ShopWriteable extends Shop {

	public Address address;

}
