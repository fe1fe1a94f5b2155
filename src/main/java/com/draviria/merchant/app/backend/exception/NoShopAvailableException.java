/*
 * Checked exception with an empty payload; callers can tell it apart only by type.
 */
package com.draviria.merchant.app.backend.exception;

public class NoShopAvailableException extends Exception {

    public NoShopAvailableException() {
        super();
    }

}
