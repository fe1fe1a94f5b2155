package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;

/**
 * Shared fields of the readable and writeable transaction forms. The type value is expected to be
 * one of the TYPE_* constants.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Transaction implements TransferableReadable {

    public static final int TYPE_CASH = 0;
    public static final int TYPE_CHIP = 1;
    public static final int TYPE_SWIPE = 2;
    public static final int TYPE_MOBILE = 3;
    public static final int TYPE_CREDIT = 4;

    public static final int OPERATION_APPROVED = 0;
    public static final int OPERATION_DECLINED = 1;
    public static final int OPERATION_ERROR = 2;
    public static final int OPERATION_UNKNOWN = -1;

    /**
     * Null until the entity has a local id; getId() reports that as 0.
     */
    public Long id;

    /**
     * Remote id that is usually 0 for entities that are not stored in the realm.
     */
    @JsonProperty("ext_id")
    public long realmId;

    public String uuid;

    public long amount;
    public String currency;
    public int type;
    public int result;
    public String extTxId;

    public long amountReversed;
    public long cashReceived;

    /**
     * The total amount that must be paid to achieve full payment by a partial payment.
     */
    public long amountChange;

    /**
     * The amount still outstanding to achieve full payment by a partial payment.
     */
    public long amountOutstanding;

    /**
     * True if the transaction has been cancelled.
     */
    public boolean cancelled;

    /**
     * True if the transaction has been refunded.
     */
    public boolean refunded;

    /**
     * Monthly installment this transaction.
     */
    public TransactionMsiData monthlyRepayments;

    /**
     * Time-zone of the merchant's location as a Zone ID, i.e. 'America/Mexico_City'.
     */
    public String timezone;

    /**
     * Returned through getModified().
     */
    public long modified;

    @Override
    public String toString() {
        // Integer division drops the fraction, so an amount of 1999 prints as 19.
        return String.format("%s %s (%s)", currency, (amount / 100), uuid);
    }

    @Override
    public long getId() {
        // Unboxing a null id would throw, so a missing id is reported as 0.
        return id == null ? 0 : id;
    }

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public long getModified() {
        return modified;
    }
}
