/*
 * Checked wrapper that execute uses for any failure while building a request body from a transfer
 * object.
 */
package com.draviria.mit.sdk.network.api.exception;

public class XmlMarshallException extends Exception {

    public XmlMarshallException(Throwable throwable) {
        super(throwable);
    }
}
