/*
 * Turns a list of airtime products into a grid of distinct operator logos and forwards taps to the
 * fragment. The constructor keeps only products whose provider name is a registered operator, in
 * order of first appearance, and logs the rest. Each holder shows one logo and calls
 * onOperatorClicked with that operator's id.
 */
package com.draviria.merchant.app.airtime;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.models.AirtimeProduct;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AirtimeOperatorAdapter extends RecyclerView.Adapter<AirtimeOperatorAdapter.ViewHolder> {
    private final AirtimeFragment mFragment;
    private final List<AirtimeOperator> mAvailableOperators = new ArrayList<>();

    public AirtimeOperatorAdapter(AirtimeFragment fragment, List<AirtimeProduct> products) {
        mFragment = fragment;

        // For example, provider names TELCEL, TELCEL, FOO give one Telcel entry and one warning
        // for FOO.
        for(AirtimeProduct product : products) {
            if(AirtimeOperator.OPERATORS.containsKey(product.getProviderProduct())) {
                // contains compares references here, which works because the registry holds a
                // single instance per id.
                if (!mAvailableOperators.contains(AirtimeOperator.OPERATORS.get(product.getProviderProduct()))) {
                    mAvailableOperators.add(AirtimeOperator.OPERATORS.get(product.getProviderProduct()));
                }
            } else {
                Timber.w("Unknown operator \"%s\".", product.getProviderProduct());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_airtime_operator, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(mAvailableOperators.get(position));
    }

    @Override
    public int getItemCount() {
        return mAvailableOperators.size();
    }

    /**
     * Non-static so that the click handler can reach mFragment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;

        public ViewHolder(View view) {
            super(view);

            logo = (ImageView) view.findViewById(R.id.logo);
        }

        public void bind(final AirtimeOperator operator) {
            logo.setImageResource(operator.getLogo());

            // Each bind replaces the previous listener, so a recycled holder reports the operator
            // it now shows.
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.onOperatorClicked(operator.getId());
                }
            });
        }
    }
}
