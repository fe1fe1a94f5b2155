/*
 * Checked wrapper for a response that could not be parsed. It keeps the raw body so callers can
 * read it through getBody and see it in the message.
 */
package com.draviria.mit.sdk.network.api.exception;

public class XmlUnmarshallException extends Exception {

    final String body;

    public XmlUnmarshallException(Throwable throwable, String body) {
        super(throwable);
        this.body = body;
    }

    /**
     * Appends the raw body to the message derived from the cause, giving something like "... [body
     * = "<x/>"]". A null body prints as null.
     */
    @Override
    public String getMessage() {
        return super.getMessage() + " [body = \"" + body + "\"]";
    }

    public String getBody() {
        return body;
    }
}
