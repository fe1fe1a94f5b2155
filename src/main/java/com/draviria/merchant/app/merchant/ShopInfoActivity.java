/*
 * Hosts the shop-info screen in a reveal-animated activity titled with the checkout string.
 */
package com.draviria.merchant.app.merchant;

import android.os.Bundle;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRevealActivity;

public class ShopInfoActivity extends BaseRevealActivity {

    public ShopInfoActivity() {
        super(R.layout.activity_shopinfo, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.checkout);
    }
}
