/*
 * Screen for editing a customer. The constructor supplies the layout, and onCreate injects
 * mTracker, sets the title and reports the screen view. Injection has to come before the tracker
 * call, or mTracker is still null.
 */
package com.draviria.merchant.app.customers;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class EditCustomerActivity extends BaseActivity {
	/**
	 * Intent extra key for the customer ID; it is not read in this class.
	 */
	public static String EXTRA_CUSTOMER_ID = "customer_id";
	private static final String TRACKER_SCREEN = "Customer - Edit";

	@Inject Tracker mTracker;

	public EditCustomerActivity() {
		super(R.layout.activity_customer_edit, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.component().inject(this);

		setTitle(R.string.customers_details_title);

		mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
	}
}
