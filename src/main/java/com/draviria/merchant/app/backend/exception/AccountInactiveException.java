/*
 * Checked exception with no message or cause, identified only by its type.
 */
package com.draviria.merchant.app.backend.exception;

public class AccountInactiveException extends Exception {

    public AccountInactiveException() {
        super();
    }
}
