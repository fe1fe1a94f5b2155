/*
 * Lets the user edit an existing customer or create a new one, chosen by whether the id in the
 * hosting activity's intent resolves to a customer. Existing emails and phone numbers appear as
 * editable rows whose current text is tracked in maps keyed by contact realm id. Below them, each
 * contact kind has a growing list of new entries backed by blank CustomerContact objects; typing
 * into the trailing blank row appends another, and clearing a row can drop the trailing blank one.
 * The save menu item passes the name, maps and lists to CustomerManager and finishes the activity
 * when the listener reports a result.
 */
package com.draviria.merchant.app.customers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintButton;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import javax.inject.Inject;

import timber.log.Timber;

public class EditCustomerFragment extends BaseFragment {

    /**
     * Tells addItem which CustomerContact setter a row writes to and which field its emptiness
     * checks read.
     */
    private static final int FIELD_EMAIL = 1;
    private static final int FIELD_PHONE = 2;

    /**
     * Null means create mode: no name is prefilled, no existing rows are built, and saving calls
     * createCustomer instead of saveCustomer.
     */
    private Customer mCustomer;

    @InjectView(R.id.name)
    MaterialEditText mName;

    /**
     * Existing and new rows live in separate containers, so the new-entry containers hold only
     * rows that match mNewEmails or mNewPhones. removeItem relies on this when it drops the
     * container's last child.
     */
    @InjectView(R.id.emails)
    LinearLayout mEmailContainer;
    @InjectView(R.id.emails_new)
    LinearLayout mNewEmailContainer;
    @InjectView(R.id.phone_numbers)
    LinearLayout mPhoneNumberContainer;
    @InjectView(R.id.phone_numbers_new)
    LinearLayout mNewPhonesContainer;

    /**
     * Seeded with each shown contact's original value, so untouched contacts still reach
     * saveCustomer. A contact with both an email and a phone appears in both maps under the same
     * realm id.
     */
    private LongSparseArray<String> mUpdatedEmails = new LongSparseArray<>();
    private LongSparseArray<String> mUpdatedPhones = new LongSparseArray<>();

    /**
     * Entries are kept in the same order as the rows in the matching new-entry container. Each row
     * edits its own entry object directly.
     */
    private LinkedList<CustomerContact> mNewEmails = new LinkedList<>();
    private LinkedList<CustomerContact> mNewPhones = new LinkedList<>();

    @Inject
    EventBus mBus;
    @Inject
    TransactionManager mTransactionManager;
    @Inject
    CustomerManager mCustomerManager;
    @Inject
    CurrencyManager mCurrencyManager;

    /**
     * Built in onAttach and left null before that; onCreateOptionsMenu checks it before use.
     */
    private PrintDrawable mSaveDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, and the
        // save item would not exist.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_customer_edit, container, false);
        App.component().inject(this);
        ButterKnife.inject(this, view);

        Intent intent = getActivity().getIntent();
        // A missing extra yields -1, which is passed to getCustomer like any other id; only a null
        // result switches to create mode.
        long realmId = intent.getLongExtra(CustomerDetailsActivity.EXTRA_CUSTOMER_ID, -1);
        mCustomer = mCustomerManager.getCustomer(realmId);

        if (mCustomer != null) {
            mName.setText(mCustomer.getName());
        } else {
            getActivity().setTitle(R.string.customers_add_title);
        }

        mName.setIconLeft(R.string.ic_people);

        // Emails are set up before phone numbers, and each setup ends by adding one blank
        // new-entry row.
        setupEmails(inflater);
        setupPhoneNumbers(inflater);

