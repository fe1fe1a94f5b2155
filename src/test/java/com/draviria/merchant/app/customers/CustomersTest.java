/*
 * Exercises the customer list, details and edit screens and the cash checkout's customer picker
 * against the backend, each test with a fresh merchant session started in setUp and stopped in
 * tearDown. pulledList is the common entry: it signs in from the list activity, pulls to refresh
 * and waits for the spinner to stop, so the local store holds the backend's customers. create
 * fills the edit form's first new e-mail and phone rows, saves, and returns the result intent
 * carrying the new customer's local id. Tests then read customers back through the list fragment's
 * CustomerManager and the backend's stored JSON through the session's server.
 */
package com.draviria.merchant.app.customers;

import static com.draviria.merchant.app.common.MerchantSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.checkout.CashCheckoutActivity;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.views.widgets.MaterialAutoCompleteTextView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The customer screens, started as Android starts them, for a merchant signed in to its shop. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Set in setUp before each test, so tearDown can always stop it.
     */
    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /** The customer list, signed in, after the pull-to-refresh that downloads the shop's customers. */
    private CustomerListFragment pulledList() {
        // setup() resumes the activity, which signing in needs before the account picker can
        // start.
        CustomerListActivity activity = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        mSession.signInToShop(activity);
        final CustomerListFragment list = (CustomerListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.customer_list_fragment);
        // pull sets the spinner on and calls the listener directly; the spinner going off marks
        // the end of the download.
        MerchantSession.pull(activity.findViewById(R.id.swipe_refresh));
        waitFor(() -> !list.mSwipeRefresh.isRefreshing());
        return list;
    }

    private static List<String> names(CustomerListFragment list) {
        // Reads names in adapter order, so the result reflects whatever search filter is applied.
        CustomerItemAdapter adapter = (CustomerItemAdapter) list.mRecycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    private static Customer customerNamed(CustomerManager manager, String name) {
        // Returns the first customer with exactly that name, or null when none matches.
        for (Customer c : manager.getCustomers()) if (name.equals(c.getName())) return c;
        return null;
    }

    /**
     * Sets the text directly; no key events reach the field.
     */
    private static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    /** Creates a customer on a started EditCustomerActivity: name, e-mail and phone typed, then Save. */
    private static Intent create(Activity edit, String name, String email, String phone) {
        EditCustomerFragment form = (EditCustomerFragment) ((BaseActivity) edit).getSupportFragmentManager().findFragmentById(R.id.edit_customer_fragment);
        form.mName.setText(name);
        // A fresh form shows one blank new-e-mail row and one blank new-phone row, filled here at
        // index 0.
        type(form.mNewEmailContainer.getChildAt(0), R.id.email, email);
        type(form.mNewPhonesContainer.getChildAt(0), R.id.phone, phone);
        shadowOf(edit).clickMenuItem(R.id.action_save_customer);
        // Saving finishes the activity only after the customer is stored, so the result is read
        // after isFinishing turns true.
        waitFor(edit::isFinishing);
        return shadowOf(edit).getResultIntent();
    }

    @Test
    public void listShowsTheBackendsCustomersAndSearchesThemByName() {
        // Added on the backend only; they reach the local list through the pull in pulledList.
        mSession.server.addCustomer(mSession.shopId, "Anna", "anna@mail.test", null);
        mSession.server.addCustomer(mSession.shopId, "Bruno", null, "5512345678");
        mSession.server.addCustomer(mSession.shopId, "Joanna", "jo@mail.test", null);
        CustomerListFragment list = pulledList();
        assertEquals(3, names(list).size());
        assertTrue(names(list).containsAll(java.util.Arrays.asList("Anna", "Bruno", "Joanna")));

        Toolbar toolbar = (Toolbar) list.getActivity().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Filtering happens as the query changes, without submit: "nna" matches Anna and Joanna
        // but not Bruno, and list order is kept.
        search.setQuery("nna", false);
        assertEquals(java.util.Arrays.asList("Anna", "Joanna"), names(list));
        // The empty label is hidden while rows match and shown once "Zoe" matches none.
        assertEquals(View.GONE, list.mEmptyCustomersLabel.getVisibility());
        search.setQuery("Zoe", false);
        assertEquals(0, names(list).size());
        assertEquals(View.VISIBLE, list.mEmptyCustomersLabel.getVisibility());
    }

    @Test
    public void detailsShowTheCustomersContactsAndTransactions() {
        long anna = mSession.server.addCustomer(mSession.shopId, "Anna", "anna@mail.test", "5512345678");
        // One transaction is tied to Anna; the other carries customer id 0, so it must not show in
        // her details.
        mSession.server.addTransaction(mSession.shopId, anna, 1, 12550, System.currentTimeMillis() / 1000);
        mSession.server.addTransaction(mSession.shopId, 0, 0, 900, System.currentTimeMillis() / 1000);
        CustomerListFragment list = pulledList();
        // The shop's sales come down as the transaction history downloads them.
        CustomerDetailsFragment injected = new CustomerDetailsFragment();
        // The fragment is never attached; injecting it only gives the test a TransactionManager
        // from the app's component.
        App.component().inject(injected);
        AtomicBoolean done = new AtomicBoolean();
        // True means the sync started; its callback sets the flag the wait below polls.
        assertTrue(injected.mTransactionManager.synchronizeDownstream(r -> done.set(true)));
        waitFor(done::get);

        Customer customer = customerNamed(list.mCustomerManager, "Anna");
        // Details are opened by the local Realm id, not the backend id.
        Intent open = new Intent().putExtra(CustomerDetailsActivity.EXTRA_CUSTOMER_ID, customer.getRealmId());
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class, open).setup().get();
        CustomerDetailsFragment details = (CustomerDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.customer_details_fragment);
        assertEquals("Anna", activity.getTitle().toString());
        assertEquals("anna@mail.test", ((TextView) details.mEmailContainer.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals("5512345678", ((TextView) details.mPhoneNumberContainer.getChildAt(0).findViewById(R.id.label)).getText().toString());
        // Only Anna's transaction is listed, which also makes the label above the list visible.
        assertEquals(1, details.mTransactionsContainer.getChildCount());
        assertEquals(View.VISIBLE, details.mTransactionsLabel.getVisibility());
        // An update of the shown customer redraws it without doubling its rows.
        details.mBus.post(new CustomerManager.CustomerUpdatedEvent(customer.getRealmId()));
        assertEquals(1, details.mTransactionsContainer.getChildCount());
    }

    @Test
    public void aCustomerCreatedAndEditedIsSavedLocallyAndOnTheBackend() {
        CustomerListFragment list = pulledList();
        Activity edit = Robolectric.buildActivity(EditCustomerActivity.class).setup().get();
        // Both an e-mail and a phone are given, so the customer gets two contacts.
        Intent result = create(edit, "Carla", "carla@mail.test", "5598765432");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Customer carla = list.mCustomerManager.getCustomer(result.getLongExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, -1));
        assertEquals("Carla", carla.getName());
        assertEquals(2, carla.getContacts().size());
        // Also found by scanning every customer, so it is listed in the manager and not only
        // reachable by id.
        assertEquals("Carla", customerNamed(list.mCustomerManager, "Carla").getName());

        // Edit: the stored e-mail changed and a second phone added.
        Intent open = new Intent().putExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, carla.getRealmId());
        Activity again = Robolectric.buildActivity(EditCustomerActivity.class, open).setup().get();
        EditCustomerFragment form = (EditCustomerFragment) ((BaseActivity) again).getSupportFragmentManager().findFragmentById(R.id.edit_customer_fragment);
        assertEquals("Carla", form.mName.getText().toString());
        // The stored e-mail sits in mEmailContainer, while mNewPhonesContainer still offers a
        // blank row for another phone.
        type(form.mEmailContainer.getChildAt(0), R.id.email, "carla@work.test");
        type(form.mNewPhonesContainer.getChildAt(0), R.id.phone, "5511112222");
        shadowOf(again).clickMenuItem(R.id.action_save_customer);
        waitFor(again::isFinishing);
        List<String> contacts = new ArrayList<>();
        for (CustomerContact c : list.mCustomerManager.getCustomer(carla.getRealmId()).getContacts()) {
            // Each contact holds either an e-mail or a phone, the other reading "", so the set one
            // is taken; the expected order is edited e-mail, original phone, new phone.
            contacts.add(c.getEmail().isEmpty() ? c.getMobilePhone() : c.getEmail());
        }
        assertEquals("[carla@work.test, 5598765432, 5511112222]", contacts.toString());

        // The app's data sync (BaseActivity.syncData: services, then TransferManager.syncAll) uploads it.
        ReflectionHelpers.callInstanceMethod(BaseActivity.class, list.getActivity(), "syncData");
        // Waits for both sides: the backend holding a customer and the local record getting a
        // backend id, which stays 0 until the upload answers.
        waitFor(() -> !mSession.server.stored("customers", mSession.shopId).isEmpty()
                && list.mCustomerManager.getCustomer(carla.getRealmId()).getId() != 0);
        ObjectNode stored = mSession.server.stored("customers", mSession.shopId).get(0);
        assertEquals("Carla", stored.get("name").asText());
        List<String> remote = new ArrayList<>();
        // path("email").asText("") gives "" when the key is absent, so remote contacts reduce the
        // same way as local ones and are compared in order.
        for (JsonNode c : stored.get("contacts")) remote.add(c.path("email").asText("").isEmpty() ? c.get("mobile_phone").asText() : c.get("email").asText());
        assertEquals(contacts, remote);
    }

    @Test
    public void cashCheckoutsAddNewRowCreatesTheCustomerAndAttachesItToTheSale() {
        pulledList();
        Activity checkout = Robolectric.buildActivity(CashCheckoutActivity.class, new Intent().putExtra("amount", 50d)).setup().get();
        MaterialAutoCompleteTextView search = (MaterialAutoCompleteTextView) checkout.findViewById(R.id.choose_customer);
        ((android.widget.Filterable) search.getAdapter()).getFilter().filter("Dora");
        waitFor(() -> search.getAdapter().getCount() == 1);
        // The row is built with no view to reuse, under the field's parent, so its button can be
        // clicked.
        View addNew = search.getAdapter().getView(0, null, (ViewGroup) search.getParent());
        addNew.findViewById(R.id.btn_add_new).performClick();

        // The edit screen is started for result, which is how the checkout gets the new customer
        // back.
        ShadowActivity.IntentForResult started = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(EditCustomerActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditCustomerActivity.class, started.intent).setup().get();
        // The empty phone is dropped, leaving Dora with just the e-mail.
        Intent result = create(edit, "Dora", "dora@mail.test", "");
        // Delivering the result makes the checkout show the customer's name and reveal the
        // selected-customer box.
        shadowOf(checkout).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("Dora", ((TextView) checkout.findViewById(R.id.customer_name)).getText().toString());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.selected_customer_container).getVisibility());
    }

    /**
     * Search is Realm's case-sensitive contains(); the list hides customers whose name is empty;
     * the form stores contacts as typed (it checks no e-mail form) and drops empty ones. Realm 0.80
     * keeps no null strings: an unset e-mail or phone reads "".
     */
    @Test
    public void searchAndContactRules() {
        mSession.server.addCustomer(mSession.shopId, "Anna", null, null);
        CustomerListFragment list = pulledList();
        // Lower-case "ann" misses Anna while "Ann" finds her.
        assertEquals(0, list.mCustomerManager.getCustomers("ann").size());
        assertEquals(1, list.mCustomerManager.getCustomers("Ann").size());

        // An empty name is saved but kept out of the list, as the next checks show.
        Intent nameless = create(Robolectric.buildActivity(EditCustomerActivity.class).setup().get(), "", "nobody@mail.test", "");
        Customer stored = list.mCustomerManager.getCustomer(nameless.getLongExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, -1));
        assertNotNull("created, but not listed", stored);
        assertEquals("[Anna]", names(list).toString());
        // With no name, the short name falls back to the e-mail.
        assertEquals("nobody@mail.test", list.mCustomerManager.getShortName(stored));

        Intent odd = create(Robolectric.buildActivity(EditCustomerActivity.class).setup().get(), "Eve", "not-an-email", "");
        Customer eve = list.mCustomerManager.getCustomer(odd.getLongExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, -1));
        assertEquals(1, eve.getContacts().size());
        assertEquals("not-an-email", eve.getContacts().get(0).getEmail());
        // The unset phone reads "" rather than null.
        assertEquals("", eve.getContacts().get(0).getMobilePhone());
        // The symbol is the name's first letter, "E" for Eve.
        assertEquals("E", list.mCustomerManager.getSymbol(eve));

        // Clearing new phones above the last one keeps the last one's number.
        Activity edit = Robolectric.buildActivity(EditCustomerActivity.class).setup().get();
        EditCustomerFragment form = (EditCustomerFragment) ((BaseActivity) edit).getSupportFragmentManager().findFragmentById(R.id.edit_customer_fragment);
        form.mName.setText("Fay");
        for (String phone : new String[]{"5511111111", "5522222222", "5533333333"}) {
            // Typing into the last row makes the form add another, so the three numbers land in
            // rows 0, 1 and 2.
            type(form.mNewPhonesContainer.getChildAt(form.mNewPhonesContainer.getChildCount() - 1), R.id.phone, phone);
        }
        type(form.mNewPhonesContainer.getChildAt(0), R.id.phone, "");
        // With rows 0 and 1 cleared, only the third number survives the save as Fay's single
        // contact.
        type(form.mNewPhonesContainer.getChildAt(1), R.id.phone, "");
        shadowOf(edit).clickMenuItem(R.id.action_save_customer);
        waitFor(edit::isFinishing);
        Customer fay = list.mCustomerManager.getCustomer(shadowOf(edit).getResultIntent().getLongExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, -1));
        assertEquals(1, fay.getContacts().size());
        assertEquals("5533333333", fay.getContacts().get(0).getMobilePhone());
    }
}
