/*
 * Feeds a RecyclerView with transactions grouped by product. updateItems flattens each product
 * aggregation into a header row, one row per aggregated product, and a footer row that carries a
 * running index and the group total. Each row object in mItems reports its own view type and binds
 * itself, so getItemViewType, onCreateViewHolder and onBindViewHolder all defer to the list that
 * updateItems built. Product rows format amounts through the injected CurrencyManager and draw a
 * coloured badge through DisplayUtils.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRecyclerAdapter;
import com.draviria.merchant.app.system.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TransactionItemByProductAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder>
{
    /**
     * Holds the six views of a product row. The fields are package-visible so the generated view
     * injector can assign them.
     */
    public static class TransactionViewByProductHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.bg_star) PrintView star;
        @InjectView(R.id.icon) ImageView icon;
        @InjectView(R.id.initials) TextView initials;
        @InjectView(R.id.description) TextView description;
        @InjectView(R.id.price) TextView price;
        @InjectView(R.id.total_amount) TextView totalAmount;

        public TransactionViewByProductHolder(View view)
        {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    private Context mContext;
    /**
     * Text colours for the initials, resolved once from resources; the one used depends on whether
     * the badge colour is dark.
     */
    private final int mTextColorLight;
    private final int mTextColorDark;
    /**
     * Flat row list that updateItems rebuilds. It stays null until the first call, and
     * getItemCount treats null as an empty list.
     */
    private List<TransactionItemAdapter.Item> mItems;

    @Inject CurrencyManager mCurrencyManager;
    @Inject DisplayUtils mDisplayUtils;

    public TransactionItemByProductAdapter(Context context)
    {
        super();
        // Injection runs first so that mCurrencyManager and mDisplayUtils are set before footers
        // are built or rows are bound.
        App.component().inject(this);
        mContext = context;
        mTextColorLight = context.getResources().getColor(R.color.text_light);
        mTextColorDark = context.getResources().getColor(R.color.text_dark);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The type comes from the row object's getViewType. 1 and 2 inflate the header and footer
        // layouts shared with TransactionItemAdapter, and any other value, including the 3 that
        // TransactionItem returns, inflates a product row.
        switch (viewType)
        {
            case 1: // header
                view = layoutInflater.inflate(R.layout.item_transaction_header, parent, false);
                holder = new TransactionItemAdapter.HeaderViewHolder(view);
                break;
            case 2: // footer
                view = layoutInflater.inflate(R.layout.item_transaction_footer, parent, false);
                holder = new TransactionItemAdapter.FooterViewHolder(view);
                break;
            default:
                view = layoutInflater.inflate(R.layout.item_transaction_by_product, parent, false);
                holder = new TransactionViewByProductHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The entry animation runs first. The row object at the same position then fills the
        // holder that was created for its own view type.
        runEnterAnimation(holder.itemView, position);
        mItems.get(position).bindView(holder);
    }

    @Override
    public int getItemCount()
    {
        // Returning 0 before updateItems has run keeps getItemViewType and onBindViewHolder, which
        // index mItems directly, from being called.
        return mItems == null ? 0 : mItems.size();
    }


    @Override
    public int getItemViewType(int position)
    {
        return mItems.get(position).getViewType();
    }

    /**
     * Replaces the whole list instead of merging into it. An empty input leaves an empty list and
     * still refreshes the view.
     */
    public void updateItems(List<TransactionAggregationManager.ProductAggregation> aggregations)
    {
        mItems = new ArrayList<>();
        if (aggregations.isEmpty()) {
            notifyDataSetChanged();
        }
        else
        {
            // The counter starts at zero and is incremented before each group, so the footers
            // receive 1, 2, 3 and so on in input order.
            long day = 0x0;
            for (TransactionAggregationManager.ProductAggregation aggregation : aggregations)
            {
                day++;
                // Add header
                mItems.add(new TransactionItemAdapter.HeaderItem(aggregation.start));

                // Add items
                for(TransactionAggregationManager.ProductAggregationItem aggregationItem : aggregation.getItems())
                {
                    mItems.add(new TransactionItem(aggregationItem));
                }

                // Add footer
                mItems.add(new TransactionItemAdapter.FooterItem(mCurrencyManager, day, aggregation.getTotalAmount()));
            }
            // One full refresh after all groups are added; no per-row change events are sent.
            notifyDataSetChanged();
        }
    }

    /**
     * An inner class, because binding uses the adapter's CurrencyManager, DisplayUtils and text
     * colours.
     */
    public class TransactionItem implements TransactionItemAdapter.Item
    {
        private final TransactionAggregationManager.ProductAggregationItem mItem;

        public TransactionItem(TransactionAggregationManager.ProductAggregationItem item)
        {
            mItem = item;
        }

        @Override
        public void bindView(RecyclerView.ViewHolder viewHolder)
        {
            // The cast holds because getViewType returns 3, which onCreateViewHolder maps to a
            // TransactionViewByProductHolder.
            TransactionViewByProductHolder holder = ((TransactionViewByProductHolder) viewHolder);
            holder.description.setText(mItem.toString());
            // A quantity of 3 gives "3x " followed by formatAmount of the unit price converted
            // from cents. The total uses formatAmountWeighted on getTotalPrice instead.
            holder.price.setText(String.format("%dx %s", mItem.quantity, mCurrencyManager.formatAmount(mCurrencyManager.centToDollar(mItem.price))));
            holder.totalAmount.setText(mCurrencyManager.formatAmountWeighted(mCurrencyManager.centToDollar(mItem.getTotalPrice())));

            // Every branch below sets the visibility of the icon, the star and the initials,
            // because a recycled holder keeps whatever the previous row left there.
            if (mItem.hasColor())
            {
                int color = mDisplayUtils.color(mItem.color);
                // The initials are the first two characters after all whitespace is removed, in
                // upper case. "ice tea" becomes "icetea" and then "IC", a one-letter name gives
                // one letter, and a blank name gives empty text.
                String displayInitial = mItem.name.replaceAll("\\s", "");
                holder.initials.setTextColor(mDisplayUtils.isColorDark(color) ? mTextColorLight : mTextColorDark);
                holder.initials.setText(displayInitial.substring(0, Math.min(2, displayInitial.length())).toUpperCase());
                holder.initials.setVisibility(View.VISIBLE);

                // A favourite shows the star tinted with the product colour, and the icon goes
                // INVISIBLE so it keeps its layout space. Otherwise the icon background, which
                // must be a GradientDrawable for the cast, is filled with the colour, and the star
                // is removed with GONE.
                if(mItem.isFavorited)
                {
                    holder.star.setIconColor(ColorStateList.valueOf(color));
                    holder.star.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.INVISIBLE);
                }
                else
                {
                    ((GradientDrawable) holder.icon.getBackground()).setColor(color);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.star.setVisibility(View.GONE);
                }
            }
            else
            {
                // Rows without a colour hide all three views but keep their layout space.
                holder.icon.setVisibility(View.INVISIBLE);
                holder.star.setVisibility(View.INVISIBLE);
                holder.initials.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getViewType()
        {
            return 3;
        }
    }
}
