/*
 * Base model for push payloads: it reads the type tag, success flag, error text, operation id and
 * a numeric error code from a Bundle. Callers test the type with is() against the TYPE_ constants
 * and read the outcome through wasSuccessful, getError and getErrorCode.
 */
package com.draviria.merchant.app.gcm.models;

import android.os.Bundle;

public class GcmMessage {

    public static final String TYPE_CASHADVANCE_REQUEST_SYNC = "cash_advance_request_sync";
    public static final String TYPE_CASHADVANCE_MONEY_TRANSFERED = "cash_advance_money_transfered";
    public static final String TYPE_CASHADVANCE_RESPONSE = "cash_advance_request_response";
    public static final String TYPE_ENROLL_FINALIZE = "enroll_finalize";
    public static final String TYPE_APAMATE_FINALIZE = "apamate_finalize";
    public static final String TYPE_NOTIFICATION = "notice";
    public static final String TYPE_TEXT_MESSAGE = "message";

    private final String type;
    private final boolean apiSuccess;
    public final String operationId;
    private final String errorMessage;
    public final int errorCode;

    public GcmMessage(Bundle data) {
        type = data.getString("msg_type");
        // Boolean.parseBoolean gives true only for a case-insensitive "true", so a missing key
        // means failure.
        apiSuccess = Boolean.parseBoolean(data.getString("api_success"));
        errorMessage = data.getString("error_message");
        operationId = data.getString("operation_id");
        // Gives -1 when the key is absent or its value is not a whole number.
        errorCode = readErrorCode(data);
    }

    private static int readErrorCode(Bundle data) {
        String raw = data.getString("error_code");
        if (raw == null) {
            // A code stored as an int rather than a string is still picked up here; any other
            // stored type yields the default.
            return data.getInt("error_code", -1);
        }
        try {
            // Trimming lets a padded value such as " 12 " parse as 12.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean is(String type) {
        // A message without msg_type matches no type, including a null argument.
        return this.type != null && this.type.equals(type);
    }

    public boolean wasSuccessful() {
        return apiSuccess;
    }

    public String getError() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
