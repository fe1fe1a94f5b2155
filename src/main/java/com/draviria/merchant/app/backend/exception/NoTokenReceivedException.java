/*
 * Checked exception whose only payload is the message passed to its constructor.
 */
package com.draviria.merchant.app.backend.exception;

public class NoTokenReceivedException extends Exception {

    public NoTokenReceivedException(final String message) {
        super(message);
    }

}
