/*
 * Exception raised when an entity that was sent cannot be matched in the server's reply. It keeps
 * the field name and the numeric value that the match was tried on.
 */
package com.draviria.merchant.app.transfer.exceptions;

public class EntityNotInResponseException extends Exception {

    private final String field;
    private final long reference;

    public EntityNotInResponseException(final String field,
                                        final long reference) {

        // The value is quoted in the message: field "id" with reference 42 gives: Tried matching
        // by id "42".
        super(
                "Could not find patched entity among received result. Tried matching by "
                        + field + " \"" + reference + "\"."
        );

        this.field = field;
        this.reference = reference;
    }
}
