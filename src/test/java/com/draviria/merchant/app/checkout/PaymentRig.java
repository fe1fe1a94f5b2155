package com.draviria.merchant.app.checkout;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.merchant.app.common.MerchantSession;
import com.github.gcacace.signaturepad.views.SignaturePad;

import gateway.mit.MitGatewayServer;

/**
 * A signed-in merchant whose shop pays by card (MIT account on the backend, an MSI industry),
 * the gateway replacement on the port of assets/mit.properties, and a Visa chip card on the reader.
 */
public final class PaymentRig {
    public static final String VISA = "4761739001010010";

    public final MerchantSession session;
    public final MitGatewayServer gateway;

    private PaymentRig() throws Exception {
        // TestApp has already reset the card reader, the event bus and the click debouncer.
        EmvSwipeController.presentCard(VISA, "2912", true);
        session = MerchantSession.start();
        session.server.setShopPayments(session.shopId, "96", "demo", "demo123", "001");
        session.server.putSetting("msi.min_amount", "500");
        session.server.putSetting("msi.commission", "total_amount * ((min(num_months + 1, 12) / 100) + 0.03) * 1.16");
        gateway = new MitGatewayServer(MitGatewayServer.DEFAULT_PORT).addMerchant("demo", "demo123", "001").start();
    }

    public static PaymentRig start() throws Exception {
        return new PaymentRig();
    }

    /** Draws one stroke across the signature pad, as a finger does. */
    public static void drawStroke(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        int[][] stroke = {{20, 20}, {60, 50}, {120, 40}, {180, 90}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, stroke[i][0], stroke[i][1], 0));
        }
    }

    public void stop() {
        gateway.stop();
        session.stop();
    }
}
