/*
 * Backs a RecyclerView of customers with its own copy of the list. updateItems replaces the
 * contents, and onCreateViewHolder inflates item_customer rows. onBindViewHolder runs the enter
 * animation, sets the name and lets the injected CustomerManager fill the symbol text and circle
 * for the row's customer.
 */
package com.draviria.merchant.app.customers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRecyclerAdapter;
import com.draviria.merchant.app.models.Customer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The customer list: one row per customer with the name and the coloured symbol.
 */
public class CustomerItemAdapter extends BaseRecyclerAdapter<CustomerItemAdapter.ViewHolder> {

    /**
     * Injected in the constructor from App.component(). The adapter can only be built after
     * App.onCreate has set the component; before that the inject call throws NullPointerException.
     */
    @Inject
    CustomerManager mCustomerManager;

    private final LayoutInflater mInflater;
    private final List<Customer> mItems = new ArrayList<>();

    public CustomerItemAdapter(Context context) {
        App.component().inject(this);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not show here. The
     * RecyclerView is not notified in this method, so the caller triggers the refresh. A null list
     * throws at addAll after the old items are already cleared.
     */
    public void updateItems(List<Customer> customers) {
        mItems.clear();
        mItems.addAll(customers);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1, NO_POSITION
     * included.
     */
    public Customer getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        Customer customer = mItems.get(position);
        holder.label.setText(customer.getName());
        mCustomerManager.setSymbol(holder.symbol, holder.circle, customer);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView symbol;
        final ImageView circle;

        /**
         * The row layout must hold views with these ids and types. A wrong type fails here with
         * ClassCastException, and a missing id gives null that fails later in onBindViewHolder.
         */
        ViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
            symbol = (TextView) view.findViewById(R.id.symbol);
            circle = (ImageView) view.findViewById(R.id.circle);
        }
    }
}
