/*
 * Shows the first step of a deposit-report wizard: one spinner lists banks by logo and one lists
 * deposit types by text. Both read and write the deposit data held by the host
 * AirtimeDepositReportActivity, so values already stored there become the starting selections.
 * Each new selection stores the chosen id and posts a PaymentReportDataUpdatedEvent on the event
 * bus. ReportWizard2DataFragment answers that event by redrawing its fields. Bank and Type are
 * fixed lookup tables that pair a report id with a drawable or string resource.
 */
package com.draviria.merchant.app.airtime;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.airtime.AirtimeDepositReport;
import com.draviria.merchant.app.common.BaseFragment;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ReportWizard1BankFragment extends BaseFragment {
    @InjectView(R.id.bank)
    Spinner mBank;

    @InjectView(R.id.type)
    Spinner mType;

    @Inject
    EventBus mBus;

    private BankAdapter mBankAdapter;
    private TypeAdapter mTypeAdapter;

    private AirtimeManager.DepositData mDepositData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment framework
        // adds the returned view itself.
        ViewGroup view = (ViewGroup)inflater.inflate(
                R.layout.fragment_airtime_deposit_1, container,
                false);

        // Views must be bound before setupSpinners touches mBank and mType. The component fills
        // mBus, which the selection listeners post to.
        ButterKnife.inject(this, view);
        App.component().inject(this);

        // The host must be an AirtimeDepositReportActivity, or this cast throws.
        mDepositData = ((AirtimeDepositReportActivity)getActivity())
                .getDepositData();

        setupSpinners();

        return view;
    }

    private void setupSpinners() {
        mBankAdapter = new BankAdapter(
                getContext(), Bank.BANKS);

        mTypeAdapter = new TypeAdapter(
                getContext(), Type.TYPES);

        mBank.setAdapter(mBankAdapter);
        mType.setAdapter(mTypeAdapter);

        // A stored id of -1 or lower means nothing is chosen yet, so the spinner keeps its first
        // item. Bank.get returns an element of BANKS itself, the same object the adapter holds, so
        // getPosition finds its index.
        if (mDepositData.bank > -1) {
            mBank.setSelection(mBankAdapter.getPosition(
                    Bank.get(mDepositData.bank)));
        }

        if (mDepositData.depositType > -1) {
            mType.setSelection(mTypeAdapter.getPosition(
                    Type.get(mDepositData.depositType)));
        }

        mBank.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The adapter item at the position gives the report id; for example, position 1 of
                // BANKS yields AirtimeDepositReport.BANK_BANAMEX.
                Bank bank = mBankAdapter.getItem(position);
                mDepositData.bank = bank.id;

                // The event carries no data, so receivers read the updated deposit data
                // themselves.
                mBus.post(new PaymentReportDataUpdatedEvent());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        mType.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Type type = mTypeAdapter.getItem(position);
                mDepositData.depositType = type.id;

                mBus.post(new PaymentReportDataUpdatedEvent());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Shows each bank as its logo image only, both in the closed spinner and in its drop-down
     * list. Resource id 0 is passed to super because both view methods are overridden and never
     * use it.
     */
    public static class BankAdapter extends ArrayAdapter<Bank> {
        public BankAdapter(final Context context, final Bank[] objects) {
            super(context, 0, objects);
        }

        @Override
        public View getDropDownView(final int position, final View convertView,
                                    final ViewGroup parent) {
            return getCustomView(position, convertView);
        }

        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup parent) {
            return getCustomView(position, convertView);
        }

        private View getCustomView(final int position,
                                   final View convertView) {

            final Bank bank = getItem(position);

            ImageView rootView;

            // A recycled view is reused as an ImageView. A new one gets 8 pixels of padding on
            // every side.
            if (convertView == null) {
                rootView = new ImageView(getContext());
                rootView.setPadding(8, 8, 8, 8);
            } else {
                rootView = (ImageView)convertView;
            }

            rootView.setImageResource(bank.logo);

            return rootView;
        }
    }

    /**
     * Shows each deposit type as a text row inflated from item_airtime_payment_type, whose root
     * must be a TextView for the casts below.
     */
    public static class TypeAdapter extends ArrayAdapter<Type> {

        private final LayoutInflater mInflater;

        public TypeAdapter(final Context context, final Type[] objects) {
            super(context, 0, objects);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getDropDownView(final int position, final View convertView,
                                    final ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(final int position, final View convertView,
                final ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        private View getCustomView(final int position,
                final View convertView, final ViewGroup parent) {

            final Type type = getItem(position);

            TextView rootView;

            if (convertView == null) {
                rootView = (TextView)mInflater.inflate(
                        R.layout.item_airtime_payment_type, parent, false);
            } else {
                rootView = (TextView)convertView;
            }

            // name is a string resource id, so setText loads the text from resources.
            rootView.setText(type.name);

            return rootView;
        }
    }

    /**
     * Marker event with no fields, posted whenever the bank or the deposit type selection changes.
     */
    public static class PaymentReportDataUpdatedEvent {}

    public static class Bank {
        public final int id;

        @DrawableRes
        public final int logo;

        public Bank(final int id, final int logo) {
            this.id = id;
            this.logo = logo;
        }

        /**
         * Two entries, shown in the bank spinner in this order.
         */
        public static final Bank[] BANKS = {
                new Bank(AirtimeDepositReport.BANK_BANCOMER, R.drawable.airtime_bank_bancomer),
                new Bank(AirtimeDepositReport.BANK_BANAMEX, R.drawable.airtime_bank_banamex),
        };

        /**
         * Linear search by report id that returns the first match, or null when no entry has that
         * id.
         */
        @Nullable
        public static Bank get(int id) {
            for (Bank bank : BANKS) {
                if (bank.id == id) {
                    return bank;
                }
            }

            return null;
        }
    }

    public static class Type {
        public final int id;

        @StringRes
        public final int name;

        public Type(final int id, final int name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Six entries, shown in the type spinner in this order.
         */
        public static final Type[] TYPES = {
                new Type(AirtimeDepositReport.TYPE_CASH, R.string.airtime_bank_type_cash),
                new Type(AirtimeDepositReport.TYPE_TXN_BBVA_BBVA, R.string.airtime_bank_trans_same_bank),
                new Type(AirtimeDepositReport.TYPE_TXN_OTHER_BANK, R.string.airtime_bank_trans_other_bank),
                new Type(AirtimeDepositReport.TYPE_TELECOMM, R.string.airtime_bank_deposit_telecomm),
                new Type(AirtimeDepositReport.TYPE_ATM, R.string.airtime_bank_atm),
                new Type(AirtimeDepositReport.TYPE_BANAMEX, R.string.airtime_bank_banamex),
        };

        @Nullable
        public static Type get(int id) {
            for (Type type : TYPES) {
                if (type.id == id) {
                    return type;
                }
            }

            return null;
        }
    }
}
