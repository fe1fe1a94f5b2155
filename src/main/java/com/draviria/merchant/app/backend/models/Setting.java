/*
 * Key and value setting, with a flag telling whether the value may be edited.
 */
package com.draviria.merchant.app.backend.models;

public class Setting {

	public String key;
	public String value;
	public boolean editable;

}
