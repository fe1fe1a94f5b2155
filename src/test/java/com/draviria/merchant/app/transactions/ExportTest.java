/*
 * Seeds two sales on the backend, opens the export screen signed in to the shop and presses export
 * with the range it starts with, then waits for a toast. The test passes when the toast reads the
 * export success text and the first mail in the server's outbox is an export to the merchant's
 * address with one row.
 */
package com.draviria.merchant.app.transactions;

import static org.junit.Assert.assertEquals;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A date range of transactions exported (mailed to the merchant) through the backend. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    @Test
    public void exportsTheSelectedRange() throws Exception {
        Seeds.sale(mSession, 0, 400, "Tea", 1, 400, 0);
        Seeds.sale(mSession, 0, 900, "Pan", 9, 100, 3);
        final ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();
        mSession.signInToShop(activity);
        // Cleared so that a toast shown earlier, for example while signing in, cannot end the wait
        // below.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_export).performClick();    // today, selected from the start
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.transaction_export_successful), ShadowToast.getTextOfLatestToast());
        ObjectNode mail = mSession.server.outbox().get(0);
        // One row is expected because only the Tea sale (daysAgo 0, a minute ago) falls in today's
        // range; the Pan sale was seeded three days back.
        assertEquals("export " + MerchantSession.EMAIL + " 1", mail.get("kind").asText() + " " + mail.get("to").asText() + " " + mail.get("rows").asInt());
    }
}
