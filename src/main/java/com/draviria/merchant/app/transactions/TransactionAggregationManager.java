/*
 * Groups stored transactions into per-day product tallies. getTransactionsByProduct steps
 * backwards one calendar day at a time starting with yesterday, queries Realm for transactions
 * whose "added" time falls in that day, and feeds each one to a fresh ProductAggregation. That
 * aggregation merges cart lines into ProductAggregationItem entries keyed by product realm id or,
 * for lines with no product, by a per-aggregation counter. Days with no transactions are skipped
 * and do not count toward the number requested.
 */
package com.draviria.merchant.app.transactions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.models.Transaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Declares no fields of its own and onDatabaseChanged does nothing, so no results are cached
 * between calls.
 */
@Singleton
public class TransactionAggregationManager extends BaseManager {

    /** Inner class to track product and count. */
    public static class ProductAggregationItem {
        /** The product ID, or a generated ID for items without a product. */
        public final long id;

        public final String name;

        /**
         * Unit price taken from the product or cart line; getTotalPrice multiplies it by quantity.
         */
        public final long price;

        public final boolean isFavorited;

        public final String color;

        /**
         * Starts at 0 and is raised by addTransaction with each matching cart line's quantity.
         */
        public int quantity = 0;

        private ProductAggregationItem(final long id, final String name, final long price, final boolean isFavorited, final String color) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.isFavorited = isFavorited;
            this.color = color;
        }

