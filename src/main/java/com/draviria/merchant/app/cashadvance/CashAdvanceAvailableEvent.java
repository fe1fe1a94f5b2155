package com.draviria.merchant.app.cashadvance;

/**
 * Event carrying whether a cash advance is available.
 */
public class CashAdvanceAvailableEvent {

    /**
     * Final, so subscribers cannot change an event after it is posted.
     */
    public final boolean isAvailable;

    public CashAdvanceAvailableEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

}
