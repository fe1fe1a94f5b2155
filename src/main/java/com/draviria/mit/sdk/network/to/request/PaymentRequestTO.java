/*
 * Builds the body of a card payment: a VMCAMEXB root with the business block, the transaction
 * block with its card data, an optional mci element and a dcc element. The hardware block is built
 * with the payment params so that it also carries the masked PAN, and BaseTO appends it after
 * data1.
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.system.Info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Models a payment request to the API.
 */
@Root(name = "VMCAMEXB")
@Order(elements = { "business", "transacction", "mci", "dcc" })
public class PaymentRequestTO extends BaseTO {

    @Element(name = "business")
    public BusinessTO business;

    @Element(name = "transacction")
    public TransactionTO transaction;

    // Not set by this class; while null it is omitted.
    @Element(name = "mci", required = false)
    public MciTO mci = null;

    @Element(name = "dcc")
    public DccTO dcc;

    /**
     * Builds the business, transaction and hardware data from the configuration and the payment parameters.
     */
    public PaymentRequestTO(Config config, Info info, PaymentProcessor.PaymentParams params) {
        super(new HardwareTO(info, params));
        this.business = new BusinessTO(config);
        this.transaction = new TransactionTO(config, info, params);
        this.dcc = new DccTO();
    }

}
