/*
 * Tests how the app reacts to the connectivity broadcast, using an Online helper created per test.
 * broadcast sets the simulated state, sends CONNECTIVITY_ACTION, runs the looper and returns the
 * sticky state event from the app's bus. The test writes a product locally while offline and
 * expects it to receive a server id once online again.
 */
package com.draviria.merchant.app.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Product;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The connectivity broadcast as the host sends it, and what the app does with it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private Online mOnline;

    @Before
    public void setUp() throws Exception {
        mOnline = new Online();
    }

    @After
    public void tearDown() {
        mOnline.stop();
    }

    /**
     * Sets the simulated state before sending, since the app reads the current state when the
     * broadcast arrives.
     */
    private ConnectionManager.ConnectionStateChangedEvent broadcast(boolean online) {
        Online.setOnline(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the receiver run and post its event before the sticky event is read.
        MerchantSession.idle();
        EventBus bus = mOnline.get("mBus");
        return bus.getStickyEvent(ConnectionManager.ConnectionStateChangedEvent.class);
    }

    @Test
    public void goingOfflineAndBackOnlineIsPostedAndStartsThePendingTransfers() {
        assertFalse(broadcast(false).isOnline);

        // A product added while offline waits for the network.
        mOnline.write(realm -> {
            // Local id 7001, with no server id yet; the price 2500 is in hundredths.
            Product p = realm.createObject(Product.class);
            p.setRealmId(7001);
            p.setShortDescription("Offline coffee");
            p.setPrice(2500);
            p.setCurrency("MXN");
            p.setShowInInventory(true);
            // The modified time is in seconds.
            p.setModified(System.currentTimeMillis() / 1000);
        });

        assertTrue(broadcast(true).isOnline);
        // Polls until the stored product's id turns positive, which shows that going online sent
        // it to the backend.
        MerchantSession.waitFor(() -> mOnline.read(realm -> realm.where(Product.class).equalTo("realmId", 7001L).findFirst().getId() > 0));
    }
}
