/*
 * Shop as read from the backend, where the address is a numeric reference and logos come as a
 * color string and a monochrome string.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopReadable extends Shop {

	public long address;

	public Logos logos;

	public class Logos {
		public String color;
		public String monochrome;
	}

}
