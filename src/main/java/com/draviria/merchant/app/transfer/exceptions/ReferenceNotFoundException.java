/*
 * Checked exception that carries only a detail message, which is passed straight to Exception.
 */
package com.draviria.merchant.app.transfer.exceptions;

public class ReferenceNotFoundException extends Exception {

    public ReferenceNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
