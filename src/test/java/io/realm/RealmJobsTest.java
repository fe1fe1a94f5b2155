/*
 * Exercises the Realm API the way the app's managers use it, on a realm file named "shop.1.realm"
 * opened from the application context before each test and closed after it. storeSale builds a
 * full, linked sale inside an open write transaction. The tests then read it back through links,
 * query with the managers' chains, change and delete objects, import JSON, and check the failures
 * for writes outside a transaction and for an unreadable file. Writes happen only between
 * beginTransaction and commitTransaction, and cancelTransaction rolls them back.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.JsonReader;

import org.robolectric.RuntimeEnvironment;

import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.models.CashAdvanceSchedule;
import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.models.Merchant;
import com.draviria.merchant.app.models.PhoneNumber;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs the app does with Realm, on the application context, with the queries of its managers. */
@RunWith(RobolectricTestRunner.class)
public class RealmJobsTest {
    private Context context;
    private Realm realm;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // Opening by file name. Asking again for the same name on this thread returns this same
        // instance.
        realm = Realm.getInstance(context, "shop.1.realm");
    }

    @After
    public void close() {
        realm.close();
    }

    /** A sale as TransactionManager stores it: customer with contacts, cart with items, card, event. */
    private Transaction storeSale(long realmId, String customerName, String email, String itemDescription, long added) {
        // Must run inside a write transaction, since createObject outside one throws
        // IllegalStateException. Child ids are realmId plus a fixed offset, so sale 2 gets
        // customer 102, product 202, cart 302, card 402, event 502 and item 602.
        Customer customer = realm.createObject(Customer.class);
        customer.setRealmId(realmId + 100);
        customer.setName(customerName);
        CustomerContact contact = realm.createObject(CustomerContact.class);
        contact.setEmail(email);
        customer.getContacts().add(contact);
        Product product = realm.createObject(Product.class);
        product.setRealmId(realmId + 200);
        product.setShortDescription(itemDescription);
        // The second constructor argument is the quantity, which the query on product 202 later
        // reads back as 2.
        CartItem newItem = new CartItem(250, 2, itemDescription, product, 1);
        newItem.setRealmId(realmId + 600);
        // The item is built unmanaged and copied in. Only the returned managed copy is linked into
        // the cart.
        CartItem item = realm.copyToRealm(newItem);
        Cart cart = realm.createObject(Cart.class);
        cart.setRealmId(realmId + 300);
        cart.getItems().add(item);
        CreditCard card = realm.createObject(CreditCard.class);
        card.setRealmId(realmId + 400);
        card.setMaskedPan("4111********1111");
        Property property = realm.createObject(Property.class);
        // The id joins type, sale id and a suffix, giving "TransactionEvent:1:auth" for sale 1.
        property.setId("TransactionEvent:" + realmId + ":auth");
        property.setValue("A1");
        TransactionEvent event = realm.createObject(TransactionEvent.class);
        event.setRealmId(realmId + 500);
        event.getProperties().add(property);
        // The same card is linked from both the event and the transaction, so either path reaches
        // one object.
        event.setUsedCard(card);
        Transaction transaction = realm.createObject(Transaction.class);
        transaction.setRealmId(realmId);
        transaction.setCustomer(customer);
        transaction.setCart(cart);
        transaction.getCards().add(card);
        transaction.getEvents().add(event);
        // Epoch milliseconds. The tests use it for newest-first sorting and the between range.
        transaction.setAdded(new Date(added));
        transaction.setAmount(500);
        return transaction;
    }

    @Test
    public void opensTheDefaultAndANamedRealm() {
        Realm defaultRealm = Realm.getInstance(context);
        try {
            // The no-name overload opens a separate instance backed by default.realm in the files
            // directory.
            assertNotSame(defaultRealm, realm);
            assertTrue(new File(context.getFilesDir(), "default.realm").exists());
            assertTrue(realm.getPath().endsWith("shop.1.realm"));
            // The repeated getInstance is balanced by the close just after it. The original
            // instance is closed in @After.
            assertSame(realm, Realm.getInstance(context, "shop.1.realm"));
            realm.close();
        } finally {
            defaultRealm.close();
        }
    }

    @Test
    public void writesEachModelWithLinksAndReadsThemBack() {
        realm.beginTransaction();
        storeSale(1, "Ana", "ana@example.com", "Coffee", 1000);
        Shop shop = realm.createObject(Shop.class);
        Address address = realm.createObject(Address.class);
        PhoneNumber phone = realm.createObject(PhoneNumber.class);
        phone.setNumber("555-1234");
        address.getTelephones().add(phone);
        shop.setAddress(address);
        CashAdvance advance = realm.createObject(CashAdvance.class);
        CashAdvanceSchedule schedule = realm.createObject(CashAdvanceSchedule.class);
        schedule.setAmount(12.5);
        advance.getSchedule().add(schedule);
        realm.createObject(Merchant.class).setName("Bob");
        realm.createObject(AirtimeProduct.class).setProviderProduct("Telcel");
        realm.commitTransaction();

        // realmId is a long field, so the query value is given as 1L.
        Transaction found = realm.where(Transaction.class).equalTo("realmId", 1L).findFirst();
        assertEquals("Ana", found.getCustomer().getName());
        assertEquals("ana@example.com", found.getCustomer().getContacts().get(0).getEmail());
        assertEquals("Coffee", found.getCart().getItems().get(0).getProduct().getShortDescription());
        assertEquals("A1", found.getEvents().get(0).getProperties().get(0).getValue());
        assertEquals(found.getCards().get(0), found.getEvents().get(0).getUsedCard());
        assertEquals("555-1234", realm.where(Shop.class).findFirst().getAddress().getTelephones().get(0).getNumber());
        assertEquals(12.5, realm.where(CashAdvance.class).findFirst().getSchedule().get(0).getAmount(), 0);
        assertEquals("Bob", realm.where(Merchant.class).findFirst().getName());
        // The false argument makes the match case-insensitive, so "TELCEL" finds the stored
        // "Telcel".
        assertEquals(1, realm.where(AirtimeProduct.class).equalTo("providerProduct", "TELCEL", false).findAll().size());
    }

    @Test
    public void queriesAsTheManagersDo() {
        realm.beginTransaction();
        storeSale(1, "Ana", "ana@example.com", "Coffee", 1000);
        // Added times are 1000, 3000 and 2000 for sales 1, 2 and 3. Only sale 2 is type 4, and
        // sale 3's customer has an empty name.
        storeSale(2, "Luis", "luis@example.com", "Tea", 3000).setType(4);
        storeSale(3, "", "x@example.com", "Cake", 2000);
        realm.commitTransaction();

        // TransactionManager.getTransactions(query): any path may match, newest first.
        List<Transaction> byText = realm.where(Transaction.class)
                .contains("customer.name", "LUIS", false).or()
                .contains("customer.contacts.email", "ana@", false).or()
                .contains("cart.items.description", "cake", false)
                .findAllSorted("added", false);
        // Luis matches by name, Ana by email, and sale 3 by "Cake" against "cake", all ignoring
        // case. Sorting by added descending then gives 3000, 2000 and 1000, that is sales 2, 3 and
        // 1.
        assertEquals(3, byText.size());
        assertEquals(2, byText.get(0).getRealmId());
        assertEquals(3, byText.get(1).getRealmId());
        // CustomerManager.getCustomers(): name is not empty.
        assertEquals(2, realm.where(Customer.class).not().equalTo("name", "").findAll().size());
        // TransactionManager credit sales and aggregation by day.
        assertEquals(2, realm.where(Transaction.class).equalTo("type", 4).findAllSorted("added", false).get(0).getRealmId());
        // Both bounds are inclusive: sales at 1000 and 2000 count, and the one at 3000 does not.
        assertEquals(2, realm.where(Transaction.class).between("added", new Date(1000), new Date(2000)).findAllSorted("added").size());
        // TransactionTransfer new entities: not().greaterThan("id", 0).
        assertEquals(3, realm.where(Transaction.class).equalTo("dirty", false).not().greaterThan("id", 0).findAll().size());
        // ProductManager.getProducts(searchable) with the grouped condition and the two-key sort.
        List<Product> products = realm.where(Product.class).beginGroup().equalTo("showInInventory", false)
                .contains("shortDescription", "C", false).endGroup()
                .findAllSorted(new String[]{"favoritedInInventory", "shortDescription"}, new boolean[]{false, true});
        // No product has showInInventory set, so all pass that test, and "C" matches Coffee and
        // Cake but not Tea. favoritedInInventory is false for both, so the ascending description
        // key puts Cake first.
        assertEquals("Cake", products.get(0).getShortDescription());
        assertEquals(2, products.size());
        // ProductManager: a product still in a cart is found through the link.
        assertEquals(2, realm.where(CartItem.class).equalTo("product.realmId", 202L).findFirst().getQuantity());
    }

    @Test
    public void changesAndDeletes() {
        realm.beginTransaction();
        Transaction sale = storeSale(1, "Ana", "ana@example.com", "Coffee", 1000);
        realm.commitTransaction();
        // Managed objects stay readable after commit. They are fetched here and changed in the
        // next transaction.
        Cart cart = sale.getCart();
        CartItem item = cart.getItems().get(0);
        Product product = item.getProduct();

        realm.beginTransaction();
        product.setPrice(990);
        item.setQuantity(5);
        realm.commitTransaction();
        // 201 is sale 1's product id, as 1 plus 200.
        assertEquals(990, realm.where(Product.class).equalTo("realmId", 201L).findFirst().getPrice());
        assertEquals(5, realm.where(CartItem.class).findFirst().getQuantity());

        realm.beginTransaction();
        product.removeFromRealm();
        // Removing the product clears the item's link to it at once, before commit.
        assertNull(item.getProduct());
        item.removeFromRealm();
        realm.commitTransaction();
        assertFalse(item.isValid());
        // Removing the item also drops it from the cart's list.
        assertEquals(0, cart.getItems().size());
        assertEquals(0, realm.where(CartItem.class).findAll().size());
    }

    @Test
    public void importsFromJsonAsRealmJsonImplDoes() throws Exception {
        // RealmJsonImpl is reachable from this test because the test lives in the io.realm
        // package.
        RealmJsonImpl json = new RealmJsonImpl();
        realm.beginTransaction();
        // The nested address and telephones are created as linked objects from the JSON, each with
        // its own realmId.
        json.createOrUpdateUsingJsonObject(Shop.class, realm, new JSONObject(
                "{\"realmId\":7,\"name\":\"Corner\",\"address\":{\"realmId\":8,\"street\":\"Main\","
                        + "\"telephones\":[{\"realmId\":9,\"number\":\"555\"}]}}"), true);
        // The same realmId 7 with update set changes the existing Shop rather than adding one. The
        // address it leaves out stays linked, as the later checks show.
        json.createOrUpdateUsingJsonObject(Shop.class, realm, new JSONObject("{\"realmId\":7,\"name\":\"Corner 2\"}"), true);
        // An update that leaves "added" out keeps the stored date.
        for (Class<? extends RealmObject> type : new Class[]{Transaction.class, TransactionEvent.class}) {
            // The date is given as an epoch-millisecond number. The second call for the same id
            // omits it and must not clear it.
            json.createOrUpdateUsingJsonObject(type, realm, new JSONObject("{\"realmId\":3,\"added\":1425204000000}"), true);
            json.createOrUpdateUsingJsonObject(type, realm, new JSONObject("{\"realmId\":3}"), true);
        }
        // The stream form parses the date from an ISO-8601 string. It must give the same
        // millisecond value as the number used above.
        TransactionEvent event = json.createUsingJsonStream(TransactionEvent.class, realm,
                new JsonReader(new StringReader("{\"realmId\":5,\"event\":\"auth\",\"added\":\"2015-03-01T10:00:00Z\"}")));
        realm.commitTransaction();

        Shop shop = realm.where(Shop.class).findFirst();
        assertEquals(1, realm.where(Shop.class).findAll().size());
        assertEquals("Corner 2", shop.getName());
        assertEquals("555", shop.getAddress().getTelephones().get(0).getNumber());
        assertEquals(1425204000000L, event.getAdded().getTime());
        assertEquals(1425204000000L, realm.where(Transaction.class).equalTo("realmId", 3).findFirst().getAdded().getTime());
        assertEquals(1425204000000L, realm.where(TransactionEvent.class).equalTo("realmId", 3).findFirst().getAdded().getTime());
    }

    @Test
    public void writeOutsideATransactionFailsAndCancelUndoes() {
        realm.beginTransaction();
        Product product = realm.createObject(Product.class);
        product.setShortDescription("Coffee");
        realm.commitTransaction();
        try {
            // A setter outside a transaction throws IllegalStateException and leaves the stored
            // value as it was.
            product.setShortDescription("Tea");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Coffee", product.getShortDescription());
        }
        try {
            // Creating objects is refused outside a transaction too.
            realm.createObject(Product.class);
            fail();
        } catch (IllegalStateException expected) {
            // as Realm's
        }
        realm.beginTransaction();
        product.setShortDescription("Tea");
        product.removeFromRealm();
        realm.createObject(Product.class);
        // Rolls back the rename, the removal and the new object together, leaving the one product
        // named "Coffee".
        realm.cancelTransaction();
        assertEquals("Coffee", product.getShortDescription());
        assertEquals(1, realm.where(Product.class).findAll().size());
    }

    @Test
    public void unreadableFileNeedsMigrationAsRealmManagerExpects() throws Exception {
        File file = new File(context.getFilesDir(), "shop.2.realm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Bytes that are not a Realm file. Opening them must ask for a migration, and the
            // recovery expected is to delete the file and open again, which gives an empty realm.
            out.write("old format".getBytes("UTF-8"));
        }
        try {
            Realm.getInstance(context, "shop.2.realm");
            fail();
        } catch (RealmMigrationNeededException expected) {
            assertTrue(file.delete());
        }
        Realm fresh = Realm.getInstance(context, "shop.2.realm");
        assertEquals(0, fresh.where(Shop.class).findAll().size());
        fresh.close();
    }
}
