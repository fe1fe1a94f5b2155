/*
 * Reads a cash-advance push Bundle into its request id, acceptance flag, text and collapse key, on
 * top of the parent's common fields.
 */
package com.draviria.merchant.app.gcm.models;

import android.os.Bundle;

public class GcmCashAdvanceMessage extends GcmMessage {

    public final long requestId;
    public final String collapseKey;
    public final boolean accepted;
    public final String textMessage;

    public GcmCashAdvanceMessage(Bundle data) {
        super(data);
        // request_id must be a decimal long; if it is absent or malformed, parseLong throws and no
        // message is built.
        requestId = Long.parseLong(data.getString("request_id"));
        collapseKey = data.getString("collapse_key");
        accepted = Boolean.parseBoolean(data.getString("accepted"));
        textMessage = data.getString("message");
    }

}
