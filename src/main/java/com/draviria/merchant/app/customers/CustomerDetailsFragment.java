/*
 * Shows one customer's email addresses, mobile numbers and transaction history, with an edit
 * action in the options menu. onCreateView injects the dependencies and views, reads the customer
 * id from the hosting activity's intent, and passes the looked-up customer to setupCustomer.
 * setupCustomer empties the three containers and rebuilds each section by inflating one row per
 * item. Between onStart and onStop the fragment is registered on the event bus, so a
 * CustomerUpdatedEvent for the shown customer rebuilds every section. The edit icon is built in
 * onAttach, which runs before the options menu is created.
 */
package com.draviria.merchant.app.customers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionItemAdapter;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class CustomerDetailsFragment extends BaseFragment {

    @Inject EventBus mBus;
    @Inject CustomerManager mCustomerManager;
    @Inject TransactionManager mTransactionManager;
    @Inject TransactionUtils mTransactionUtils;
    @Inject CurrencyManager mCurrencyManager;

    @InjectView(R.id.emails) LinearLayout mEmailContainer;
    @InjectView(R.id.phone_numbers) LinearLayout mPhoneNumberContainer;
    @InjectView(R.id.transactions) LinearLayout mTransactionsContainer;
    @InjectView(R.id.email_icon) PrintView mEmailIcon;
    @InjectView(R.id.phone_icon) PrintView mPhoneIcon;
    @InjectView(R.id.separator) View mSeparator;
    @InjectView(R.id.recent_transactions_label) View mTransactionsLabel;

    /**
     * May be null if the lookup found no customer; each setup method and the edit action check for
     * that.
     */
    private Customer mCustomer;
    private PrintDrawable mEditDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_customer_details, container, false);
        // Dependency injection must run before getCustomer below, and ButterKnife.inject before
        // setupCustomer, because both read fields that these calls fill.
        App.component().inject(this);
        ButterKnife.inject(this, v);
        setHasOptionsMenu(true);

        Intent i = getActivity().getIntent();
        // A missing extra gives -1, which is passed to getCustomer unchecked.
        long customerId = i.getLongExtra(CustomerDetailsActivity.EXTRA_CUSTOMER_ID, -1);
        Customer customer = mCustomerManager.getCustomer(customerId);
        setupCustomer(customer, inflater);

        return v;
    }

    /**
     * Must empty the containers first, because the update event calls this again on the same views
     * and the rows would otherwise be added twice. With a null customer the sections end up empty,
     * while the icons, separator and label keep their last visibility.
     */
    private void setupCustomer(Customer customer, LayoutInflater inflater) {
        mCustomer = customer;

        mEmailContainer.removeAllViewsInLayout();
        mPhoneNumberContainer.removeAllViewsInLayout();
        mTransactionsContainer.removeAllViewsInLayout();

        setupEmails(inflater);
        setupPhoneNumbers(inflater);
        setupTransactionHistory(inflater);
    }

    /**
     * A contact counts only if its email is non-null and not blank after trimming, so "  " adds no
     * row; the row shows the untrimmed text. With two usable emails numEmails is 2 and the icon is
     * shown; with none it is hidden.
     */
    private void setupEmails(LayoutInflater inflater) {
        if(mCustomer != null) {
            int numEmails = 0;
            for(CustomerContact contact : mCustomer.getContacts()) {
                if(contact.getEmail() != null && !contact.getEmail().trim().isEmpty()) {
                    View v = inflater.inflate(R.layout.item_customer_contact_list, mEmailContainer, false);
                    TextView email = (TextView) v.findViewById(R.id.label);
                    email.setText(contact.getEmail());

                    mEmailContainer.addView(v);
                    numEmails++;
                }
            }

            mEmailIcon.setVisibility(numEmails == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setupPhoneNumbers(LayoutInflater inflater) {
        if(mCustomer != null) {
            int numPhones = 0;
            for(CustomerContact contact : mCustomer.getContacts()) {
                // Unlike emails, numbers are not trimmed, so a number of only spaces still gets a
                // row and counts toward showing the phone icon.
                if(contact.getMobilePhone() != null && !contact.getMobilePhone().isEmpty()) {
                    View v = inflater.inflate(R.layout.item_customer_contact_list, mPhoneNumberContainer, false);
                    TextView phone = (TextView) v.findViewById(R.id.label);
                    phone.setText(contact.getMobilePhone());

                    mPhoneNumberContainer.addView(v);
                    numPhones++;
                }
            }

            mPhoneIcon.setVisibility(numPhones == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setupTransactionHistory(LayoutInflater inflater) {
        if(mCustomer != null) {
            // Each transaction becomes one row, built with the same item and view holder classes
            // as the transaction list adapter.
            List<Transaction> transactions = mTransactionManager.getTransactions(mCustomer);
            for(Transaction t : transactions) {
                View v = inflater.inflate(R.layout.item_transaction, mTransactionsContainer, false);
                TransactionItemAdapter.TransactionItem item = new TransactionItemAdapter.TransactionItem(
                        t, getContext(), mCustomerManager, mCurrencyManager, mTransactionUtils);
                TransactionItemAdapter.TransactionViewHolder vh = new TransactionItemAdapter.TransactionViewHolder(v);
                // The row is added to the container before bindView fills it.
                mTransactionsContainer.addView(v);
                item.bindView(vh);
            }

            // The separator and the label are hidden together when there are no transactions, so
            // an empty history leaves no heading behind.
            int historyVisibility = transactions.isEmpty() ? View.GONE : View.VISIBLE;
            mSeparator.setVisibility(historyVisibility);
            mTransactionsLabel.setVisibility(historyVisibility);
        }
    }

    /**
     * Called on the main thread by EventBus. It acts only when the event's realm id matches the
     * shown customer, and it fetches that customer again from the manager instead of using data
     * from the event.
     */
    public void onEventMainThread(CustomerManager.CustomerUpdatedEvent event) {
        if(mCustomer != null && mCustomer.getRealmId() == event.customerRealmId) {
            setupCustomer(mCustomerManager.getCustomer(event.customerRealmId), LayoutInflater.from(getContext()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With registerSticky, the last sticky event of each type is delivered at once, so an
        // update posted while the fragment was stopped still refreshes it on the next start.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering here keeps events from rebuilding the views while the fragment is stopped.
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mEditDrawable = new PrintDrawable.Builder(context).iconTextRes(R.string.ic_edit).iconColorRes(R.color.text_light).iconSizeRes(R.dimen.ab_icon_size).build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customer, menu);

        // If the drawable is missing, the edit item keeps the icon from the menu resource.
        if(mEditDrawable != null) {
            MenuItem edit = menu.findItem(R.id.action_edit_customer);
            edit.setIcon(mEditDrawable);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            case R.id.action_edit_customer:
                // Only starts the editor while an activity is attached and a customer is loaded,
                // but reports the item as handled either way.
                if(hasActivity() && mCustomer != null) {
                    Intent i = new Intent(getActivity(), EditCustomerActivity.class);
                    i.putExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, mCustomer.getRealmId());
                    BaseActivity.startActivity(getActivity(), i);
                }
                ret = true;
                break;
            default:
                // Items this fragment does not know go to the base class, and its result is
                // returned.
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }
}
