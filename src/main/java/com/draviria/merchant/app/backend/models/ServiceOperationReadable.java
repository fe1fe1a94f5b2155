/*
 * Service operation as read back: the request fields plus id, status, typed result and error
 * details.
 */
package com.draviria.merchant.app.backend.models;

public class ServiceOperationReadable<RESULT_TYPE> extends ServiceOperationWriteable {

	public long id;

	public int status;
	public RESULT_TYPE result;

	public boolean success;
	public String error;
	public Integer errorCode;

}
