/*
 * Checks that the payment SDK's gateway requests are recorded by the backend. An Online fixture
 * signs a merchant into a shop, and a local gateway server is started with one merchant. The
 * screen's injected MitController is pointed at that gateway and asked for the transaction list.
 * Once the call has answered and the backend holds a log entry, the first entry is checked for the
 * shop id, method, gateway URL, status and the credentials in the plain request body. tearDown
 * stops the gateway before the session.
 */
package com.draviria.merchant.app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.network.Online;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.TransactionsProcessor;
import com.draviria.mit.sdk.config.MerchantConfig;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.fasterxml.jackson.databind.node.ObjectNode;

import gateway.mit.MitGatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** Each gateway request of the payment SDK lands in the backend's request log, tagged with the shop. */
@RunWith(RobolectricTestRunner.class)
public class RequestLogTest {
    private Online mOnline;
    private MitGatewayServer mGateway;

    @After
    public void tearDown() {
        if (mGateway != null) mGateway.stop();
        if (mOnline != null) mOnline.stop();
    }

    @Test
    public void aGatewayRequestIsUploadedToTheRequestLog() throws Exception {
        mOnline = new Online();
        // The gateway listens on 18924 with the same credentials given to the controller below, so
        // the request gets a 200 and its logged URL starts with that port.
        mGateway = new MitGatewayServer(18924).addMerchant("demo", "demo123", "001").start();
        MitController mit = mOnline.get("mMitController");
        mit.setMerchantConfig(new MerchantConfig("demo", "demo123", "001"));
        // Success and failure both count as an answer; only the log is asserted, not the result.
        final AtomicBoolean answered = new AtomicBoolean();
        mit.getTransactions().process(new ProcessorListener<TransactionsProcessor.TransactionsResult>() {
            @Override
            public void onSuccess(TransactionsProcessor.TransactionsResult result) {
                answered.set(true);
            }

            @Override
            public void onFailure(Error error, TransactionsProcessor.TransactionsResult result) {
                answered.set(true);
            }
        });
        // The test waits for both the callback and at least one log entry before reading the log.
        MerchantSession.waitFor(() -> answered.get() && !mOnline.session.server.requestLogs().isEmpty());

        ObjectNode log = mOnline.session.server.requestLogs().get(0);
        assertEquals(mOnline.session.shopId, log.get("shop").asLong());
        assertEquals("POST", log.get("method").asText());
        assertTrue(log.get("url").asText(), log.get("url").asText().startsWith("http://localhost:18924"));
        assertEquals(200, log.get("response_code").asInt());
        // The plain request body must contain "demo", the merchant name the controller was
        // configured with.
        assertTrue(log.get("request_body_plain").asText().contains("demo"));
    }
}
