/*
 * Tests TransferManager and its product and cart-item services between the device's Realm and the
 * backend, through an Online harness created fresh for each test. Remote data is written straight
 * through the backend API, as another device of the shop would. Local data is written in Realm
 * transactions, then synced or sent, and each side is read back. Asynchronous API calls hand their
 * result to an AtomicReference that await polls. One test swaps the backend's API for a proxy that
 * fails two calls, then restores it. The tests check full sync with paging and deletions, the rule
 * for which side wins a conflict, how a missing reference is reported, and resending after a
 * failure.
 */
package com.draviria.merchant.app.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.BackendApi;
import com.draviria.merchant.app.backend.transport.TimeInterceptor;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.network.Online;
import com.draviria.merchant.app.transfer.exceptions.ReferenceNotFoundException;
import com.draviria.merchant.app.transfer.exceptions.TransferException;
import com.draviria.merchant.app.transfer.services.CartItemTransfer;
import com.draviria.merchant.app.transfer.services.ProductTransfer;

import com.fasterxml.jackson.databind.node.ObjectNode;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** TransferManager and its services between the shop's Realm and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private Online mOnline;
    private TransferManager mTransfers;

    @Before
    public void setUp() throws Exception {
        mOnline = new Online();
        // The transfer manager is taken from the harness by field name. The tests drive it and
        // also reach its inner services by reflection.
        mTransfers = mOnline.get("mTransferManager");
    }

    @After
    public void tearDown() {
        mOnline.stop();
    }

    /**
     * Polls until a callback has stored something. A RetrofitError becomes an AssertionError, and
     * any other value is cast unchecked to the caller's type. A callback that stored null would
     * never end the wait.
     */
    private static <T> T await(AtomicReference<Object> result) {
        MerchantSession.waitFor(() -> result.get() != null);
        if (result.get() instanceof RetrofitError) throw new AssertionError((RetrofitError) result.get());
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /** Another device of the shop stores products on the backend; returns them as stored. */
    private List<com.draviria.merchant.app.backend.models.Product> remoteProducts(int count) {
        List<com.draviria.merchant.app.backend.models.Product> products = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            com.draviria.merchant.app.backend.models.Product p = new com.draviria.merchant.app.backend.models.Product();
            // For i = 22 this gives "Remote 22" at price 1022, which the sync test looks for by
            // backend id.
            p.realmId = 100 + i;
            p.shortDescription = "Remote " + i;
            p.price = 1000 + i;
            p.currency = "MXN";
            products.add(p);
        }
        AtomicReference<Object> stored = new AtomicReference<>();
        ((Backend) mOnline.get("mBackend")).api().createProducts(mOnline.session.shopId, products, MerchantSession.into(stored));
        // The returned list carries the ids the backend gave, which the tests use to find the rows
        // later.
        return await(stored);
    }

    private void syncAll() {
        EventBus bus = mOnline.get("mBus");
        // Removing the earlier sticky status first means a finished flag left over from a previous
        // sync cannot end the wait at once.
        bus.removeStickyEvent(TransferManager.TransactionTransferStatusChanged.class);
        mTransfers.syncAll();
        MerchantSession.waitFor(() -> {
            TransferManager.TransferStatusChanged s = bus.getStickyEvent(TransferManager.TransactionTransferStatusChanged.class);
            return s != null && s.finished;
        });
    }

    @Test
    public void syncAllPushesLocalChangesAndPullsPagedAndDeletedOnes() {
        List<com.draviria.merchant.app.backend.models.Product> remote = remoteProducts(23);
        AtomicReference<Object> gone = new AtomicReference<>();
        ((Backend) mOnline.get("mBackend")).api().deleteProduct(mOnline.session.shopId, remote.get(5).id, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // The status is stored only so that await receives a non-null value.
                gone.set(response.getStatus());
            }

            @Override
            public void failure(RetrofitError error) {
                gone.set(error);
            }
        });
        await(gone);
        // In seconds, the same unit Seeds uses for "added"; both local rows are stamped with it as
        // their modified time.
        long now = System.currentTimeMillis() / 1000;
        mOnline.write(realm -> {
            Product p = realm.createObject(Product.class);
            // Local realm ids with no backend id yet. A positive id after the sync shows each row
            // was pushed and given one.
            p.setRealmId(9001);
            p.setShortDescription("Local tea");
            p.setPrice(1800);
            p.setCurrency("MXN");
            p.setModified(now);
            Customer c = realm.createObject(Customer.class);
            c.setRealmId(9002);
            c.setName("Ana");
            c.setModified(now);
        });

        syncAll();

        assertTrue(mOnline.read(realm -> realm.where(Product.class).equalTo("realmId", 9001L).findFirst().getId() > 0));
        assertTrue(mOnline.read(realm -> realm.where(Customer.class).equalTo("realmId", 9002L).findFirst().getId() > 0));
        // 22 live products over two pages of 20, plus the deleted one kept as deleted.
        assertEquals(Integer.valueOf(23), mOnline.read(realm -> realm.where(Product.class).equalTo("deleted", false).findAll().size()));
        // Index 22 is the last product and lies on the second page, so this checks that paging
        // reached it.
        assertEquals("Remote 22", mOnline.read(realm -> realm.where(Product.class).equalTo("id", remote.get(22).id).findFirst().getShortDescription()));
        assertTrue(mOnline.read(realm -> realm.where(Product.class).equalTo("id", remote.get(5).id).findFirst().isDeleted()));

        AtomicReference<Object> page = new AtomicReference<>();
        ((Backend) mOnline.get("mBackend")).api().getProducts(mOnline.session.shopId, 1, 50, 0, MerchantSession.into(page));
        com.draviria.merchant.app.backend.transport.PaginatedList<com.draviria.merchant.app.backend.models.Product> all = await(page);
        boolean pushed = false;
        for (com.draviria.merchant.app.backend.models.Product p : all.results) pushed |= "Local tea".equals(p.shortDescription);
        assertTrue(pushed);
    }

    @Test
    public void aRemoteChangeWinsOnlyWhenNewerAndAMissingReferenceIsReported() {
        // The inner services are private fields, so they are reached by reflection to call their
        // single-item transfers directly.
        ProductTransfer products = ReflectionHelpers.getField(mTransfers, "mProductTransfer");
        CartItemTransfer items = ReflectionHelpers.getField(ReflectionHelpers.<Object>getField(mTransfers, "mCartTransfer"), "mCartItemTransfer");
        // The local row has modified 100 and price 500. Round 0 sends modified 100 (not newer)
        // with price 600, and 500 stays. Round 1 sends modified 101 with price 700, which wins.
        // Round 2 sends modified 0 with price 800, and 800 is expected.
        long[] remoteModified = {100, 101, 0};
        long[] expectedPrice = {500, 700, 800};
        mOnline.write(realm -> {
            Product p = realm.createObject(Product.class);
            p.setRealmId(1);
            p.setId(55);
            p.setPrice(500);
            p.setModified(100);
        });
        for (int i = 0; i < remoteModified.length; i++) {
            com.draviria.merchant.app.backend.models.Product remote = new com.draviria.merchant.app.backend.models.Product();
            remote.id = 55L;
            remote.modified = remoteModified[i];
            remote.price = 600 + 100 * i;
            // Each round uses a fresh TransferResult, so the rounds do not share errors.
            mOnline.write(realm -> products.transferToLocal(remote, new TransferResult()));
            assertEquals(Long.valueOf(expectedPrice[i]), mOnline.read(realm -> realm.where(Product.class).equalTo("id", 55L).findFirst().getPrice()));
        }

        com.draviria.merchant.app.backend.models.CartItem item = new com.draviria.merchant.app.backend.models.CartItem();
        item.id = 77L;
        // No local product has id 999, so the reference cannot be resolved.
        item.product = 999L;
        item.quantity = 2;
        TransferResult result = new TransferResult();
        mOnline.write(realm -> items.transferToLocal(item, result));
        List<TransferException> errors = result.getErrors();
        assertEquals(1, errors.size());
        assertEquals(Product.class, errors.get(0).getModelClass());
        assertTrue(errors.get(0).getCause() instanceof ReferenceNotFoundException);
        // The cart item must still be stored, with its product left null; a missing row would fail
        // here with a NullPointerException rather than this assertion.
        assertNull(mOnline.read(realm -> realm.where(com.draviria.merchant.app.models.CartItem.class).equalTo("id", 77L).findFirst().getProduct()));
    }

    /** Sends the products' local changes and then their deletions, each to its end. */
    private static void sendChanges(ProductTransfer products) {
        // Each of the two steps is awaited before the next starts, so the deletion is sent only
        // after the change has been answered.
        AtomicReference<Object> up = new AtomicReference<>(), deleted = new AtomicReference<>();
        products.transferUpstream(up::set);
        await(up);
        products.deleteUpstream(deleted::set);
        await(deleted);
    }

    @Test
    public void aChangeAndADeletionThatFailedToSendAreSentNextTime() {
        List<com.draviria.merchant.app.backend.models.Product> remote = remoteProducts(2);
        syncAll();
        ProductTransfer products = ReflectionHelpers.getField(mTransfers, "mProductTransfer");
        // Stamped two seconds past the backend's clock, and the wait below holds until that clock
        // has passed the stamp, before anything is sent.
        long modified = TimeInterceptor.remoteTime() + 2;
        mOnline.write(realm -> {
            Product changed = realm.where(Product.class).equalTo("id", remote.get(0).id).findFirst();
            changed.setPrice(2500);
            changed.setModified(modified);
            Product gone = realm.where(Product.class).equalTo("id", remote.get(1).id).findFirst();
            gone.setDeleted(true);
            gone.setModified(modified);
        });
        MerchantSession.waitFor(() -> TimeInterceptor.remoteTime() > modified);
        // The network fails the patch and the deletion once, then comes back.
        Backend backend = mOnline.get("mBackend");
        BackendApi api = backend.api();
        // Only updateProducts and deleteProduct are failed, through their last argument, the
        // callback; every other method reaches the real API. Returning null is what these callback
        // methods give back.
        ReflectionHelpers.setField(backend, "mApi", Proxy.newProxyInstance(BackendApi.class.getClassLoader(), new Class<?>[]{BackendApi.class}, (proxy, method, args) -> {
            if (!method.getName().equals("updateProducts") && !method.getName().equals("deleteProduct")) return method.invoke(api, args);
            ((Callback<?>) args[args.length - 1]).failure(RetrofitError.networkError("http://localhost/", new IOException("offline")));
            return null;
        }));
        // The first round runs while the network fails. Restoring the real API before the second
        // round means only the retry can reach the backend.
        sendChanges(products);
        ReflectionHelpers.setField(backend, "mApi", api);
        sendChanges(products);

        for (ObjectNode p : mOnline.session.server.stored("products", mOnline.session.shopId)) {
            if (p.get("id").asLong() == remote.get(0).id) assertEquals(2500, p.get("price").asLong());
            // path yields a missing node when the field is absent, and that reads as false, so an
            // unsent deletion fails this check.
            if (p.get("id").asLong() == remote.get(1).id) assertTrue(p.path("deleted").asBoolean());
        }
    }
}
