/*
 * Checked exception carrying no message or cause, so its type is the only signal.
 */
package com.draviria.merchant.app.backend.exception;

public class NoMitCredentialsException extends Exception {

    public NoMitCredentialsException() {
        super();
    }

}
