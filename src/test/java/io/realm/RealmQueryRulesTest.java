/*
 * Checks the query rules of the Realm replacement: AND binding tighter than OR, the reach of
 * not(), case handling, refusal of malformed queries, stable multi-key sorting, null links, live
 * results, and misuse errors. Before each test the default realm gets five products with ids 1 to
 * 5 and descriptions b, a, c, a, B, so case and ties can be told apart by id. Expected results are
 * compared as id lists, so order counts as well as membership.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.models.Transaction;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the Realm replacement where they can break: query grammar, sorting, live results, misuse. */
@RunWith(RobolectricTestRunner.class)
public class RealmQueryRulesTest {
    private Realm realm;

    @Before
    public void open() {
        realm = Realm.getInstance(RuntimeEnvironment.getApplication());
        realm.beginTransaction();
        String[] names = {"b", "a", "c", "a", "B"};
        for (int i = 0; i < names.length; i++) {
            Product product = realm.createObject(Product.class);
            product.setRealmId(i + 1);
            product.setShortDescription(names[i]);
            // Prices run 0, 100, 200, 300, 400 for ids 1 to 5.
            product.setPrice(i * 100);
            // Only id 3, description "c", is a favorite.
            product.setFavoritedInInventory(i == 2);
        }
        realm.commitTransaction();
    }

    @After
    public void close() {
        realm.close();
    }

    /**
     * Keeps the result order, so assertions check ordering as well as membership.
     */
    private static List<Long> ids(List<Product> products) {
        List<Long> ids = new ArrayList<Long>();
        for (Product product : products) {
            ids.add(product.getRealmId());
        }
        return ids;
    }

    @Test
    public void andBindsTighterThanOrAndNotNegatesTheNextConditionOrGroup() {
        // a OR (b AND price > 0): 2, 4 (a) and 1 is b but price 0.
        assertEquals(List.of(2L, 4L), ids(realm.where(Product.class).equalTo("shortDescription", "a").or()
                .equalTo("shortDescription", "b").greaterThan("price", 0).findAll()));
        // not() before a group negates the whole group. Neither "a" nor "b", case-sensitive,
        // leaves c (id 3) and B (id 5).
        assertEquals(List.of(3L, 5L), ids(realm.where(Product.class).not().beginGroup().equalTo("shortDescription", "a")
                .or().equalTo("shortDescription", "b").endGroup().findAll()));
        // Ignoring case, "B" matches ids 1 and 5, returned in table order.
        assertEquals(List.of(1L, 5L), ids(realm.where(Product.class).equalTo("shortDescription", "B", false).findAll()));
        // where() on results narrows them further. contains is case-sensitive by default, so only
        // id 1 matches, not id 5's "B".
        assertEquals(List.of(1L), ids(realm.where(Product.class).findAll().where().contains("shortDescription", "b").findAll()));
    }

    @Test
    public void badQueriesAreRefused() {
        // Each message is matched as a substring against the query at the same index.
        String[] expected = {"type mismatch", "does not exist", "is no link", "Missing right-hand side", "Missing endGroup"};
        // The first three queries fail as the bad condition is added. The last two fail only when
        // run: a dangling or() at findAll and an unclosed group at findFirst.
        Runnable[] queries = {
                () -> realm.where(Product.class).equalTo("price", "1"),
                () -> realm.where(Product.class).equalTo("nope", 1),
                () -> realm.where(Product.class).equalTo("price.id", 1),
                () -> realm.where(Product.class).equalTo("price", 1).or().findAll(),
                () -> realm.where(Product.class).beginGroup().equalTo("price", 1).findFirst()};
        for (int i = 0; i < queries.length; i++) {
            try {
                queries[i].run();
                fail(expected[i]);
            } catch (IllegalArgumentException | UnsupportedOperationException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(expected[i]));
            }
        }
    }

    @Test
    public void sortsByKeysInOrderAndKeepsTableOrderOnTies() {
        // Case-sensitive order puts "B" before lowercase, giving B(5), a(2), a(4), b(1), c(3). The
        // tied "a" entries stay in table order.
        assertEquals(List.of(5L, 2L, 4L, 1L, 3L), ids(realm.where(Product.class).findAllSorted("shortDescription")));
        // Favorites come first under the descending first key, which puts 3 first. The rest follow
        // by ascending description, the same as the single-key sort.
        assertEquals(List.of(3L, 5L, 2L, 4L, 1L), ids(realm.where(Product.class).findAllSorted(
                new String[]{"favoritedInInventory", "shortDescription"}, new boolean[]{false, true})));
        assertEquals(List.of(5L, 4L, 3L, 2L, 1L), ids(realm.where(Product.class).findAllSorted("price", false)));
    }

    @Test
    public void nullLinksNeverMatchAndNotTurnsThemIn() {
        realm.beginTransaction();
        realm.createObject(Transaction.class).setRealmId(1);
        Transaction withCustomer = realm.createObject(Transaction.class);
        withCustomer.setRealmId(2);
        // A new Customer's name matches "" below, so its default name is the empty string.
        withCustomer.setCustomer(realm.createObject(Customer.class));
        realm.commitTransaction();
        // Transaction 1 has no customer and does not match. Only transaction 2 does.
        assertEquals(1, realm.where(Transaction.class).equalTo("customer.name", "").findAll().size());
        // not() turns the null-link transaction 1 into a match.
        assertEquals(1, realm.where(Transaction.class).not().equalTo("customer.name", "").findFirst().getRealmId());
    }

    @Test
    public void resultsFollowCommitsAndDropRemovedObjectsAtOnce() {
        // Prices above 250 are ids 4 (300) and 5 (400).
        RealmResults<Product> cheap = realm.where(Product.class).greaterThan("price", 250).findAll();
        assertEquals(2, cheap.size());
        realm.beginTransaction();
        cheap.get(0).setPrice(0);
        // A field change inside the transaction does not refilter the results yet.
        assertEquals(2, cheap.size());
        // Removing through the results deletes id 5 from the realm and drops it from the list at
        // once.
        cheap.remove(1);
        assertEquals(1, cheap.size());
        realm.commitTransaction();
        // The commit refilters, and id 4, now priced 0, drops out.
        assertEquals(0, cheap.size());
        assertEquals(4, realm.where(Product.class).findAll().size());
    }

    @Test
    public void misuseFailsAsRealmDoes() throws Exception {
        realm.beginTransaction();
        try {
            // Product id 1 already exists from @Before, so creating it again by primary key is
            // refused.
            realm.createObject(Product.class, 1L);
            fail();
        } catch (RealmException expected) {
            assertTrue(expected.getMessage().contains("already exists"));
        }
        try {
            realm.beginTransaction();
            fail();
        } catch (IllegalStateException expected) {
            // nested
        }
        try {
            realm.where(Product.class).findFirst().setShortDescription(null);
            fail();
        } catch (IllegalArgumentException expected) {
            // Realm 0.80 stores no null strings
        }
        // Nothing was written in this transaction, so cancelling leaves the five products.
        realm.cancelTransaction();
        final Product product = realm.where(Product.class).findFirst();
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        // The managed product was read on the test thread, so touching it from another thread must
        // throw. The error is captured because a failure thrown on that thread would not fail the
        // test.
        Thread other = new Thread(() -> {
            try {
                product.getPrice();
            } catch (Throwable e) {
                error.set(e);
            }
        });
        other.start();
        // join makes sure the other thread has finished before its recorded error is checked.
        other.join();
        assertTrue(error.get() instanceof IllegalStateException);
    }
}