        /**
         * Used for lines with no product, which never carry a favourite flag or colour, so
         * hasColor returns false for them.
         */
        private ProductAggregationItem(final long id, final String name, final long price) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.isFavorited = false;
            this.color = null;
        }

        public long getTotalPrice() {
            // The int quantity is widened to long before multiplying; for example quantity 3 at
            // price 250 gives 750.
            return quantity * price;
        }

        public boolean hasColor() {
            return color != null;
        }

        @Override
        public String toString() {
            // A null or empty name falls back to the id padded to three digits, so id 7 prints
            // "007" while 1234 prints in full.
            return name != null && !name.isEmpty() ? name : String.format("%03d", id);
        }
    }

    public static class ProductAggregation {
        /**
         * Keyed by ProductAggregationItem.id, which is either a product realm id or a counter
         * value from addUnknown.
         */
        private final Map<Long, ProductAggregationItem> items = new HashMap<>();

        public final Date start, end;

        public ProductAggregation(final Date start, final Date end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Pre-incremented in addUnknown, so the first unknown line gets id 1 and the next 2; each
         * day's aggregation starts again from 0.
         */
        private int mFakeIdCounter = 0;

        public void addTransaction(final Transaction t) {
            final Cart cart = t.getCart();
            if (cart != null) {
                for (CartItem item : cart.getItems()) {
                    // If the product exists in the product table, then just add
                    // the ID to the quantity for that key. If the product
                    // doesn't exist, then see if we've added it before (without
                    // an ID). If so, then update the count.
                    final ProductAggregationItem paItem = addItem(item);
                    // New items are only stored by the put below, and putting an existing item
                    // again keeps the same object, so two carts with 2 and 3 of product 42 leave
                    // one entry with quantity 5.
                    paItem.quantity += item.getQuantity();
                    items.put(paItem.id, paItem);
                }
            }
        }

        public Collection<ProductAggregationItem> getItems() {
            return items.values();
        }

        @NonNull
        private ProductAggregationItem addItem(final CartItem i) {
            return i.getProduct() != null ?
                    addProduct(i.getProduct()) : addUnknown(i);
        }

        @NonNull
        private ProductAggregationItem addProduct(@NonNull final Product product) {
            // An existing entry is reused so counts accumulate; otherwise a new item is built from
            // the product's fields but not yet stored in the map.
            return items.containsKey(product.getRealmId()) ?
                    items.get(product.getRealmId()) :
                    new ProductAggregationItem(product.getRealmId(), product.getShortDescription(), product.getPrice(), product.isFavoritedInInventory(), product.getInventoryColor());
        }

        @NonNull
        private ProductAggregationItem addUnknown(@NonNull final CartItem item) {
            // Lines without a product merge when the description matches ignoring case and the
            // price is equal, so "Coffee" at 150 and "coffee" at 150 share an entry while "Coffee"
            // at 200 gets its own.
            ProductAggregationItem paItem = findUnknown(item);
            if (paItem == null) {
                paItem = new ProductAggregationItem(++mFakeIdCounter, item.getDescription(), item.getPrice());
            }
            return paItem;
        }

        @Nullable
        private ProductAggregationItem findUnknown(final CartItem item) {
            // Trimming is only used for the blank test, so a blank description never matches and
            // each such line gets its own id; the comparison below uses the untrimmed text, so
            // "Tea " and "Tea" stay separate.
            if (!item.getDescription().trim().isEmpty()) {
                for (final long key : items.keySet()) {
                    final ProductAggregationItem paItem = items.get(key);
                    if (paItem.name != null &&
                        paItem.name.equalsIgnoreCase(item.getDescription()) &&
                        paItem.price == item.getPrice()) {
                        return paItem;
                    }
                }
            }

            return null;
        }

        public long getTotalAmount() {
            long total = 0;

            // Sums quantity times price over every item, giving the day's total.
            for (ProductAggregationItem product : getItems()) {
                total += product.getTotalPrice();
            }

            return total;
        }
    }

    @Inject
    public TransactionAggregationManager() {
    }

    @Override
    public void onDatabaseChanged() {
    }

    /**
     * days is the number of non-empty days wanted, not a span of calendar days, and a value of
     * zero or less returns an empty list.
     */
    public List<ProductAggregation> getTransactionsByProduct(final int days) {
        final Calendar aggregationStart = Calendar.getInstance(),
                       aggregationEnd   = Calendar.getInstance();

        // Setting the hour to 0 and clearing the smaller fields gives local midnight today for
        // both ends.
        aggregationStart.set(Calendar.HOUR_OF_DAY, 0);
        aggregationStart.clear(Calendar.MINUTE);
        aggregationStart.clear(Calendar.SECOND);
        aggregationStart.clear(Calendar.MILLISECOND);
        aggregationEnd.set(Calendar.HOUR_OF_DAY, 0);
        aggregationEnd.clear(Calendar.MINUTE);
        aggregationEnd.clear(Calendar.SECOND);
        aggregationEnd.clear(Calendar.MILLISECOND);

        // Moving only the start back gives a first window from midnight yesterday to midnight
        // today, so today's transactions after midnight fall outside every window.
        aggregationStart.add(Calendar.DAY_OF_YEAR, -1);

        final List<ProductAggregation> result = new ArrayList<>();

        // Counts consecutive empty days and resets whenever a day has transactions.
        int twice = 0;

        // Get all transactions, sorted by added date, between the start and
        // end date.
        for (int i = 0; i < days; i++) {
            // The window is recorded on the aggregation before both ends are shifted back for the
            // next day.
            final ProductAggregation agg = new ProductAggregation(aggregationStart.getTime(), aggregationEnd.getTime());
            final List<Transaction> aggTransactions = realm().where(Transaction.class).between("added", aggregationStart.getTime(), aggregationEnd.getTime()).findAllSorted("added");

            aggregationStart.add(Calendar.DAY_OF_YEAR, -1);
            aggregationEnd.add(Calendar.DAY_OF_YEAR, -1);

            if (!aggTransactions.isEmpty()) {
                for (Transaction t : aggTransactions) {
                    agg.addTransaction(t);
                }

                result.add(agg);
                twice = 0;
            } else {
                // Undoing the increment keeps empty days from using up the count, and twice stops
                // the search once days empty days follow in a row; with days 7 the list holds up
                // to 7 non-empty days, and the loop stops after 7 empty days in a row.
                i--;
                twice++;
                if (twice >= days) break;
            }
        }

        // Ordered newest day first, since the windows move backwards.
        return result;
    }
}
