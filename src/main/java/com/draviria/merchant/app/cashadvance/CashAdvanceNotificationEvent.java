package com.draviria.merchant.app.cashadvance;

/**
 * A new cash advance message has been received.
 */
public class CashAdvanceNotificationEvent {

    /**
     * Text from the notification; handleNotification never posts this with null.
     */
    public final String message;

    public CashAdvanceNotificationEvent(String message) {
        this.message = message;
    }
}
