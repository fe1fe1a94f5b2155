/*
 * Stores and edits customers in Realm and prepares their display values. The query methods read
 * through realm(). The display helpers turn a customer's name, contacts and color into a short
 * label, an initial and a tinted circle. The write methods run inside mRealmManager transactions:
 * their run step works on a worker thread, and their onCompleted step refetches by realmId on the
 * main thread before posting a bus event or calling a listener. createCustomer and saveCustomer
 * both pass new contacts to addData, so new contacts are stamped the same way. Downloads go
 * through CustomerTransfer and start only when the user is logged in and online.
 */
package com.draviria.merchant.app.customers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.transfer.services.CustomerTransfer;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class CustomerManager extends BaseManager {

	private final Context mContext;
	private final CustomerTransfer mCustomerTransfer;
	private final AuthManager mAuthManager;
	private final ConnectionManager mConnectionManager;
	private final DisplayUtils mDisplayUtils;
	private final EventBus mBus;
	/**
	 * Resolved once in the constructor; setSymbol uses the light color over dark customer colors
	 * and the dark color over light ones.
	 */
	private final int mTextColorLight;
	private final int mTextColorDark;

	@Inject
	public CustomerManager(Context context,
						   CustomerTransfer customerTransfer,
						   AuthManager authManager,
						   ConnectionManager connectionManager,
						   DisplayUtils displayUtils,
						   EventBus bus) {
		mContext = context;
		mCustomerTransfer = customerTransfer;
		mAuthManager = authManager;
		mConnectionManager = connectionManager;
		mDisplayUtils = displayUtils;
		mBus = bus;
		mTextColorLight = ContextCompat.getColor(context, R.color.text_light);
		mTextColorDark = ContextCompat.getColor(context, R.color.text_dark);
	}

	public Customer getCustomer(long customerId) {
		// Looks the customer up by its realmId field, the same ID the write methods assign with
		// generateId().
		return realm().where(Customer.class).equalTo("realmId", customerId).findFirst();
	}

	public RealmResults<Customer> getCustomers() {
		// Customers whose name equals the empty string are left out of this list.
		return realm().where(Customer.class).not().equalTo("name", "").findAll();
	}

	public List<Customer> getCustomers(String term) {
		// Name substring search with no exclusion of empty names; the live Realm result is
		// returned typed as a List.
		return realm().where(Customer.class).contains("name", term).findAll();
	}

	@Nullable
	public String getShortName(@Nullable Customer customer) {
		String name = null;
		if (customer != null) {
			if (customer.getName() != null && !customer.getName().isEmpty()) {
				name = customer.getName();
			} else if (customer.getContacts() != null && !customer.getContacts().isEmpty()) {
				// An email takes precedence over a phone number
				for (CustomerContact contact : customer.getContacts()) {
					if(contact.getEmail() != null)
					{
						return contact.getEmail();
					}
				}
				for (CustomerContact contact : customer.getContacts()) {
					if(contact.getMobilePhone() != null)
					{
						name = contact.getMobilePhone();
						break;
					}
				}
			}
		}
		return name;
	}

	/**
	 * Only a customer with a non-empty name gets its initial and a contrasting text color.
	 * Otherwise the TextView is left as it was. The circle is tinted in both cases.
	 */
	public void setSymbol(@NonNull TextView symbol, @NonNull ImageView color, @NonNull Customer customer) {
		if (customer.getName() != null && !customer.getName().isEmpty()) {
			int intColor = mDisplayUtils.color(customer.getColor());
			symbol.setText(getSymbol(customer));
			symbol.setTextColor(mDisplayUtils.isColorDark(intColor) ? mTextColorLight : mTextColorDark);
		}
		color.setImageDrawable(getColor(customer));
	}

	@NonNull
	public String getSymbol(@NonNull Customer customer) {
		// Falls back to the first non-null contact email only when the name is null, not when it
		// is empty. Example: name null and email "mia@x" gives "M".
		String symbol = customer.getName();
		if(symbol == null && customer.getContacts() != null && !customer.getContacts().isEmpty())
		{
			for(CustomerContact contact : customer.getContacts())
			{
				if(contact.getEmail() != null)
				{
					symbol = contact.getEmail();
					break;
				}
			}
		}
		return symbol == null ? "?" : symbol.substring(0, 1).toUpperCase();
	}

	@NonNull
	public Drawable getColor(@NonNull Customer customer) {
		// If parsing or applying the customer color throws, the error is logged and the untinted
		// circle is returned instead.
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.circle);
		try {
			drawable.setColorFilter(new PorterDuffColorFilter(mDisplayUtils.color(customer.getColor()), PorterDuff.Mode.MULTIPLY));
		} catch (Exception e) {
			Timber.e(e, "Cannot parse color %s.", customer.getColor());
		}
		return drawable;
	}

	@MainThread
	public void addCustomer(final String name, final List<String> phones, final List<String> emails) {
		// Creates the customer and all its contacts in one transaction, emails first and then
		// phones. Each new object gets its own generateId() and modifiedNow() values. Both lists
		// must be non-null because they are iterated.
		mRealmManager.transaction(new RealmManager.RealmTransaction() {
			@Override
			@WorkerThread
			public void run(Realm realm) {
				Customer customer = realm.createObject(Customer.class);
				RealmList<CustomerContact> contacts = new RealmList<>();
				for (String email : emails) {
					CustomerContact contact = realm.createObject(CustomerContact.class);
					contact.setEmail(email);
					contact.setModified(modifiedNow());
					contact.setRealmId(generateId());
					contacts.add(contact);
				}
				for (String phone : phones) {
					CustomerContact contact = realm.createObject(CustomerContact.class);
					contact.setMobilePhone(phone);
					contact.setModified(modifiedNow());
					contact.setRealmId(generateId());
					contacts.add(contact);
				}
				customer.setModified(modifiedNow());
				customer.setRealmId(generateId());
				customer.setName(name);
				customer.setContacts(contacts);
			}

			@Override
			@MainThread
			public void onCompleted(Realm realm) {
				Timber.i("New cutomer added.");

				// Runs on the main thread after the transaction, so subscribers only hear about
				// the customer once it has been written.
				mBus.post(new CustomersUpdatedEvent());
			}
		});
	}

	public void createCustomer(final String name, final @NonNull LinkedList<CustomerContact> emails, final @NonNull LinkedList<CustomerContact> phones,
							   final @Nullable Listener<Customer> callback) {
		// The worker returns only the new realmId, because Realm objects are confined to the
		// thread that loaded them. onCompleted refetches the customer by that ID on the
		// main-thread Realm. Unlike addCustomer, no bus event is posted.
		mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {
			@Override
			@WorkerThread
			public Long run(@NonNull Realm realm) {
				Customer customer = realm.createObject(Customer.class);
				customer.setName(name);
				customer.setRealmId(generateId());
				customer.setModified(modifiedNow());

				addData(realm, customer, emails, phones);

				return customer.getRealmId();
			}

			@Override
			@MainThread
			public void onCompleted(@NonNull Realm realm, @Nullable Long id) {
				// When the ID is null the failure is logged and callback is never called.
				if (id == null) {
					Timber.e(new Throwable("Got a null ID after customer creation."), "Failed to create customer.");
				} else {
					Customer customer = realm.where(Customer.class).equalTo("realmId", id).findFirst();
					Timber.i("Customer \"%s\" (%s) created.", customer.getName(), customer.getRealmId());
					if (callback != null) {
						callback.onResult(customer);
					}
				}
			}
		});
	}

	@MainThread
	public void saveCustomer(final Customer customer, final String name,
							 final @NonNull LongSparseArray<String> updatedEmails, final @NonNull LinkedList<CustomerContact> newEmails,
							 final @NonNull LongSparseArray<String> updatedPhones, final @NonNull LinkedList<CustomerContact> newPhones,
							 final @Nullable Listener<Customer> callback) {
		// Only the ID crosses to the worker thread, since the passed customer belongs to the main
		// thread's Realm.
		final long customerId = customer.getRealmId();

		mRealmManager.transaction(new RealmManager.RealmTransaction() {
			@Override
			@WorkerThread
			public void run(@NonNull Realm r) {
				// WARNING: We are not using the customer passed as argument.
				// Because customer comes from the main thread (it was queried there), we have to copy it to the background thread.
				// If we created a local copy instead, we'd have to copy data to the main thread after saving.
				// Since we are not interested in copying that data, we refetch the object on the heavy duty thread and not on the main one.
				Customer customer = r.where(Customer.class).equalTo("realmId", customerId).findFirst();

				// Check name for changes
				if (!name.equals(customer.getName())) {
					// name must be non-null. An unchanged name leaves the modified stamp alone.
					customer.setName(name);
					customer.setModified(modifiedNow());
				}

				// Check modified emails and phones for changes
				for (CustomerContact contact : customer.getContacts()) {
					// updatedEmails and updatedPhones are keyed by contact realmId. A contact with
					// no entry, or whose value matches the stored one, is left untouched. Keys for
					// other customers' contacts are ignored. Each real change stamps both the
					// contact and the customer. Example: map {7 → "x@y"} with contact 7 holding
					// "old@y" updates only contact 7.
					if (updatedEmails.get(contact.getRealmId()) != null) {
						String email = updatedEmails.get(contact.getRealmId());
						if (!email.equals(contact.getEmail())) {
							contact.setEmail(email);
							contact.setModified(modifiedNow());

							customer.setModified(modifiedNow());

							Timber.i("Updated contact %s with email <%s>.", contact.getRealmId(), email);
						}
					}
					if (updatedPhones.get(contact.getRealmId()) != null) {
						String phone = updatedPhones.get(contact.getRealmId());
						if (!phone.equals(contact.getMobilePhone())) {
							contact.setMobilePhone(phone);
							contact.setModified(modifiedNow());

							customer.setModified(modifiedNow());

							Timber.i("Updated contact %s with phone number %s.", contact.getRealmId(), phone);
						}
					}
				}

				// Store new emails and phones
				addData(r, customer, newEmails, newPhones);
			}

			@Override
			@MainThread
			public void onCompleted(Realm r) {
				final Customer customer = r.where(Customer.class).equalTo("realmId", customerId).findFirst();
				Timber.i("Customer \"%s\" (%s) updated.", customer.getName(), customer.getRealmId());

				// The event carries customerId so subscribers can tell which customer changed.
				// callback receives the main-thread copy fetched above.
				mBus.post(new CustomerUpdatedEvent(customerId));

				if (callback != null) {
					callback.onResult(customer);
				}
			}
		});
	}

	/**
	 * Must run inside a write transaction, as both callers ensure. Each draft gets a new realmId
	 * and modified stamp and is then copied into the Realm, and the managed copy is appended to
	 * the customer's contacts. This means the caller's draft objects are changed too. Emails with
	 * a null or empty value are skipped, and so are phones.
	 */
	private void addData(Realm realm, Customer customer, @NonNull LinkedList<CustomerContact> emails, @NonNull LinkedList<CustomerContact> phones) {
		for (CustomerContact contact : emails) {
			if (contact.getEmail() != null && !contact.getEmail().isEmpty()) {
				contact.setRealmId(generateId());
				contact.setModified(modifiedNow());
				customer.getContacts().add(realm.copyToRealm(contact));

				customer.setModified(modifiedNow());

				Timber.i("Added new contact with email <%s>.", contact.getEmail());
			}
		}
		for (CustomerContact contact : phones) {
			if (contact.getMobilePhone() != null && !contact.getMobilePhone().isEmpty()) {
				contact.setRealmId(generateId());
				contact.setModified(modifiedNow());
				customer.getContacts().add(realm.copyToRealm(contact));

				customer.setModified(modifiedNow());

				Timber.i("Added new contact with phone <%s>.", contact.getMobilePhone());
			}
		}
	}

	@NonNull
	public Customer sync(@NonNull com.draviria.merchant.app.backend.models.Customer customer) {
		TransferResult result = new TransferResult();
		Customer localCustomer = mCustomerTransfer.transferToLocal(customer, result);
		if (localCustomer == null) {
			throw new IllegalStateException("Customer must not be null.");
		}

		return localCustomer;
	}

	/**
	 * Returns true only when a download was started. When logged out or offline, it logs each
	 * reason that applies and returns false without calling callback. On completion the bus gets
	 * CustomersUpdatedEvent before callback sees the result, so callback must be non-null whenever
	 * the download starts.
	 */
	public boolean synchronizeDownstream(final BaseTransfer.OnTransferCompleteListener callback) {
		boolean isTransferring = false;

		if (!mAuthManager.isLogged() || !mConnectionManager.isOnline()) {
			if (!mAuthManager.isLogged()) {
				Timber.w("Cannot retrieve customers if not logged.");
			}
			if (!mConnectionManager.isOnline()) {
				Timber.w("Cannot retrieve customers if offline.");
			}
		} else {
			mCustomerTransfer.transferDownstream(new BaseTransfer.OnTransferCompleteListener() {
				@Override
				public void onResult(@NonNull TransferResult result) {
					mBus.post(new CustomersUpdatedEvent());
					callback.onResult(result);
				}
			});
			isTransferring = true;
		}

		return isTransferring;
	}

	/**
	 * Posted after addCustomer commits and after each downstream transfer; it carries no data.
	 */
	public static class CustomersUpdatedEvent {}

	public static class CustomerUpdatedEvent {
		public final long customerRealmId;
		public CustomerUpdatedEvent(long customerRealmId) {
			this.customerRealmId = customerRealmId;
		}
	}

	/**
	 * Left empty; nothing in this class reacts to database changes.
	 */
	@Override
	public void onDatabaseChanged() {
	}
}
