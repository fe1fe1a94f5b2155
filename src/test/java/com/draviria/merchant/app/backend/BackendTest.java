/*
 * Tests the app's Backend against an in-process BackendServer. backendFor starts the server,
 * stores the merchant's email in the auth preferences, adds the device account and fetches its
 * Google token. It then registers a merchant with that token and the given status, plus one shop.
 * The Backend is built through the generated Dagger factories, with a real AuthManager,
 * CurrencyManager and MerchantManager sharing one EventBus. Requests answer through callbacks that
 * fill an AtomicReference, which await polls while pumping the main looper. The last test drives
 * TimeInterceptor alone through a canned chain, without the server.
 */
package com.draviria.merchant.app.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.auth.AuthTokenListener;
import com.draviria.merchant.app.backend.exception.AccountBannedException;
import com.draviria.merchant.app.backend.exception.AccountInactiveException;
import com.draviria.merchant.app.backend.exception.AccountIsProspectException;
import com.draviria.merchant.app.backend.models.Product;
import com.draviria.merchant.app.backend.transport.PaginatedList;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.merchant.MerchantManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.backend.transport.TimeInterceptor;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;

import dagger.internal.MembersInjectors;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import server.backend.BackendServer;

/** The app's Backend, built as Dagger builds it, against the backend replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private BackendServer mServer;
    /**
     * Id of the shop created by the latest backendFor call; every product request is scoped to it.
     */
    private long mShopId;

    @After
    public void tearDown() {
        // Stops whichever server the latest backendFor started.
        if (mServer != null) mServer.stop();
    }

    /** A server with one merchant of the given status and a shop; a Backend signed in as it. */
    private Backend backendFor(String email, int status) throws Exception {
        mServer = MerchantSession.startServer();
        // The email is stored before AuthManager is built, so the manager starts with that account
        // known and login needs no picker answer.
        mContext.getSharedPreferences("com.draviria.merchant.app.auth.AUTH", Context.MODE_PRIVATE).edit().putString("email", email).commit();
        // The account is on the device; the Google token that the sign-in hands out for it is the
        // one the server knows.
        shadowOf(AccountManager.get(mContext)).addAccount(new Account(email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
        // GoogleAuthUtil.getToken refuses to run on the main thread, so the token is fetched on a
        // separate executor and awaited with get.
        String googleToken = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return GoogleAuthUtil.getToken(mContext, email, "oauth2:https://www.googleapis.com/auth/plus.me");
            }
        }).get();
        // The server is given this same Google token, so it can recognise the one the app sends at
        // login; addMerchant's result feeds addShop.
        mShopId = mServer.addShop(mServer.addMerchant(email, "Merchant", status, googleToken), "Shop");

        final EventBus bus = new EventBus();
        final AuthManager auth = new AuthManager(mContext, bus);
        final CurrencyManager currency = new CurrencyManager(mContext, PreferenceManager.getDefaultSharedPreferences(mContext), bus,
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        // Builds Backend the way Dagger would: BackendConfig gets a no-op members injector and the
        // context, and each other dependency is a provider lambda. MerchantManager is created anew
        // on each call, while auth, bus and currency are shared instances.
        return Backend_Factory.create(
                BackendConfig_Factory.create(MembersInjectors.<BackendConfig>noOp(), () -> mContext),
                () -> auth, () -> bus, () -> new MerchantManager(auth, mContext), () -> currency).get();
    }

    /** Runs the main looper until a callback has stored a result. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, roughly ten seconds; each round idles the main looper so
        // that callbacks posted to it can run.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An answer that never comes fails the test here instead of hanging it.
        assertNotNull("no answer from the backend", result.get());
        return result.get();
    }

    private static Object login(Backend backend) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        backend.login(new AuthTokenListener() {
            @Override
            public void onTokenReceived(String email, String token) {
                result.set(token);
            }

            @Override
            public void onFailure(Exception e) {
                result.set(e);
            }
        }, null);
        return await(result);
    }

    @Test
    public void loginSwapsTheGoogleTokenForABackendToken() throws Exception {
        Backend backend = backendFor("merchant@example.com", BackendServer.STATUS_MERCHANT);
        Object token = login(backend);
        // The message shows the actual value, such as an exception, if the assertion fails.
        assertTrue(String.valueOf(token), token instanceof String && !((String) token).isEmpty());
        assertTrue(backend.isLogged());
    }

    @Test
    public void refusedAccountsEndInTheirExceptionsAndAreLoggedOut() throws Exception {
        Object[][] cases = {
                {BackendServer.STATUS_PROSPECT, AccountIsProspectException.class},
                {BackendServer.STATUS_INACTIVE, AccountInactiveException.class},
                {BackendServer.STATUS_BANNED, AccountBannedException.class}};
        for (Object[] c : cases) {
            // A distinct email per status gives each round its own merchant on a fresh server; the
            // status is unboxed from the Object array.
            Backend backend = backendFor("refused" + c[0] + "@example.com", (Integer) c[0]);
            assertEquals(c[1], login(backend).getClass());
            assertFalse(backend.isLogged());
            // Stops this round's server before the next backendFor starts another.
            tearDown();
        }
        // Cleared so that @After does not stop the last server a second time.
        mServer = null;
    }

    @Test
    public void productsAreStoredPagedPatchedAndDeleted() throws Exception {
        BackendApi api = backendFor("merchant@example.com", BackendServer.STATUS_MERCHANT).api();
        List<Product> products = Arrays.asList(product(1, "Coffee", 2500), product(2, "Tea", 1800), product(3, "Cake", 4000));

        AtomicReference<Object> created = new AtomicReference<>();
        api.createProducts(mShopId, products, MerchantSession.<List<Product>>into(created));
        @SuppressWarnings("unchecked") List<Product> stored = (List<Product>) await(created);
        assertEquals(3, stored.size());
        // Results come back in input order, each keeping the realmId it was sent with and carrying
        // a positive server-assigned id.
        assertEquals(2, stored.get(1).realmId);
        assertTrue(stored.get(1).id > 0);

        AtomicReference<Object> page = new AtomicReference<>();
        // Page 1 with page size 2 and after filter 0; with three products, page one holds two
        // items and has a next page, and page two holds only Cake.
        api.getProducts(mShopId, 1, 2, 0, MerchantSession.<PaginatedList<Product>>into(page));
        @SuppressWarnings("unchecked") PaginatedList<Product> first = (PaginatedList<Product>) await(page);
        assertEquals(3, first.count);
        assertEquals(2, first.results.size());
        assertTrue(first.hasNext());
        // Reset so that await waits for the new answer instead of returning the previous page.
        page.set(null);
        api.getProducts(mShopId, 2, 2, 0, MerchantSession.<PaginatedList<Product>>into(page));
        @SuppressWarnings("unchecked") PaginatedList<Product> second = (PaginatedList<Product>) await(page);
        assertEquals("Cake", second.results.get(0).shortDescription);
        assertFalse(second.hasNext());

        // A patch changes the stored product and moves its modified time; the after filter the
        // transfer code sends then still finds it.
        Product tea = stored.get(1);
        tea.price = 1900;
        AtomicReference<Object> patched = new AtomicReference<>();
        api.updateProducts(mShopId, Arrays.asList(tea), MerchantSession.<List<Product>>into(patched));
        @SuppressWarnings("unchecked") Product patchedTea = ((List<Product>) await(patched)).get(0);
        assertEquals(1900, patchedTea.price);
        page.set(null);
        // The patched product's modified time is the after filter; the loop finds tea by id, and
        // sincePrice stays 0 if tea is missing, which fails the assertion.
        api.getProducts(mShopId, 1, 20, patchedTea.modified, MerchantSession.<PaginatedList<Product>>into(page));
        @SuppressWarnings("unchecked") PaginatedList<Product> since = (PaginatedList<Product>) await(page);
        long sincePrice = 0;
        for (Product p : since.results) if (p.id.equals(tea.id)) sincePrice = p.price;
        assertEquals(1900, sincePrice);

        // A deleted product leaves the list and shows in the ?deleted list.
        final AtomicReference<Object> deleted = new AtomicReference<>();
        // deleteProduct answers with a raw Response, so the status code is stored; a RetrofitError
        // would be stored instead and fail the comparison with 204.
        api.deleteProduct(mShopId, tea.id, new ResponseCallback() {
            @Override
            public void success(Response response) {
                deleted.set(response.getStatus());
            }

            @Override
            public void failure(RetrofitError error) {
                deleted.set(error);
            }
        });
        assertEquals(204, await(deleted));
        AtomicReference<Object> gone = new AtomicReference<>();
        api.getDeletedProducts(mShopId, 0, MerchantSession.<List<Product>>into(gone));
        @SuppressWarnings("unchecked") List<Product> deletedProducts = (List<Product>) await(gone);
        // With filter 0 the deleted list holds exactly one product, the tea.
        assertEquals(1, deletedProducts.size());
        assertEquals(tea.id, deletedProducts.get(0).id);
    }

    /** Requests run on several threads at once; each reads the server's Date through the one TimeInterceptor format. */
    @Test
    public void serverTimeIsReadWhileOtherRequestsRun() throws Exception {
        final Request request = new Request.Builder().url("http://localhost/").build();
        final com.squareup.okhttp.Response answer = new com.squareup.okhttp.Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(200).header("Date", "Tue, 15 Nov 2033 08:12:31 GMT").build();
        // Returns the same response with a Date header for any request, so intercept runs with no
        // network; connection is never needed.
        final Interceptor.Chain chain = new Interceptor.Chain() {
            public Request request() { return request; }
            public com.squareup.okhttp.Response proceed(Request r) { return answer; }
            public Connection connection() { return null; }
        };
        // 8 threads times 500 calls makes 4000 intercepts, each on a new TimeInterceptor; run.get
        // rethrows any exception a worker hit, which fails the test.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<?>> runs = new ArrayList<>();
        for (int i = 0; i < 8; i++) runs.add(pool.submit(() -> {
            for (int j = 0; j < 500; j++) new TimeInterceptor().intercept(chain);
            return null;
        }));
        for (Future<?> run : runs) run.get();
        pool.shutdown();
        // TIME_BEHIND is static and shared by all instances; added to the device clock, it must
        // land within 60000 ms of the fixed instant after every thread has finished.
        assertEquals(2015655151000L, System.currentTimeMillis() + TimeInterceptor.TIME_BEHIND, 60000);
    }

    /**
     * Fills only what a create sends: realmId, description, price and currency; no id is set,
     * because the server assigns one.
     */
    private static Product product(long realmId, String description, long price) {
        Product p = new Product();
        p.realmId = realmId;
        p.shortDescription = description;
        p.price = price;
        p.currency = "MXN";
        return p;
    }
}
