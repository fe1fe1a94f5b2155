/*
 * Carries a single acknowledgement status, either received or read, which its only constructor
 * sets.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageAcknowledgement {

    public Status status;

    public MessageAcknowledgement(final Status status) {
        this.status = status;
    }

    public enum Status {
        received, read
    }

}