        return view;
    }

    private void setupEmails(final LayoutInflater inflater) {
        if (mCustomer != null) {
            for (final CustomerContact contact : mCustomer.getContacts()) {
                // Whitespace-only emails count as absent, so such contacts get no row and no entry
                // in mUpdatedEmails.
                if (contact.getEmail() == null || contact.getEmail().trim().isEmpty()) {
                    continue;
                }
                final View view = inflater.inflate(R.layout.item_customer_contact_edit_email, mEmailContainer, false);
                final MaterialEditText text = (MaterialEditText) view.findViewById(R.id.email);
                View removeButton = view.findViewById(R.id.remove_btn);
                // INVISIBLE rather than GONE keeps the button's space, so existing rows line up
                // with new rows while existing contacts cannot be removed here.
                removeButton.setVisibility(View.INVISIBLE);

                mEmailContainer.addView(view);
                // The seeding is done by hand because the listener is attached only after setText,
                // so the initial text never fires it.
                mUpdatedEmails.put(contact.getRealmId(), contact.getEmail());
                text.setText(contact.getEmail());
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Every change overwrites the entry, and a cleared field stores an empty
                        // string rather than removing the key.
                        mUpdatedEmails.put(contact.getRealmId(), charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
        }

        // With the list still empty, this call always adds the first blank new-email row.
        addItem(inflater, mNewEmails, mNewEmailContainer, R.layout.item_customer_contact_edit_email, R.id.email, FIELD_EMAIL);
    }

    private void setupPhoneNumbers(final LayoutInflater inflater) {
        if (mCustomer != null) {
            for (final CustomerContact contact : mCustomer.getContacts()) {
                // Same filtering as for emails, applied to the mobile phone.
                if (contact.getMobilePhone() == null || contact.getMobilePhone().trim().isEmpty()) {
                    continue;
                }
                final View view = inflater.inflate(R.layout.item_customer_contact_edit_phone, mPhoneNumberContainer, false);
                final MaterialEditText text = (MaterialEditText) view.findViewById(R.id.phone);
                View removeButton = view.findViewById(R.id.remove_btn);
                removeButton.setVisibility(View.INVISIBLE);

                mPhoneNumberContainer.addView(view);
                mUpdatedPhones.put(contact.getRealmId(), contact.getMobilePhone());
                text.setText(contact.getMobilePhone());
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        mUpdatedPhones.put(contact.getRealmId(), charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
        }

        addItem(inflater, mNewPhones, mNewPhonesContainer, R.layout.item_customer_contact_edit_phone, R.id.phone, FIELD_PHONE);
    }

    /**
     * Appends a blank entry and a matching row unless the last entry's field of kind what is
     * already null or empty, which keeps at most one trailing blank placeholder. For example, with
     * entries [a@x] a blank is added; with [a@x, blank] the call returns. The emptiness check does
     * not trim, so a space counts as filled.
     */
    private void addItem(final LayoutInflater inflater, final LinkedList<CustomerContact> currentItems, final LinearLayout container, @LayoutRes final int layout, @IdRes final int textviewId, final int what) {
        if (currentItems.size() > 0) {
            final CustomerContact lastItem = currentItems.getLast();
            if (what == FIELD_EMAIL && (lastItem.getEmail() == null || lastItem.getEmail().isEmpty())) {
                // Last customer doesn't have an email, so we'll update
                // that one instead of creating a new one...
                Timber.i("Last customer's email is null or empty, not adding another one.");
                return;
            } else if (what == FIELD_PHONE && (lastItem.getMobilePhone() == null || lastItem.getMobilePhone().isEmpty())) {
                // Last customer doesn't have a mobile phone, so we'll update
                // that one instead of creating a new one...
                Timber.i("Last customer's phone number is null or empty, not adding another one.");
                return;
            }
        }
        Timber.i("Adding empty edit text.");

        // Captured by both listeners below, so the row reads and writes this exact object.
        final CustomerContact newItem = new CustomerContact();
        currentItems.add(newItem);

        final View newView = inflater.inflate(layout, container, false);
        MaterialEditText textTextView = (MaterialEditText)newView.findViewById(textviewId);

        final PrintButton removeView = (PrintButton)newView.findViewById(R.id.remove_btn);
        removeView.setVisibility(View.INVISIBLE);
        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LinkedList.remove drops the first element equal to newItem. If that empties the
                // list, a fresh blank row is added so one input always remains.
                currentItems.remove(newItem);
                container.removeView(newView);
                if (currentItems.isEmpty()) {
                    addItem(inflater, currentItems, container, layout, textviewId, what);
                }
            }
        });

        container.addView(newView);

        textTextView.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged runs before onTextChanged for each edit, so this holds the length
            // from just before the current change.
            private int mPreviousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mPreviousLength = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the field matching what is set; the other field of the entry stays null.
                if (what == FIELD_EMAIL) {
                    newItem.setEmail(charSequence.toString());
                }
                if (what == FIELD_PHONE) {
                    newItem.setMobilePhone(charSequence.toString());
                }
                Timber.i("Prev length = %d, curr length = %d", mPreviousLength, charSequence.length());
                // Going from text to empty triggers removeItem, which checks the last entry, not
                // this one. For example, with [a, b, blank], clearing b removes the trailing blank
                // and leaves [a, b], where b is now the empty placeholder.
                if (mPreviousLength > 0 && charSequence.length() == 0) {
                    removeItem(currentItems, container);
                }
                // Going from empty to text reveals the remove button and asks for a new blank row,
                // which addItem adds only if the last entry is no longer empty. Typing into the
                // trailing blank appends one; typing into a middle row while a blank still trails
                // adds nothing.
                if (mPreviousLength == 0 && charSequence.length() > 0) {
                    Timber.i("Trying to add new customer...");
                    removeView.setVisibility(View.VISIBLE);
                    addItem(inflater, currentItems, container, layout, textviewId, what);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Removes the last entry and the container's last child together, keeping list and views
     * aligned. This happens only when more than one entry exists and the last entry's email and
     * phone number are both null or empty.
     */
    private void removeItem(LinkedList<CustomerContact> currentItems, LinearLayout container) {
        final CustomerContact lastItem = currentItems.getLast();

        if (currentItems.size() > 1) {
            if ((lastItem.getEmail() == null || lastItem.getEmail().isEmpty())
                    && (lastItem.getMobilePhone() == null || lastItem.getMobilePhone().isEmpty())) {
                Timber.i("Size = %s, email null or empty, removing.", currentItems.size());
                currentItems.removeLast();
                // Removes by position, so the list and the container's children must stay in the
                // same order and the container must hold nothing else.
                container.removeViewAt(container.getChildCount() - 1);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here because it needs a Context, and onAttach runs before the fragment contributes
        // its options menu.
        mSaveDrawable = new PrintDrawable.Builder(context)
                .iconTextRes(R.string.ic_check)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customer_edit, menu);
        // When the drawable has not been built, the item keeps whatever icon the menu resource
        // gives it.
        if (mSaveDrawable != null) {
            menu.findItem(R.id.action_save_customer).setIcon(mSaveDrawable);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;

        switch (menuItem.getItemId()) {
            case R.id.action_save_customer:
                if (mCustomer != null) {
                    // The new-entry lists can still contain empty entries, such as the trailing
                    // placeholder. Edits to the name field are read only now, at save time.
                    mCustomerManager.saveCustomer(mCustomer, mName.getText().toString(), mUpdatedEmails, mNewEmails, mUpdatedPhones, mNewPhones, new Listener<Customer>() {
                        @Override
                        public void onResult(@NonNull Customer result) {
                            // The listener may run when the fragment has no activity any more;
                            // finishing is then skipped.
                            if (hasActivity()) {
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    mCustomerManager.createCustomer(mName.getText().toString(), mNewEmails, mNewPhones, new Listener<Customer>() {
                        @Override
                        public void onResult(@NonNull Customer result) {
                            if (hasActivity()) {
                                final Intent data = new Intent();
                                // Returns the created customer's realm id to the starting activity
                                // under EditCustomerActivity.EXTRA_CUSTOMER_ID, alongside
                                // RESULT_OK.
                                data.putExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, result.getRealmId());

                                getActivity().setResult(Activity.RESULT_OK, data);
                                getActivity().finish();
                            }
                        }
                    });
                }
                // The item counts as handled as soon as the save is requested, before any result
                // arrives.
                handled = true;
                break;

            default:
                // Any other item goes to the base class.
                handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }
}
