/*
 * Builds the body of a payment cancellation: a VMCAMEXMCANCELACION root holding the merchant
 * business block and a reduced transaction block with amount, operation number, authorization
 * code, user, crypto flag and version. Because the constructor calls super(info), BaseTO also
 * builds a hardware block, which toXmlDataWrapped appends after the data1 wrapper.
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.CancelPaymentProcessor;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.system.Info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Models a payment cancellation request to the API using the {@code VMCAMEXMCANCELACION} service.
 */
@Root(name = "VMCAMEXMCANCELACION")
@Order(elements = { "business", "transacction" })
public class CancelPaymentRequestTO extends BaseTO {

    @Element(name = "business")
    public BusinessTO business;

    @Element(name = "transacction")
    public CancelTransactionTO transaction;

    /**
     * Builds the business and cancellation data from the configuration and the cancellation parameters.
     */
    public CancelPaymentRequestTO(Config config, Info info, CancelPaymentProcessor.CancelPaymentParams params) {
        super(info);
        this.business = new BusinessTO(config);
        this.transaction = new CancelTransactionTO(info, params);
    }

    @Order(elements = { "amount", "no_operacion", "auth", "usrtransacction", "crypto", "version" })
    private static class CancelTransactionTO extends TransactionTO {

        @Element(name = "crypto")
        public String crypto = "2";

        @Element(name = "no_operacion")
        public String paymentFileNumber;

        @Element(name = "auth")
        public String auth;

        // Fields are set on the inherited no-argument TransactionTO, so nothing here reads config
        // or the dongle; fields left null are optional and drop out of the XML. The amount goes
        // through formatAmount, so 12.5 becomes 12.50.
        public CancelTransactionTO(Info info, CancelPaymentProcessor.CancelPaymentParams params) {
            amount = formatAmount(params.amount);
            paymentFileNumber = params.paymentFileNumber;
            auth = params.auth;
            emv = null;
            // The user element is the fixed text venta here, whereas payments send the configured
            // merchant user.
            userTransaction = "venta";
            version = obtainVersion(info);
        }

    }

}
