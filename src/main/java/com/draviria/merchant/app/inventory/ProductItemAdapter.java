/*
 * Shows products in a RecyclerView, one row each, and links every row to the cart and to an inline
 * product editor. At bind time a row shows a colored initials badge or a tinted star, plus either
 * an add button or a quantity picker whose starting value comes from the cart map passed to
 * setItems. Picker changes go through QuantityChangedListener to CartManager.setInCart. mPickers
 * maps each product's realm id to the picker now bound to it, so onQuantityChanged and
 * onCartCleared can push values into visible rows. A long press toggles the edit panel, whose save
 * and delete actions go to ProductManager.
 */
package com.draviria.merchant.app.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.github.johnkil.print.PrintButton;
import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseRecyclerAdapter;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.anim.ExpandableViewHolderHelper;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ProductItemAdapter extends BaseRecyclerAdapter<ProductItemAdapter.ListItemViewHolder> {

    @Inject
    ProductManager mProductManager;

    @Inject
    CartManager mCartManager;

    @Inject
    CurrencyManager mCurrencyManager;

    @Inject
    DisplayUtils mDisplayUtils;

    /**
     * Products in display order; position in this list is the adapter position used by
     * onBindViewHolder and getItemCount.
     */
    private List<Product> mItems;
    /**
     * Cart lines keyed by product realm id, read only in bind to pick each row's starting
     * quantity; a missing key means quantity 0.
     */
    private LongSparseArray<CartItem> mCartItems;
    /**
     * Realm id to the picker of the row currently showing that product; onBindViewHolder keeps at
     * most one key per picker.
     */
    final private LongSparseArray<QuantityPicker> mPickers = new LongSparseArray<>();
    /**
     * Initials text colors, chosen in bind by whether the badge color is dark.
     */
    private final int mTextColorLight;
    private final int mTextColorDark;
    private final Activity mActivity;
    /**
     * Icon drawables built once here and set on the buttons of every holder.
     */
    private final Drawable mCheckDrawable;
    private final Drawable mDeleteDrawable;
    private final Drawable mAddDrawable;
    /**
     * Handed every holder in bind and toggle so one controller sees all rows' expand views.
     */
    private final ExpandableViewHolderHelper.Controller<ListItemViewHolder> mKeepOne = new ExpandableViewHolderHelper.Controller<>();

    public ProductItemAdapter(Activity activity) {
        // Runs before injection; it only replaces the lists and walks mPickers, which is still
        // empty, so no injected manager is touched.
        clearItems();
        App.component().inject(this);

        mActivity = activity;

        Context context = activity.getApplicationContext();

        mTextColorLight = activity.getApplicationContext().getResources().getColor(R.color.text_light);
        mTextColorDark = activity.getApplicationContext().getResources().getColor(R.color.text_dark);

        mCheckDrawable = new PrintDrawable.Builder(context)
                .iconTextRes(R.string.ic_check)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();

        mDeleteDrawable = new PrintDrawable.Builder(context)
                .iconTextRes(R.string.ic_delete)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeDp(24)
                .build();

        mAddDrawable = new PrintDrawable.Builder(context)
                .iconTextRes(R.string.ic_add_circle)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeDp(24)
                .build();
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each inflated row gets its own QuantityChangedListener here; the holder constructor
        // reads it back from the picker, so the listener must be set before the holder is created.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory, parent, false);

        final QuantityPicker quantityPicker = (QuantityPicker) view.findViewById(R.id.quantity);
        quantityPicker.setOnValueChangeListener(new QuantityChangedListener());

        final ListItemViewHolder holder = new ListItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);

        final Product product = mItems.get(position);

        holder.bind(position, product);

        // Base qty off realm id, since positions can change. We'll pull in 0 (new) if it does, and grab the one for realm id
        // TODO: Can probably avoid this bookkeeping by manually working our way through the recyclerview offsets?
        final int staleIndex = mPickers.indexOfValue(holder.quantity);
        // A recycled holder's picker is still registered under the product it showed before.
        // Removing that entry first means, for example, that rebinding a holder from id 5 to id 9
        // leaves only key 9, so a later onQuantityChanged for id 5 finds no picker and does
        // nothing.
        if (staleIndex >= 0) {
            mPickers.removeAt(staleIndex);
        }
        mPickers.put(product.getRealmId(), holder.quantity);
    }

    /**
     * cartItems must not be null, since its size is logged first; it is stored before
     * notifyDataSetChanged so the rebinds read the new quantities.
     */
    public void setItems(List<Product> items, LongSparseArray<CartItem> cartItems) {
        Timber.i("Got %d cart items in adapter.", cartItems.size());
        mItems = items;
        mCartItems = cartItems;
        onCartCleared(); // TODO: don't bother loading cart in here...
        notifyDataSetChanged();
    }

    /**
     * Leaves the adapter with an empty product list and cart map and zeroes every registered
     * picker.
     */
    public void clearItems() {
        mItems = new ArrayList<>();
        mCartItems = new LongSparseArray<>();
        onCartCleared();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Update the picker showing the quantity of the given product.
     */
    public void onQuantityChanged(Product product, int quantity) {
        // Only rows bound at the moment have an entry, so products that are off screen are
        // skipped; they pick up their quantity from mCartItems when next bound.
        final QuantityPicker picker = mPickers.get(product.getRealmId());
        if (picker != null) {
            picker.setValue(quantity);
        }
    }

    /**
     * Reset all pickers.
     * TODO: only pickers of items in cart...
     */
    public void onCartCleared() {
        // Walks the map by index and looks each picker up again by its key.
        for (int i = 0; i < mPickers.size(); i++) {
            final QuantityPicker picker = mPickers.get(mPickers.keyAt(i));
            picker.setValue(0);
        }
    }

    /**
     * Quantity listener for pickers; puts the bound product in the cart with the new quantity.
     */
    public final class QuantityChangedListener implements QuantityPicker.OnValueChangedListener {
        /**
         * Null until the first bind, and the cart is not touched while it is null.
         */
        public Product product; // set on bind

        @Override
        public void onValueChanged(Integer newValue) {
            if (product != null) {
                mCartManager.setInCart(product, newValue);
            }
        }
    }

    /**
     * Holds one row's views and its editor state; mInventoryColor and mIsStarred are edited
     * locally and only reach the product when save is pressed.
     */
    public final class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, ExpandableViewHolderHelper.Expandable {
        public final QuantityPicker quantity;
        public final TextView description;
        public final TextView price;
        public final ImageView icon;
        public final TextView initials;
        public final PrintView star;
        public final QuantityChangedListener quantityListener;

        private final Button mRemoveBtn;
        private final Button mSaveBtn;
        private final Button mAddBtn;
        public final RelativeLayout editLayout;
        public final EditText descriptionEdit;
        public final EditText priceEdit;
        public final ImageView mColorBtn;
        public final PrintButton mStarBtn;
        private int mInventoryColor;
        private Product mProduct;
        private boolean mIsStarred;

        public ListItemViewHolder(View view) {
            super(view);

            quantity = (QuantityPicker) view.findViewById(R.id.quantity);
            description = (TextView) view.findViewById(R.id.description);
            price = (TextView) view.findViewById(R.id.price);
            icon = (ImageView) view.findViewById(R.id.icon);
            initials = (TextView) view.findViewById(R.id.initials);
            star = (PrintView) view.findViewById(R.id.bg_star);
            // Cast back to the listener that onCreateViewHolder set on this same picker, so bind
            // can point it at the current product.
            quantityListener = (QuantityChangedListener) quantity.getOnValueChangedListener();

            mRemoveBtn = (Button) view.findViewById(R.id.btn_delete);
            mSaveBtn = (Button) view.findViewById(R.id.btn_save);
            mAddBtn = (Button) view.findViewById(R.id.btn_add);
            mRemoveBtn.setCompoundDrawablesWithIntrinsicBounds(mDeleteDrawable, null, null, null);
            mSaveBtn.setCompoundDrawablesWithIntrinsicBounds(mCheckDrawable, null, null, null);
            mAddBtn.setCompoundDrawablesWithIntrinsicBounds(mAddDrawable, null, null, null);

            editLayout = (RelativeLayout) view.findViewById(R.id.edit_layout);
            descriptionEdit = (EditText) view.findViewById(R.id.description_edit);
            priceEdit = (EditText) view.findViewById(R.id.price_edit);
            mColorBtn = (ImageView) view.findViewById(R.id.color_btn);
            mStarBtn = (PrintButton) view.findViewById(R.id.star_btn);

            // A plain tap shows a hint toast and a long press toggles the edit panel, both handled
            // by this holder.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            // Consume taps on the edit layout so they don't fall through to the item itself.
            editLayout.setOnClickListener(this);
            view.findViewById(R.id.close).setOnClickListener(this);

            // Moves the row from add-button mode to picker mode, the same switch bind makes when
            // the quantity is nonzero.
            mAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bump up the cart item directly, and show picker
                    quantity.tap(1);
                    quantity.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility(View.GONE);
                }
            });

            mSaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays 0.0 when the price field is empty or does not parse as a number.
                    double price = 0.0;

                    try {
                        price = Double.parseDouble(priceEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        // ignore
                    }

                    // Sends the edited price, text, color and star state together; the star and
                    // color values come from the holder's fields, not from the product.
                    mProductManager.update(mProduct, price, descriptionEdit.getText().toString(), mDisplayUtils.color(mInventoryColor), mIsStarred);
                    // Toggles the panel after saving, the same call the close button uses.
                    mKeepOne.toggle(ListItemViewHolder.this);
                }
            });

            mRemoveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product is deleted only on the positive button; cancelling just closes
                    // the dialog and leaves the panel as it is.
                    new MaterialDialog.Builder(mActivity)
                            .title(R.string.inventory_remove_product)
                            .theme(Theme.LIGHT)
                            .content(R.string.inventory_remove_product_confirmation)
                            .positiveText(R.string.yes)
                            .negativeText(R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    mProductManager.delete(mProduct);
                                    mKeepOne.toggle(ListItemViewHolder.this);
                                }
                            })
                            .show();

                }
            });

            mStarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes only the local flag and icon; bind resets both from the product, so
                    // an unsaved toggle is lost when the row is rebound.
                    mIsStarred = !mIsStarred;
                    mStarBtn.setIconTextRes(mIsStarred ? R.string.ic_star : R.string.ic_star_outline);
                }
            });

            mColorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the live selection listener and the positive button send their color to
                    // setColor, so the swatch tracks the picker even before the choice is
                    // confirmed.
                    ColorPickerMaterialDialogBuilder
                        .with(mActivity)
                        .theme(Theme.LIGHT)
                        .titleColorRes(R.color.primary)
                        .positiveColorRes(R.color.primary)
                        .setTitle(mActivity.getString(R.string.inventory_choose_color))
                        .initialColor(mInventoryColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(3)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) { setColor(color); }
                        })
                        .setPositiveButton(R.string.choose, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int color) { setColor(color); }
                        })
                        .build(mActivity)
                        .show();
                }
            });
        }

        /**
         * Needs color_btn to have a GradientDrawable background, otherwise the cast throws.
         */
        private void setColor(@ColorInt int color) {
            mInventoryColor = color;
            ((GradientDrawable)mColorBtn.getBackground()).setColor(color);
        }

        /**
         * Resets all per-row editor state from the product, so edits made on a recycled holder do
         * not carry over to the next product.
         */
        public void bind(int pos, final Product product) {
            mProduct = product;
            mIsStarred = product.isFavoritedInInventory();
            mInventoryColor = mDisplayUtils.color(product.getInventoryColor());

            final CartItem cartItem = mCartItems.get(product.getRealmId());

            final @ColorInt int color = mDisplayUtils.color(product.getInventoryColor());

            final String noSpaceDescription = product.getShortDescription().replaceAll("\\s","");

            // No cart line gives 0, which hides the picker and shows the add button; for example,
            // a cart quantity of 3 shows the picker set to 3 and hides the button.
            int qty = cartItem == null ? 0 : (int) cartItem.getQuantity();

            quantity.setVisibility(qty == 0 ? View.GONE : View.VISIBLE);
            quantity.setValue(qty);
            description.setText(product.getShortDescription());
            descriptionEdit.setText(product.getShortDescription());
            price.setText(mCurrencyManager.formatAmount(product.getPrice()));
            // The editor gets the plain amount from centToDollar, while the label above it uses
            // the formatted amount.
            priceEdit.setText(String.valueOf(mCurrencyManager.centToDollar(product.getPrice())));

            // Adjust text colour to be readable on current background.
            final boolean isDark = mDisplayUtils.isColorDark(color);
            // Initials come from the description with all whitespace removed, for example "ab cd"
            // gives "AB", "x" gives "X" and an empty description gives an empty string.
            initials.setTextColor(isDark ? mTextColorLight : mTextColorDark);

            // Use the first two non-whitespace characters as initials.
            initials.setText(noSpaceDescription.substring(0, Math.min(2, noSpaceDescription.length())).toUpperCase());

            // Pre-set color in editor for quick tap-to-save
            ((GradientDrawable)mColorBtn.getBackground()).setColor(color);

            // Ensure proper star icon is shown
            mStarBtn.setIconTextRes(product.isFavoritedInInventory() ? R.string.ic_star : R.string.ic_star_outline);

            // The add button is only activated when the quantity is none (not yet set).
            mAddBtn.setVisibility(qty == 0 ? View.VISIBLE : View.GONE);

            // Starred products show the star tinted with the inventory color in place of the round
            // badge.
            if (product.isFavoritedInInventory()) {
                // Shade the star
                star.setIconColor(ColorStateList.valueOf(color));
                star.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the badge's layout space, so the initials stay in place over the
                // star.
                icon.setVisibility(View.INVISIBLE);
            } else {

                // Drawable is assigned via xml
                final GradientDrawable drawable = (GradientDrawable) icon.getBackground();
                drawable.setColor(color);
                icon.setVisibility(View.VISIBLE);
                star.setVisibility(View.GONE);
            }

            // Points the shared picker listener at this product, so later picker changes update
            // this product's cart line.
            quantityListener.product = product;

            // Registers this holder and its position with the shared controller that toggle later
            // works through.
            mKeepOne.bind(this, pos);
        }


        @Override
        public void onClick(View v) {
            // Taps on the edit panel land in the first case and are swallowed; only the close view
            // collapses the panel.
            switch (v.getId()) {
                case R.id.edit_layout:
                    // noop
                    break;
                case R.id.close:
                    mKeepOne.toggle(this);
                    break;
                default:
                    // Reached for taps on the row itself, pointing the user to the long press.
                    Toast.makeText(mActivity.getApplicationContext(), R.string.inventory_long_press_notice, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            mKeepOne.toggle(this);
            // Returning true consumes the long press, so no plain click, and no hint toast,
            // follows it.
            return true;
        }

        /**
         * Gives the controller the panel to show or hide on toggle.
         */
        @Override
        public View getExpandView() {
            return editLayout;
        }
    }
}
