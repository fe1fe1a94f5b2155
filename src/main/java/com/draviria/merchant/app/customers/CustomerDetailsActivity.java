/*
 * Shows one customer's details with the customer's name as the title when there is one, and
 * reports a screen view to the app tracker each time the activity is created.
 */
package com.draviria.merchant.app.customers;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.models.Customer;

import javax.inject.Inject;

public class CustomerDetailsActivity extends BaseActivity
{
    private static final String TRACKER_SCREEN = "Customer - Details";

    public static String EXTRA_CUSTOMER_ID = "customer_id";

    @Inject CustomerManager mCustomerManager;
    @Inject Tracker mTracker;

    public CustomerDetailsActivity()
    {
        super(R.layout.activity_customer_details, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // mCustomerManager and mTracker stay null until this call, so every use of them must come
        // after it.
        App.component().inject(this);

        // A missing extra becomes id 0. A null customer, null name or empty name all lead to the
        // generic title below.
        Customer customer = mCustomerManager.getCustomer(
                getIntent().getLongExtra(EXTRA_CUSTOMER_ID, 0));

        if(customer != null && customer.getName() != null && !customer.getName().isEmpty())
        {
            setTitle(customer.getName());
        }
        else
        {
            setTitle(getString(R.string.customers_details_title));
        }

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
