/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.draviria.mit.sdk.dongle;

public class DongleBusyException extends Exception {

    public DongleBusyException(String message) {
        super(message);
    }

}
