/*
 * Hosts the barcode layout under the add-to-cart title and defines the intent extra keys that the
 * barcode fragment reads.
 */
package com.draviria.merchant.app.cashregister;

import android.os.Bundle;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;

public class BarcodeActivity extends BaseActivity {

    /**
     * The key starts with Package.toString(), which begins with the word package, so senders must
     * use this constant rather than a typed string.
     */
    public static final String EXTRA_BARCODE = BarcodeActivity.class.getPackage() + ".barcode";
    public static final String EXTRA_SCANNER_IMAGE = BarcodeActivity.class.getPackage() + ".scanner_image";

    public BarcodeActivity() {
        super(R.layout.activity_barcode, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_to_cart));
        setFullHeight();
        disableIntroAnimation();
    }
}
