/*
 * Screen for adding an inventory product: it uses the add-product layout and title, shows a close
 * icon in the menu, and reports one screen view each time it is created.
 */
package com.draviria.merchant.app.inventory;

import android.os.Bundle;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class AddProductActivity extends BaseActivity {

    private static final String TRACKER_SCREEN = "Add Product";

    @Inject
    Tracker mTracker;

    public AddProductActivity() {
        super(R.layout.activity_addproduct, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mTracker stays null until this call, so it is used only after it.
        App.component().inject(this);

        setTitle(getString(R.string.inventory_add_product));
        setMaterialMenuDrawable(MaterialMenuDrawable.IconState.X);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
