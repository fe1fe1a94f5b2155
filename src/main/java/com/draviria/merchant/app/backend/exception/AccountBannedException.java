/*
 * Checked exception with no message or cause; callers can tell it apart only by its type.
 */
package com.draviria.merchant.app.backend.exception;

public class AccountBannedException extends Exception {

    public AccountBannedException() {
        super();
    }
}
