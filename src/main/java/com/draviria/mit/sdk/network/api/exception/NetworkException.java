/*
 * Checked wrapper that execute uses for I/O failures while sending a request or reading its
 * response body.
 */
package com.draviria.mit.sdk.network.api.exception;

public class NetworkException extends Exception {

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
