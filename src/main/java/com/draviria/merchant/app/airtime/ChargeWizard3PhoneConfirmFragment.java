/*
 * Third wizard step, where the phone number is typed again and compared with the one entered in
 * step two. Each numpad change is written to the charge data's confirmed number and compared with
 * the stored phone number. A match shows a green check and turns the number text green. A mismatch
 * hides the check and restores the original text color. The confirmed number is saved in the
 * instance state and pushed back into the numpad when the view is recreated.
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

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.numpad.DialerNumpadView;
import com.draviria.merchant.app.views.numpad.NumpadController;

import javax.inject.Inject;

public class ChargeWizard3PhoneConfirmFragment extends BaseFragment {
    @InjectView(R.id.logo) ImageView mLogo;
    @InjectView(R.id.amount) TextView mAmount;
    @InjectView(R.id.title) TextView mTitle;
    @InjectView(R.id.current_number) TextView mPhoneNumber;
    @InjectView(R.id.status_icon) PrintButton mStatusIcon;
    @InjectView(R.id.numpad) DialerNumpadView mNumpad;

    /**
     * Bundle key under which the confirmed number is kept across recreation.
     */
    private static final String NUMBER = "number";

    @Inject CurrencyManager mCurrencyManager;

    private AirtimeManager.ChargeData mChargeData;
    /**
     * Result of the most recent comparison; it stays false until the first value change.
     */
    private boolean mNumbersEqual = false;
    /**
     * The number text's original color, captured before any recoloring and used to undo the green
     * highlight.
     */
    private int mNumberColor = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_airtime_charge_3_number, container, false);
        ButterKnife.inject(this, view);
        App.component().inject(this);
        // savedInstanceState is non-null only when the fragment is being recreated, and a null
        // saved number is skipped.
        if(savedInstanceState != null) {
            String number = savedInstanceState.getString(NUMBER);
            if(number != null) {
                mNumpad.update(number);
            }
        }
        mChargeData = ((AirtimeChargeWizardActivity)getActivity()).getChargeData();
        mNumberColor = mPhoneNumber.getCurrentTextColor();
        // The check icon is styled once here; later only its visibility changes.
        mStatusIcon.setIconTextRes(R.string.ic_check_circle);
        mStatusIcon.setIconColorRes(R.color.green);

        setupHeader();

        return view;
    }

    /**
     * Empties the numpad entry on request from outside the fragment.
     */
    public void clear() {
        mNumpad.clear();
    }

    private void setupHeader() {
        if(mChargeData.operator != null) {
            mLogo.setImageResource(mChargeData.operator.getLogo());
        }

        if(mChargeData.product != null) {
            mAmount.setText(mCurrencyManager.formatAmountWeighted(mChargeData.product.getAmount()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumpad.setOnValueChangedListener(new NumpadController.OnValueChangedListener<String>() {
            @Override
            public void onValueChanged(String value, String valueAsString) {
                mChargeData.confirmedPhoneNumber = value;

                // A null stored phone number never matches. For example, "0712" against "0712" is
                // a match, and "0712" against "0713" is not.
                mNumbersEqual = value.equals(mChargeData.phoneNumber);

                int green = getResources().getColor(R.color.green);
                if(mNumbersEqual) {
                    mStatusIcon.setVisibility(View.VISIBLE);
                    mPhoneNumber.setTextColor(green);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift while the user types.
                    mStatusIcon.setVisibility(View.INVISIBLE);
                    mPhoneNumber.setTextColor(mNumberColor);
                }
            }
        });

        // Small screens move the confirm prompt into the numpad placeholder and hide the title.
        // Other screens show the prompt as the title text.
        if(getResources().getBoolean(R.bool.is_small)) {
            mNumpad.setPlaceholder(R.string.airtime_confirm_number);
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(R.string.airtime_confirm_number);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the confirmed number from the charge data. This is null until something has been
        // typed, and the restore step skips a null value.
        outState.putString(NUMBER, mChargeData.confirmedPhoneNumber);
    }
}
