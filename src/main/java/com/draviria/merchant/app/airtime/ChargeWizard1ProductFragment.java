/*
 * First wizard step, where the user picks an airtime product. onCreateView inflates the layout,
 * binds the views, injects the managers, and then takes the charge data from the hosting wizard
 * activity. Only after that does it fill the header and the spinner, because both setup methods
 * read these fields. The spinner lists the products of the operator named in the activity's intent
 * extra and writes each selection into the charge data's product field. A product already stored
 * there is selected again when the view is rebuilt.
 */
package com.draviria.merchant.app.airtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.transactions.CurrencyManager;

import java.util.List;

import javax.inject.Inject;

public class ChargeWizard1ProductFragment extends BaseFragment {
    @InjectView(R.id.logo) ImageView mLogo;
    @InjectView(R.id.products) Spinner mProductSpinner;

    @Inject AirtimeManager mAirtimeManager;
    @Inject CurrencyManager mCurrencyManager;

    /**
     * Charge data taken from the hosting activity; this step reads its operator and writes its
     * product.
     */
    private AirtimeManager.ChargeData mChargeData;
    private ProductAdapter mProductAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_airtime_charge_1_product, container, false);
        ButterKnife.inject(this, view);
        App.component().inject(this);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mChargeData = ((AirtimeChargeWizardActivity)getActivity()).getChargeData();

        setupHeader();
        setupProducts();

        return view;
    }

    private void setupProducts() {
        // A missing extra yields a null operator id, which is passed on to getProductsByOperator
        // unchanged.
        String operatorId = getActivity().getIntent().getStringExtra("com.draviria.merchant.app.EXTRA_OPERATOR");
        List<AirtimeProduct> products = mAirtimeManager.getProductsByOperator(operatorId);
        mProductAdapter = new ProductAdapter(getContext(), android.R.layout.simple_spinner_item, products);
        mProductSpinner.setAdapter(mProductAdapter);
        mProductSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the product object itself, so later steps read its amount and details
                // straight from the charge data.
                mChargeData.product = mProductAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // getPosition matches on realm id rather than object identity, so a stored product is
        // found even when it is a different object from the list entry.
        if(mChargeData.product != null) {
            mProductSpinner.setSelection(mProductAdapter.getPosition(mChargeData.product));
        }
    }

    private void setupHeader() {
        if(mChargeData.operator != null) {
            mLogo.setImageResource(mChargeData.operator.getLogo());
        }
    }

    /**
     * Spinner adapter that shows each product as its formatted price above its description, and
     * reuses the same row layout for the dropdown. It reads from the list it was given rather than
     * from the base adapter's copy.
     */
    private class ProductAdapter extends ArrayAdapter<AirtimeProduct> {
        private Context mContext;
        private List<AirtimeProduct> mProducts;

        public ProductAdapter(Context context, int textViewResourceId, List<AirtimeProduct> objects) {
            super(context, textViewResourceId, objects);
            mContext = context;
            mProducts = objects;
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public AirtimeProduct getItem(int position) {
            return mProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so an item's id changes if the list order changes.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates item_airtime_product only when no row is offered for reuse; in both cases
            // the price and description are rewritten for this position.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_airtime_product, null);
            }

            TextView price = (TextView)view.findViewById(R.id.price);
            // The amount is widened to double before the injected CurrencyManager formats it.
            price.setText(mCurrencyManager.formatAmount((double) mProducts.get(position).getAmount()));
            TextView description = (TextView)view.findViewById(R.id.description);
            description.setText(mProducts.get(position).getDescription());

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        /**
         * Scans linearly and returns the first index whose realm id equals the item's, or -1 when
         * none does. For example, ids [5, 7, 9] with an item id of 7 give 1.
         */
        @Override
        public int getPosition(AirtimeProduct item) {
            for(int i = 0; i < mProducts.size(); i++) {
                if(mProducts.get(i).getRealmId() == item.getRealmId())
                    return i;
            }
            return -1;
        }
    }
}
