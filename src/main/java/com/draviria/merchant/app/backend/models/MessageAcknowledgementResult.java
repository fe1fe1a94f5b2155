/*
 * Jackson-mapped reply holding only an ok flag, which reads false when absent.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageAcknowledgementResult {

    public boolean ok;

}
