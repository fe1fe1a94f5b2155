/*
 * Shows the merchant's customers in a scrolling list, with search, pull-to-refresh and import from
 * the phone's contacts. onCreateView injects dependencies, binds views and wires the list and
 * refresh handlers, then loads the full list. The search box and CustomersUpdatedEvent both funnel
 * into updateCustomers, which reads from CustomerManager and toggles the empty label. Picking a
 * contact opens an external picker, and its result returns through onActivityResult to
 * importContact, which gathers phones and emails for CustomerManager. Bus handlers, registered
 * between onStart and onStop, enable or disable refresh and mirror transfer status in the spinner.
 */
package com.draviria.merchant.app.customers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.RecyclerItemClickListener;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.merchant.app.transfer.TransferResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CustomerListFragment extends BaseFragment implements SearchView.OnQueryTextListener {

  /**
   * Request code that onActivityResult uses to recognise the contact picker's result.
   */
  private static final int REQUEST_PICK_CONTACT = 0;

  @Inject
  EventBus mBus;
  @Inject
  CustomerManager mCustomerManager;

  /**
   * Created in setupCustomers. updateCustomers uses it without a null check, so setupCustomers
   * must run first.
   */
  private CustomerItemAdapter mListAdapter;
  @InjectView(R.id.recycler_view)
  RecyclerView mRecycler;
  @InjectView(R.id.swipe_refresh)
  SwipeRefreshLayout mSwipeRefresh;
  @InjectView(R.id.empty_customers_label)
  TextView mEmptyCustomersLabel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search and
    // import actions would not appear.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_customers, container, false);

    // Injection and view binding must come before setupCustomers and updateCustomers, which use
    // mCustomerManager and the bound views.
    App.component().inject(this);
    ButterKnife.inject(this, view);

    setupCustomers();
    // A null query loads the full, unfiltered list.
    updateCustomers(null);

    return view;
  }

  private void setupCustomers() {
    // The application context, not the activity, backs the layout manager, the adapter and the
    // click listener.
    final Context c = getActivity().getApplicationContext();
    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(c);

    mRecycler.setLayoutManager(mLayoutManager);
    mRecycler.setHasFixedSize(true);

    mListAdapter = new CustomerItemAdapter(c);
    mRecycler.setAdapter(mListAdapter);

    mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

    mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override

      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Once the user starts dragging, the adapter's animations are locked, and nothing in this
        // fragment unlocks them again.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          mListAdapter.setAnimationsLocked(true);
        }
      }
    });

    mRecycler.addOnItemTouchListener(
        new RecyclerItemClickListener(c, new RecyclerItemClickListener.OnItemClickListener() {
          @Override public void onItemClick(View view, int position) {
            // A null item is ignored, so tapping such a position opens no details screen.
            Customer customer = mListAdapter.getItem(position);
            if (customer != null) {
              Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
              // Only the customer's realm id is passed as the extra, not the Customer object.
              intent.putExtra(CustomerDetailsActivity.EXTRA_CUSTOMER_ID, customer.getRealmId());
              BaseActivity.startActivity(getActivity(), intent);
            }
          }
        }));

    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // synchronizeDownstream reports whether a transfer started, and the listener stops the
        // spinner once a result arrives.
        boolean started = mCustomerManager.synchronizeDownstream(new BaseTransfer.OnTransferCompleteListener() {
          @Override
          public void onResult(@NonNull TransferResult result) {
            mSwipeRefresh.setRefreshing(false);
          }
        });

        // When nothing started, the spinner is stopped here and a long toast says that refreshing
        // is not possible.
        if (!started) {
          mSwipeRefresh.setRefreshing(false);
          Toast.makeText(getContext(), getString(R.string.cannot_refresh), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  private void updateCustomers(@Nullable String query) {
    List<Customer> customers;
    // Null and empty both mean no filter. For example, clearing the search box sends "" and shows
    // every customer.
    if (query == null || query.isEmpty()) {
      customers = mCustomerManager.getCustomers();
    } else {
      customers = mCustomerManager.getCustomers(query);
    }

    mListAdapter.updateItems(customers);
    // The whole list is redrawn, not individual rows.
    mListAdapter.notifyDataSetChanged();

    // The empty label shows only when the result holds zero customers, for example when a query
    // matches nothing. Otherwise the label is GONE, so it takes no space.
    mEmptyCustomersLabel.setVisibility(customers.size() == 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning false leaves submit handling to the SearchView, because filtering already happens
    // on every text change.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String query) {
    // Filters on each keystroke and reports the change as handled.
    updateCustomers(query);
    return true;
  }

  private void importContact(Uri uri) {
    Cursor c = null;
    try {
      // Queries the picked contact URI for all columns. Only the first row is read below.
      c = getActivity().getContentResolver().query(uri, null, null, null, null);

      List<String> retrievedEmails = new ArrayList<>();
      List<String> retrievedPhones = new ArrayList<>();

      if (c != null) {
        if (c.moveToFirst()) {
          // This id links the contact to its phone and email rows, which are queried below.
          String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
          String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
          String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

          // Phone rows are read only when the contact's has-number flag equals "1", ignoring case.
          if (hasPhone.equalsIgnoreCase("1")) {
            Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ id }, null);
            if (phones != null) {
              while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                retrievedPhones.add(phoneNumber);
              }
              phones.close();
            }
          }

          // Emails are queried whatever the flags say, so a contact without any gives an empty
          // list.
          Cursor emails = getActivity().getContentResolver()
              .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                  ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{ id }, null);
          if (emails != null) {
            int emailIdx = emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA);
            while (emails.moveToNext()) {
              retrievedEmails.add(emails.getString(emailIdx));
            }
            emails.close();
          }

          // The customer is added even when both lists are empty, with just the name.
          mCustomerManager.addCustomer(name, retrievedPhones, retrievedEmails);

          System.out.println("name is:" + name);
          System.out.println("emails are :" + TextUtils.join(",", retrievedEmails));
          System.out.println("phones are :" + TextUtils.join(",", retrievedPhones));
        }
      }
    } catch (Exception ex) {
      // A failure before addCustomer is logged together with the URI and then swallowed, so no
      // customer is added and the user sees no message.
      Timber.e(ex, "Error importing contact \"%s\"", uri);
    } finally {
      // The main cursor is closed whether reading succeeded or threw.
      if (c != null) {
        c.close();
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_customer_list, menu);
    ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Starts as true so the import item counts as handled even when no activity is attached and no
    // picker opens.
    boolean result = true;

    switch (item.getItemId()) {
      case R.id.action_import_contacts:
        if (hasActivity()) {
          Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(contactPickerIntent, REQUEST_PICK_CONTACT);
        }
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // An import happens only for a successful result of the contact request, so a cancelled picker
    // does nothing.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_PICK_CONTACT) {
        importContact(data.getData());
      }
    }
  }

  /**
   * Going offline disables pull-to-refresh. Coming back online does not re-enable it here, because
   * only OnlineShopAvailableEvent does that.
   */
  public void onEventMainThread(ConnectionManager.ConnectionStateChangedEvent event) {
    if (!event.isOnline) {
      mSwipeRefresh.setEnabled(false);
    }
  }

  /**
   * Logging out likewise disables refresh, and logging in does not re-enable it here.
   */
  public void onEventMainThread(AuthStatusChangedEvent event) {
    if (!event.isLogged) {
      mSwipeRefresh.setEnabled(false);
    }
  }

  public void onEventMainThread(ShopManager.OnlineShopAvailableEvent event) {
    mSwipeRefresh.setEnabled(true);
  }

  /**
   * Any customer update reloads the full list, which drops a search filter that is currently
   * active.
   */
  public void onEventMainThread(CustomerManager.CustomersUpdatedEvent event) {
    updateCustomers(null);
  }

  public void onEventMainThread(TransferManager.TransactionTransferStatusChanged event) {
    // The spinner follows every such transfer event, including transfers not started by
    // pull-to-refresh.
    mSwipeRefresh.setRefreshing(event.started);
  }

  @Override
  public void onStart() {
    super.onStart();
    // registerSticky also delivers the latest sticky event of each subscribed type right away, so
    // the refresh state matches the current status when the fragment starts.
    mBus.registerSticky(this);
  }

  @Override
  public void onStop() {
    // Unregistering before super.onStop stops events from reaching the views while the fragment is
    // stopped.
    mBus.unregister(this);
    super.onStop();
  }
}
