/*
 * Shows a plain list of customer names. onCreateView injects the customer manager, copies each
 * customer's name into an adapter and returns a ListView as the whole view.
 */
package com.draviria.merchant.app.transactions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.models.Customer;

import javax.inject.Inject;

/**
 * The search page of the send-receipt pager: the shop's customers, to send a receipt to one of
 * them.
 */
public class SendReceiptSearchFragment extends Fragment {

    @Inject
    CustomerManager mCustomerManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs here, so mCustomerManager is set only once onCreateView has started.
        App.component().inject(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        // The names are copied once per view creation, so later changes to the customers show only
        // after the view is recreated.
        for (Customer customer : mCustomerManager.getCustomers()) {
            adapter.add(customer.getName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        return list;
    }
}
