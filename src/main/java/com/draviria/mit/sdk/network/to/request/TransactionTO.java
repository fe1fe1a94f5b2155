/*
 * Builds the transaction block of a payment and is the base of the cancellation block. The full
 * constructor fills merchant and operation type from the MIT settings, the card block from
 * CreditCardTO, and dongle and device details from Info; the no-argument constructor leaves every
 * field null so a subclass sets only what it sends. formatAmount and obtainVersion are shared with
 * that subclass.
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.system.Info;

import java.text.DecimalFormat;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = { "merchant", "reference", "tp_operation", "creditcard", "amount", "currency", "usrtransacction",
        "emv", "version", "serie", "version_terminal", "modelo_terminal", "terminal"
        })
public class TransactionTO {

    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("##.00");

    @Element(name = "merchant", required = false)
    public String merchant;

    @Element(name = "tp_operation", required = false)
    public String operation;

    @Element(name = "reference", required = false)
    public String reference;

    @Element(name = "creditcard", required = false)
    public CreditCardTO creditCard;

    @Element(name = "amount", required = false)
    public String amount;

    @Element(name = "currency", required = false)
    public String currency;

    @Element(name = "usrtransacction", required = false)
    public String userTransaction;

    @Element(name = "emv", required = false)
    public String emv;

    @Element(name = "tp_resp", required = false)
    public String resp;

    @Element(name = "version", required = false)
    public String version;

    @Element(name = "serie", required = false)
    public String pinKsn;

    @Element(name = "version_terminal", required = false)
    public String terminalVersion;

    @Element(name = "modelo_terminal", required = false)
    public String terminalModel;

    @Element(name = "terminal", required = false)
    public TerminalTO terminal;

    public TransactionTO() {
    }

    public TransactionTO(Config config, Info info, PaymentProcessor.PaymentParams params) {
        merchant = config.mit.getMerchant();
        operation = config.mit.getOperationType();
        // reference and currency must be non-null; the reference is upper-cased and the currency
        // is sent by its enum constant name.
        reference = params.reference.toUpperCase();
        creditCard = new CreditCardTO(params);
        amount = formatAmount(params.amount);
        currency = params.currency.name();
        userTransaction = config.merchant.getUser();
        version = obtainVersion(info);
        // The PIN KSN from the params wins; without one the device serial fills the serie element.
        pinKsn = params.pinKsn != null ? params.pinKsn : info.device.getSerial();
        // Unlike HardwareTO, this reads info.dongle directly, so info.dongle must be non-null
        // here.
        terminalVersion = info.dongle.firmwareVersion;
        terminalModel = "Walker".toUpperCase();
        terminal = new TerminalTO();
        // 3 for chip payments and 2 for swipe, the only other action CreditCardTO accepts.
        emv = params.getAction() == Action.PAYMENT_WALKER_CHIP ? "3" : "2";
        resp = "1";
    }

    public static String formatAmount(double amount) {
        // Rounds to cents, then formats with exactly two decimals and no grouping; the comma swap
        // covers default locales whose decimal separator is a comma. 3.456 gives 3.46, while 0.5
        // gives .50 because the integer digits are optional.
        amount = (double) Math.round(amount * 100D) / 100D;
        return AMOUNT_FORMAT.format(amount).replace(",", ".");
    }

    protected static String obtainVersion(Info info) {
        // Ignores info and returns a fixed version string.
        return "JAR Android 3.0.5";
    }

}
