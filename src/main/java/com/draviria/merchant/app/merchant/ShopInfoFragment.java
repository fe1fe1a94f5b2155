/*
 * Shows a form for a shop's name and address. On continue it validates the fields, saves them
 * through ShopDetailsManager, and closes the host activity with RESULT_OK; on cancel it closes it
 * with RESULT_CANCELED. Before the reveal, the content is moved off screen and hidden; then it
 * slides in and the buttons fade in one after another.
 */
package com.draviria.merchant.app.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

import javax.inject.Inject;

import timber.log.Timber;

public class ShopInfoFragment extends BaseFragment {

    /**
     * Public request code that callers can use when starting the screen that hosts this fragment.
     */
    public static final int CREATE_MERCHANT_REQUEST = 1;

    @InjectView(R.id.business_name) MaterialEditText mBusinessName;
    @InjectView(R.id.business_street) MaterialEditText mBusinessStreet;
    @InjectView(R.id.business_street_no) MaterialEditText mBusinessStreetNo;
    @InjectView(R.id.business_zip) MaterialEditText mBusinessZip;
    @InjectView(R.id.business_city) MaterialEditText mBusinessCity;
    @InjectView(R.id.content_layout) ScrollView mContentLayout;
    @InjectView(R.id.btn_cancel) Button mCancelButton;
    @InjectView(R.id.btn_continue) Button mContinueButton;

    @Inject ShopDetailsManager mShopDetailsManager;
    @Inject DisplayUtils mDisplayUtils;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_shopinfo, container, false);
        // Dependencies are injected before views are bound, and views are bound before the icon
        // calls below, which need non-null fields.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        mBusinessName.setIconLeft(R.string.ic_home);
        mBusinessStreet.setIconLeft(R.string.ic_room);
        return view;
    }

    @OnClick(R.id.btn_continue)
    public void continueClicked() {
        // The && chain stops at the first failing field, so later fields go unchecked until that
        // one passes. The street number is never validated here.
        if (mBusinessName.validateWith(mShopDetailsManager.getValidator(1))
                && mBusinessStreet.validateWith(mShopDetailsManager.getValidator(2))
                && mBusinessZip.validateWith(mShopDetailsManager.getValidator(4))
                && mBusinessCity.validateWith(mShopDetailsManager.getValidator(5))) {
            try {
                // All five values are trimmed, so input made only of spaces arrives as an empty
                // string.
                Shop shop = mShopDetailsManager.updateShopDetails(
                        mBusinessName.getText().toString().trim(),
                        mBusinessStreet.getText().toString().trim(),
                        mBusinessStreetNo.getText().toString().trim(),
                        mBusinessZip.getText().toString().trim(),
                        mBusinessCity.getText().toString().trim());
                Timber.i("Shop \"%s\" created.", shop.getName());
                // The result is set before finish so the calling activity receives RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } catch (NumberFormatException exception) {
                // Invalid numeric input is ignored; the screen stays open.
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    public void cancelClicked() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }


    @Override
    protected void prepareIntroAnimation() {
        // Moving the content down by the full screen height starts it entirely below the visible
        // area.
        int translationY = mDisplayUtils.getScreenHeight();
        mContentLayout.setTranslationY(translationY);
        mContentLayout.setAlpha(0);
        mCancelButton.setAlpha(0);
        mContinueButton.setAlpha(0);
    }

    @Override
    protected void startIntroAnimation() {
        int duration = getBaseRevealActivity().getRevealDuration();
        // With a reveal of, say, 300 ms, the content slides in from 300 to 450 ms, cancel fades in
        // from 450 to 600 ms, and continue from 500 to 650 ms.
        mContentLayout.animate().translationY(0).alpha(1).setDuration(150).setStartDelay(duration);
        mCancelButton.animate().alpha(1).setDuration(150).setStartDelay(duration + 150);
        mContinueButton.animate().alpha(1).setDuration(150).setStartDelay(duration + 150 + 50);
    }
}
