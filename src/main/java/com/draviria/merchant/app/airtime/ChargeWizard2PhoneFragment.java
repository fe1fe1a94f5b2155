/*
 * Second wizard step, where the phone number is typed on a dialer numpad. onCreateView binds the
 * views, injects the currency manager and takes the activity's charge data, then shows the
 * operator logo and the product amount in the header. onViewCreated then attaches the numpad so
 * that every value change is written to the charge data's phone number. A number stored earlier is
 * pushed back into the numpad.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.numpad.DialerNumpadView;
import com.draviria.merchant.app.views.numpad.NumpadController;

import javax.inject.Inject;

public class ChargeWizard2PhoneFragment extends BaseFragment {
    @InjectView(R.id.logo) ImageView mLogo;
    @InjectView(R.id.amount) TextView mAmount;
    @InjectView(R.id.title) TextView mTitle;
    @InjectView(R.id.numpad) DialerNumpadView mNumpad;

    @Inject CurrencyManager mCurrencyManager;

    private AirtimeManager.ChargeData mChargeData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_airtime_charge_2_number, container, false);
        ButterKnife.inject(this, view);
        App.component().inject(this);
        // Must be set before setupHeader and before onViewCreated, because both read this field.
        mChargeData = ((AirtimeChargeWizardActivity)getActivity()).getChargeData();

        setupHeader();

        return view;
    }

    private void setupHeader() {
        if(mChargeData.operator != null) {
            mLogo.setImageResource(mChargeData.operator.getLogo());
        }

        if(mChargeData.product != null) {
            // Either header part is simply left unset when its piece of charge data is still null.
            mAmount.setText(mCurrencyManager.formatAmountWeighted(mChargeData.product.getAmount()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumpad.setOnValueChangedListener(new NumpadController.OnValueChangedListener<String>() {
            @Override
            public void onValueChanged(String value, String valueAsString) {
                mChargeData.phoneNumber = value;
            }
        });
        // Refills the numpad from the stored number after the listener has been attached, so the
        // earlier entry reappears when the view is rebuilt.
        if(mChargeData.phoneNumber != null)
            mNumpad.update(mChargeData.phoneNumber);

        // On screens flagged is_small, the title is hidden and its prompt is shown as the numpad
        // placeholder instead.
        if(getResources().getBoolean(R.bool.is_small)) {
            mNumpad.setPlaceholder(R.string.airtime_enter_number);
            mTitle.setVisibility(View.GONE);
        }
    }
}
