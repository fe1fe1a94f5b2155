/*
 * Checked exception for a failed transfer, tagged with the model class that was being moved. The
 * constructors pair that class with a message, a cause, or both.
 */
package com.draviria.merchant.app.transfer.exceptions;

public class TransferException extends Exception {

    /**
     * Public, and also returned by getModelClass, so callers can read it either way.
     */
    public final Class entity;

    public TransferException(final Class entity,
                             final Throwable cause) {
        super(cause);

        this.entity = entity;
    }

    public TransferException(final String detailMessage,
                             final Class entity) {
        super(detailMessage);

        this.entity = entity;
    }

    public TransferException(String detailMessage, Class entity, Throwable cause) {
        super(detailMessage, cause);
        this.entity = entity;
    }

    public Class getModelClass() {

        return entity;
    }

    @Override
    public String toString() {

        // Uses the runtime class name, so a subclass prints its own name; when there is no
        // message, only the class name is returned.
        String name = getLocalizedMessage();
        String klass = getClass().getName();
        return (name != null) ? klass + ": " + name : klass;
    }
}
