/*
 * Lets the user price a scanned barcode and put it in the cart. onCreateView injects dependencies
 * and views, shows the scanner thumbnail from the launching intent, and parses the barcode. When a
 * product already exists for that barcode, it prefills the numpad with the product's price and
 * short description. The plus button then creates or updates the product through ProductManager;
 * only when the callback delivers the saved product is it added to the cart and the activity
 * closed. mBarcode and mProduct are set at load and read later by the plus listener.
 */
package com.draviria.merchant.app.cashregister;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;
import com.draviria.merchant.app.views.numpad.NumpadView;

import javax.inject.Inject;

public class BarcodeFragment extends BaseFragment {

    @Inject ProductManager mProductManager;
    @Inject CartManager mCartManager;
    @Inject CurrencyManager mCurrencyManager;

    @InjectView(R.id.image) ImageView mImageView;
    @InjectView(R.id.numpad) AmountNumpadView mNumpad;

    private Product mProduct;
    private long mBarcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        Intent intent = getActivity().getIntent();

        // Dependencies must be in place before the find call below, and views must be bound before
        // mNumpad is touched.
        App.component().inject(this);
        ButterKnife.inject(this, view);
        if(isTabletLandscape()) {
            mNumpad.setDescriptionVisibility(View.VISIBLE);
        }
        mNumpad.setOnPlusButtonClickListener(new NumpadView.OnPlusButtonClickListener() {
            @Override
            public void onPlusClick(final double amount, final int quantity, final String description) {
                final Listener<Product> callback = new Listener<Product>() {
                    @Override
                    public void onResult(@NonNull Product result) {
                        mCartManager.addToCart(amount, quantity, description, result);
                        getActivity().finish();
                    }
                };
                // mProduct stays null when no product matched or parsing failed; if parsing
                // failed, the add uses the default barcode 0.
                if (mProduct == null) {
                    mProductManager.add(mBarcode, amount, description, callback);
                } else {
                    mProductManager.update(mProduct, amount, description, callback);
                }
            }
        });

        // Update UI with details provided from the intent.
        byte[] thumbBytes = intent.getByteArrayExtra(BarcodeActivity.EXTRA_SCANNER_IMAGE);
        if(thumbBytes != null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty.
            Bitmap thumbBitmap = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setImageBitmap(thumbBitmap);
        }
        try {
            // A missing extra, non-digit text, or a value beyond the long range all throw
            // NumberFormatException, which skips the lookup and the prefill.
            mBarcode = Long.parseLong(intent.getStringExtra(BarcodeActivity.EXTRA_BARCODE));
            mProduct = mProductManager.find(mBarcode);
            if (mProduct != null) {
                mNumpad.update(mCurrencyManager.centToDollar(mProduct.getPrice()), mProduct.getShortDescription());
            }
        } catch (NumberFormatException ignored) {
        }
        return view;
    }
}
