/*
 * Builds the body of a request that emails a payment receipt. It pairs a data1 element carrying
 * the folio and address with a REPRINTVOUCHER element carrying the business block and operation
 * number, both taken from the same paymentFileNumber. BaseTO's toRequestBody calls the override
 * below, which joins the two, so the hardware block made by super(info) is not part of the output.
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.EmailReceiptProcessor;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.system.Info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

public class EmailReceiptRequestTO extends BaseTO {

    @Root(name = "data1")
    @Order(elements = { "folio", "mail" })
    private static class ParamsTO extends BaseTO {

        @Element(name = "folio")
        public String paymentFileNumber;

        @Element(name = "mail")
        public String email;

        public ParamsTO(EmailReceiptProcessor.EmailReceiptParams params) {
            paymentFileNumber = params.paymentFileNumber;
            email = params.emailAddress;
        }

    }

    @Root(name = "REPRINTVOUCHER")
    @Order(elements = { "business", "no_operacion", "crypto" })
    private static class VoucherTO extends BaseTO {

        @Element(name = "crypto")
        public String crypto = "2";

        @Element(name = "business")
        public BusinessTO business;

        @Element(name = "no_operacion")
        public String operationNumber;

        public VoucherTO(Config config, EmailReceiptProcessor.EmailReceiptParams params) {
            this.business = new BusinessTO(config);
            this.operationNumber = params.paymentFileNumber;
        }

    }

    public ParamsTO paramsTO;
    public VoucherTO voucherTO;

    public EmailReceiptRequestTO(Config config, Info info, EmailReceiptProcessor.EmailReceiptParams params) {
        super(info);
        this.paramsTO = new ParamsTO(params);
        this.voucherTO = new VoucherTO(config, params);
    }

    @Override
    public String toXmlDataWrapped() throws Exception {
        // Yields the data1 element from ParamsTO, then a data2 element whose text is xml= followed
        // by the REPRINTVOUCHER XML; unlike BaseTO, no xml= prefix goes inside data1.
        return paramsTO.toXml() + "<data2>xml=" + voucherTO.toXml() + "</data2>";
    }

}
