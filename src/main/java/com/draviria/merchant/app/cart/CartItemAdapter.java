/*
 * Feeds a swipeable RecyclerView with cart items, showing a normal row for each live item and an
 * undo row for each item marked deleted. The list comes from setItems and is held by reference.
 * updateItem and the swipe callbacks then change rows in place, while CartManager does the update,
 * delete, undelete and purge work. Three maps remember which picker, price label and holder
 * currently show which item, so updateItem and onItemDeleted can reach a visible row without a
 * full rebind. A swipe first reports a result in onSwipeItem and then acts in
 * onPerformAfterSwipeReaction.
 */
package com.draviria.merchant.app.cart;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.LegacySwipeableItemAdapter;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;

import java.util.List;

import javax.inject.Inject;

/**
 * <p>Cart item adapter.</p>
 */
public class CartItemAdapter
        extends RecyclerView.Adapter<CartItemViewHolder>
        implements LegacySwipeableItemAdapter<CartItemViewHolder> {

    /**
     * Row types returned by getItemViewType; the holder also stores one to decide which views it
     * looks up.
     */
    static final int VIEWTYPE_ITEM = 0;
    static final int VIEWTYPE_UNDO = 1;

    /**
     * Delay in milliseconds before a swiped live item is deleted, posted through mHandler.
     */
    public static final int ANIMATION_DURATION = 200;

    @Inject CartManager mCartManager;
    @Inject CurrencyManager mCurrencyManager;

    /**
     * Null means no list has been set yet or clearItems has run. getItemCount then reports 0,
     * while the index-based methods throw IllegalStateException.
     */
    @Nullable
    private List<CartItem> mItems;

    /**
     * Picker and price label keyed by product realm id, so updateItem can refresh a visible row
     * directly.
     */
    private final LongSparseArray<QuantityPicker> mPickers;
    private final LongSparseArray<TextView> mPrices;
    /**
     * Holders keyed by cart item realm id, so onItemDeleted can find the row showing a deleted
     * item.
     */
    private final LongSparseArray<CartItemViewHolder> mHolders;

    /**
     * Created in the constructor, so delayed deletes run on the thread that built the adapter; the
     * no-argument Handler needs that thread to have a Looper.
     */
    private final Handler mHandler;

    private boolean mIsReadOnly;

    public CartItemAdapter() {
        App.component().inject(this);

        mIsReadOnly = false;
        mPickers = new LongSparseArray<>();
        mPrices = new LongSparseArray<>();
        mHolders = new LongSparseArray<>();

        // Must come after the map allocations, because clearItems clears those maps; it also
        // leaves mItems null.
        clearItems();
        // Stable ids come from getItemId, the cart item's realm id, so rows keep their identity
        // across notifyDataSetChanged.
        setHasStableIds(true);
        mHandler = new Handler();
    }

    @Override
    public long getItemId(int position) {
        if (mItems == null) {
            throw new IllegalStateException("No items to get ID from.");
        }
        return mItems.get(position).getRealmId();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems == null) {
            throw new IllegalStateException("No items to get view type from.");
        }
        // Deleted items stay in the list and render as undo rows until they are purged or
        // undeleted.
        return mItems.get(position).isDeleted() ? VIEWTYPE_UNDO : VIEWTYPE_ITEM;
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(
                viewType == VIEWTYPE_ITEM ? R.layout.item_cart : R.layout.item_cart_deleted,
                parent,
                false);

        if (viewType == VIEWTYPE_ITEM) {
            QuantityPicker picker = (QuantityPicker) view.findViewById(R.id.quantity);
            // The listener is attached here, before the holder exists, because CartItemViewHolder
            // reads it back from the picker in its constructor. Each picker keeps this one
            // listener, and bind only changes which item it targets.
            picker.setOnValueChangeListener(new QuantityChangedListener());
        }

        return new CartItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final CartItemViewHolder holder, final int position) {
        if (mItems == null) {
            throw new IllegalStateException("No items to bind to.");
        }

        final CartItem item = mItems.get(position);
        if (holder.viewType == VIEWTYPE_ITEM) {
            holder.bind(item, mIsReadOnly, mCurrencyManager);
            // A recycled holder may still be registered under the product it showed before, so its
            // picker and label are dropped from those entries. Otherwise updateItem for the old
            // product would write into a row now showing something else. For example, a holder
            // moved from product 5 to product 9 is removed from key 5 and added under key 9.
            int stale = mPickers.indexOfValue(holder.quantity);
            if (stale >= 0) {
                mPickers.removeAt(stale);
            }
            stale = mPrices.indexOfValue(holder.price);
            if (stale >= 0) {
                mPrices.removeAt(stale);
            }
            // Items without a product get no picker or price entry, so updateItem cannot refresh
            // them in place.
            if (item.getProduct() != null) {
                mPickers.put(item.getProduct().getRealmId(), holder.quantity);
                mPrices.put(item.getProduct().getRealmId(), holder.price);
            }

            mHolders.put(item.getRealmId(), holder);
        } else {
            holder.undoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bound
                    // position, since rows can shift after binding. NO_POSITION means the row is
                    // no longer laid out, and the click is ignored.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        mCartManager.undeleteItem(mItems.get(current));
                        notifyItemChanged(current);
                    }
                }
            });
        }
    }

    /**
     * Updates existing item or adds item.
     */
    public void updateItem(CartItem item) {
        if (mItems == null) {
            throw new IllegalStateException(
                    "First item must be set through #setItems() so we have the correct reference.");
        }

        // Updates a visible row's views directly instead of notifying a change. For example,
        // quantity 3 at price 2.5 sets the picker to 3 and the label to formatAmount(7.5).
        if (item.getProduct() != null) {
            QuantityPicker picker = mPickers.get(item.getProduct().getRealmId());
            TextView price = mPrices.get(item.getProduct().getRealmId());
            if (picker != null) {
                picker.setValue((int) item.getQuantity());
            }

            if (price != null) {
                price.setText(mCurrencyManager.formatAmount(item.getQuantity() * item.getPrice()));
            }
        }

        // New items are appended to the very list given to setItems, so the caller's list grows
        // too. contains relies on CartItem equality to treat an existing item as an update
        // instead.
        if (!mItems.contains(item)) {
            mItems.add(item);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    /**
     * Sets the list of items shown by this adapter.
     */
    public void setItems(@NonNull List<CartItem> items) {
        // Keeps the reference, not a copy. The three view maps are not reset here; stale entries
        // are dropped as rows rebind.
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Removes and clears all items.
     */
    public void clearItems() {
        // Also drops every remembered view, so no later update writes into rows of the old list.
        mItems = null;
        mPickers.clear();
        mPrices.clear();
        mHolders.clear();
        notifyDataSetChanged();
    }

    public void onItemDeleted(long deletedItemId) {
        // Ids with no remembered holder are ignored.
        if (mHolders.indexOfKey(deletedItemId) >= 0) {
            CartItemViewHolder deletedHolder = mHolders.get(deletedItemId);
            int deletedPosition = deletedHolder.getAdapterPosition();
            // Animated removal is used only if the holder still shows the deleted item and is laid
            // out. A holder recycled for another item, or one with no position, makes the whole
            // list refresh instead. The map entry is removed in both cases.
            if (deletedHolder.getItemId() == deletedItemId
                    && deletedPosition != RecyclerView.NO_POSITION) {
                notifyItemRemoved(deletedPosition);
            } else {
                notifyDataSetChanged();
            }
            mHolders.remove(deletedItemId);
        }
    }

    public CartItem getItem(int pos) {
        if (mItems == null) {
            throw new IllegalStateException("No items retrieve.");
        }
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int onGetSwipeReactionType(CartItemViewHolder holder,
                                      int position,
                                      int x,
                                      int y) {
        // A read-only cart reports 0; otherwise the fixed value 8194 is returned unchanged.
        return mIsReadOnly ? 0 : 8194;
    }

    @Override
    public void onSetSwipeBackground(CartItemViewHolder holder, int position, int type) {
    }

    @Override
    public int onSwipeItem(CartItemViewHolder holder, int position, int result) {
        if (mItems == null) {
            throw new IllegalStateException("Cannot swipe on empty adapter!");
        }
        // Results 2 and 4 are handled alike: an item already marked deleted gets 1 and a live one
        // gets 2, while any other result gets 0. onPerformAfterSwipeReaction branches on the same
        // two results.
        switch (result) {
            case 2:
            case 4:
                return mItems.get(position).isDeleted() ? 1 : 2;
            default:
                return 0;
        }
    }

    @Override
    public void onPerformAfterSwipeReaction(final CartItemViewHolder holder,
                                            final int position,
                                            int result,
                                            int reaction) {
        if (mItems == null) {
            throw new IllegalStateException("Cannot perform swipe on empty adapter!");
        }

        final CartItem item = mItems.get(position);
        switch (result) {
            case 2:
            case 4: {
                // A swipe on an undo row removes the item for good and drops the row right away.
                if (item.isDeleted()) {
                    mCartManager.purgeDeletedItem(item);
                    notifyItemRemoved(position);
                } else {
                    // Deletes the item once the swipe animation duration has passed
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The item itself is captured rather than its position, because the
                            // list can change during the delay.
                            mCartManager.deleteItem(item, new Listener<CartItem>() {
                                @Override
                                public void onResult(@NonNull CartItem result) {
                                    // The item is looked up again when the delete reports back.
                                    // The index is -1 if the item is gone or clearItems ran
                                    // meanwhile, and then no row is notified. The holder's slide
                                    // is reset either way.
                                    int current = mItems == null ? -1 : mItems.indexOf(item);
                                    if (current >= 0) {
                                        notifyItemChanged(current);
                                    }
                                    holder.setSwipeItemSlideAmount(0.0F);
                                }
                            });
                        }
                    }, ANIMATION_DURATION);
                }
                break;
            }
        }
    }

    /**
     * No notify is sent, so the new mode reaches rows on their next bind and on the next swipe
     * check.
     */
    public void setReadOnly(boolean isReadOnly) {
        mIsReadOnly = isReadOnly;
    }

    /**
     * <p>Listener for quantity change events.</p>
     */
    public final class QuantityChangedListener implements QuantityPicker.OnValueChangedListener {
        /**
         * Set by CartItemViewHolder.bind; it is null before the first bind, and value changes are
         * ignored until then.
         */
        public CartItem item;

        @Override
        public void onValueChanged(Integer value) {
            if (item != null) {
                // Passes the new value on for whichever item this row was last bound to.
                mCartManager.updateQuantity(item, value.intValue());
            }
        }
    }
}
