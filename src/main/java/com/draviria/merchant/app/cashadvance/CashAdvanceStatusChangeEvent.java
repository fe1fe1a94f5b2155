package com.draviria.merchant.app.cashadvance;

/**
 * Event posted when the status of the current cash advance changed.
 */
public class CashAdvanceStatusChangeEvent {
}
