/*
 * Wraps a transaction response transfer object in an immutable model. The constructor copies its
 * text fields and parses status and operation type into enums, with UNKNOWN as the fallback. It
 * converts the amount, card expiry and date/time pair into numbers and a Date, using defaults on
 * bad input, and stores an optional error. The shared DATE_FORMAT parses the incoming timestamp
 * and also formats it again in getEncryptedSignatureWatermark, which builds a labelled summary of
 * folio, authorization, amount, date and merchant and passes it to the shared Rc4 instance.
 */
package com.draviria.mit.sdk.models;

import com.draviria.mit.sdk.network.crypto.Rc4;
import com.draviria.mit.sdk.network.to.response.TransactionResponseTO;
import com.draviria.mit.sdk.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class Transaction {

    /**
     * Used in both directions: the constructor parses date and time joined by one space, and the
     * watermark formats the timestamp, so both sides share one day/month/year 24-hour layout.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

    private static final Rc4 RC4 = new Rc4();

    /**
     * Transaction status.
     */
    public enum Status {
        APPROVED,
        DENIED,
        ERROR,
        UNKNOWN;

        /**
         * Matches constant names ignoring case, so "approved" gives APPROVED. A non-null value
         * with no match is logged as an error and gives UNKNOWN, while null gives UNKNOWN without
         * logging.
         */
        public static Status parse(String response) {
            if (response != null) {
                for (Status status : values()) {
                    if (status.name().equalsIgnoreCase(response)) {
                        return status;
                    }
                }
                Timber.e(new Throwable(String.format("Unknown transaction status \"%s\"", response)),
                    "Unknown transaction status");
                return UNKNOWN;
            }
            return UNKNOWN;
        }
    }

    /**
     * Each constant carries the code string the response uses for it, and parse matches on that
     * code rather than on the constant name.
     */
    public enum OperationType {
        SALE("venta"),
        CANCELATION("cancelacion"),
        RETURN("devolucion"),
        UNKNOWN("unknown");

        public String code;

        private OperationType(String code) {
            this.code = code;
        }

        /**
         * Matching ignores case, so "VENTA" gives SALE. The literal code "unknown" maps to UNKNOWN
         * without logging, other unmatched values are logged and also give UNKNOWN, and null gives
         * UNKNOWN unlogged.
         */
        public static OperationType parse(String name) {
            if (name != null) {
                for (OperationType type : values()) {
                    if (type.code.equalsIgnoreCase(name)) {
                        return type;
                    }
                }
                Timber.e(new Throwable(String.format("Unknown operation type \"%s\"", name)),
                    "Unknown operation type.");
                return UNKNOWN;
            }
            return UNKNOWN;
        }
    }

    public static class CreditCard {

        public final String name;
        public final String number;
        public final String type;
        public final int expirationMonth;
        public final int expirationYear;

        /**
         * Month and year arrive as strings and are parsed with 0 given to ParseUtil as the
         * default.
         */
        public CreditCard(String name, String number, String type, String expirationMonth, String expirationYear) {
            this.name = name;
            this.number = number;
            this.type = type;
            this.expirationMonth = ParseUtil.parseInt(expirationMonth, 0);
            this.expirationYear = ParseUtil.parseInt(expirationYear, 0);
        }
    }

    public final String reference;
    public final String voucher;
    public final Status status;
    public final String paymentFileNumber;
    public final double amount;
    public final String auth;
    public final Date timestamp;
    public final String cdError;
    public final String cdResponse;
    public final CreditCard creditCard;
    public final String description;

    public final String company;
    public final String merchant;
    public final String street;

    public final com.draviria.mit.sdk.processor.Error error;

    public final String voucherMerchant;
    public final String voucherClient;
    public final String appId;
    public final String appIdLabel;

    public final OperationType operationType;

    /**
     * Builds a transaction with no error attached.
     */
    public Transaction(TransactionResponseTO to) {
        this(to, null);
    }

    /**
     * Reads the fields of to directly, so to must not be null. Amount uses 0.0 as its parse
     * default and timestamp uses null.
     */
    public Transaction(TransactionResponseTO to, com.draviria.mit.sdk.processor.Error error) {
        this.reference = to.reference;
        this.status = Status.parse(to.response);
        this.paymentFileNumber = to.paymentFileNumber;

        this.operationType = OperationType.parse(to.operationType);

        this.amount = ParseUtil.parseDouble(to.amount, 0.0);

        this.auth = to.auth;
        // Date and time are joined with one space to fit DATE_FORMAT. If either is null,
        // String.format inserts the text "null" into the joined string.
        this.timestamp = ParseUtil.parseDate(String.format("%s %s", to.date, to.time), DATE_FORMAT, null);

        this.appId = to.applicationId;
        this.appIdLabel = to.appIdLabel;

        this.creditCard = new CreditCard(to.creditCardName, to.creditCardNumber, to.creditCardType,
            to.creditCardExpirationMonth, to.creditCardExpirationYear);
        this.cdError = to.cdError;
        this.cdResponse = to.cdResponse;
        this.description = to.getDescription();
        this.company = to.nbCompany;
        this.merchant = to.nbMerchant;
        this.street = to.nbStreet;
        this.voucher = to.getVoucher();
        this.voucherMerchant = to.getVoucherMerchant();
        this.voucherClient = to.getVoucherClient();
        this.error = error;
    }

    /**
     * Builds labelled fields separated by commas, so folio 123, auth A1 and amount 150 give "Folio
     * :123,Auth :A1,Importe :150.0,". It then appends a fixed signature line, frames the whole
     * text with "MIT" at both ends and encrypts it with the Rc4 helper and a fixed key.
     */
    public String getEncryptedSignatureWatermark() {
        final StringBuilder pequena = new StringBuilder();
        pequena.append("Folio :").append(this.paymentFileNumber).append(",");
        pequena.append("Auth :").append(this.auth).append(",");
        // The amount is appended as a double, so 150 appears as "150.0".
        pequena.append("Importe :").append(this.amount).append(",");
        // A null timestamp yields an empty date value instead of a failure.
        pequena.append("Fecha  :").append(this.timestamp != null ? DATE_FORMAT.format(this.timestamp) : "").append(",");
        pequena.append("Merchant  :").append(this.merchant);
        pequena.append(" , ______________________________________  ," + "                FIRMA DIGITALIZADA               ");

        return RC4.encriptaDato("MIT" + pequena.toString() + "MIT", "MIT * SIGN * VIEW * MIT ");

    }
}
