/*
 * Holds the views of one cart row: either a normal row with a quantity picker, description and
 * price, or an undo row with a single button. The row type is fixed at construction and decides
 * which fields are looked up; the others stay null. bind fills a normal row from a CartItem and
 * points the picker's shared listener at that item. The swipe library slides the view returned by
 * getSwipeableContainerView.
 */
package com.draviria.merchant.app.cart;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;

/**
 * <p>Cart item view holder.</p>
 */
public final class CartItemViewHolder extends AbstractSwipeableItemViewHolder {
    /**
     * Taken from the picker in the constructor, so it is the listener the adapter attached in
     * onCreateViewHolder; the cast fails if the picker carries any other listener type.
     */
    public CartItemAdapter.QuantityChangedListener quantityListener;

    // Regular item
    public int viewType;
    public QuantityPicker quantity;
    public TextView description;
    public TextView price;

    public ViewGroup container;

    // Undo item
    public Button undoBtn;

    public CartItemViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;

        // Both layouts must contain R.id.container, since it is the view the swipe library moves.
        container = (ViewGroup) itemView.findViewById(R.id.container);

        if (viewType == CartItemAdapter.VIEWTYPE_ITEM) {
            quantity = (QuantityPicker) itemView.findViewById(R.id.quantity);
            description = (TextView) itemView.findViewById(R.id.description);
            price = (TextView) itemView.findViewById(R.id.price);
            quantityListener = (CartItemAdapter.QuantityChangedListener)
                    quantity.getOnValueChangedListener();
        } else {
            undoBtn = (Button) itemView.findViewById(R.id.btn_undo);

            // The icon comes from a string resource in the light text colour and is placed at the
            // left of the undo button.
            Drawable undoIcon = new PrintDrawable.Builder(itemView.getContext())
                    .iconTextRes(R.string.ic_undo)
                    .iconColorRes(R.color.text_light)
                    .iconSizeRes(R.dimen.button_icon_size)
                    .build();

            undoBtn.setCompoundDrawablesWithIntrinsicBounds(undoIcon, null, null, null);
        }
    }

    /**
     * Only valid for normal rows, since on an undo row the picker and labels are null. The price
     * shown is unit price times quantity, for example 4.00 times 2 gives formatAmount(8.00).
     */
    public void bind(CartItem item, boolean isReadOnly, CurrencyManager currencyManager) {
        quantity.setReadOnly(isReadOnly);
        quantity.setValue((int) item.getQuantity());
        description.setText(item.getDescription());
        price.setText(currencyManager.formatAmount(item.getPrice() * item.getQuantity()));
        // Retargets the shared listener, so later picker changes update this item rather than the
        // one the row showed before it was recycled.
        quantityListener.item = item;
    }

    @Override
    public View getSwipeableContainerView() {
        return container;
    }
}
