/*
 * Checked exception without message or cause; callers can only catch it by type.
 */
package com.draviria.merchant.app.backend.exception;

public class AccountIsProspectException extends Exception {

    public AccountIsProspectException() {
        super();
    }

}
