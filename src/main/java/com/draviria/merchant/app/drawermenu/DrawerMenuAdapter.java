/*
 * Backs the navigation drawer list with a mutable list of menu rows and divider rows whose
 * contents follow auth, merchant and cash-advance events. The constructor builds a fixed starting
 * list. Five optional items are created once, kept in fields, and then inserted or removed by the
 * event handlers, each of which ends with notifyDataSetChanged. getView inflates one of two
 * layouts, depending on whether the row is a divider.
 */
package com.draviria.merchant.app.drawermenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.cashadvance.CashAdvanceAvailableEvent;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuAdapter.GlobalMenuItem> {
    /**
     * Values stored in GlobalMenuItem.id. onAuthStatusChanged flips the login item's id between
     * MENU_LOGIN and MENU_LOGOUT.
     */
    public static final int MENU_TRANSACTION_HISTORY = 1;
    public static final int MENU_CUSTOMERS = 2;
    public static final int MENU_PENDING_PAYMENTS = 3;
    public static final int MENU_TEST = 4;
    public static final int MENU_SUPPORT = 5;
    public static final int MENU_PREFERENCES = 6;
    public static final int MENU_LOGIN = 7;
    public static final int MENU_LOGOUT = 8;
    public static final int MENU_AIRTIME = 9;
    public static final int MENU_ONBOARDING = 10;
    public static final int MENU_CASH_ADVANCE = 16;
    /**
     * ListView needs every value returned by getItemViewType to fall in 0 to getViewTypeCount()
     * minus 1, so these two must stay 0 and 1.
     */
    private static final int TYPE_MENU_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;
    private final List<GlobalMenuItem> mMenuItems = new ArrayList<>();
    /**
     * Filled only by addMenuItem, keyed by menu id. The optional items built through
     * createMenuItem alone never enter it.
     */
    private final SparseArray<GlobalMenuItem> mMenuItemMap = new SparseArray<>();
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * These same instances are re-inserted and removed later. contains and remove match them by
     * identity, because GlobalMenuItem does not override equals.
     */
    private GlobalMenuItem mLoggedDividerItem;
    private GlobalMenuItem mPendingPaymentsItem;
    private GlobalMenuItem mLoginItem;
    private String mLoginLabel;
    private String mLogoutLabel;
    private GlobalMenuItem mAirtimeItem;
    private GlobalMenuItem mOnboardingItem;
    private GlobalMenuItem mCashAdvanceItem;

    public DrawerMenuAdapter(final Context context) {
        super(context, 0);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setupMenuItems(context);
    }

    /**
     * The starting list has seven entries: history, customers, divider, login, preferences,
     * divider, support. The logged divider, pending payments, airtime, cash advance and onboarding
     * items start outside the list.
     */
    private void setupMenuItems(final Context context) {
        mLoginLabel = context.getString(R.string.navdrawer_login);
        mLogoutLabel = context.getString(R.string.navdrawer_logout);

        // Global
        addMenuItem(context, R.string.ic_history, R.string.navdrawer_transaction_history, MENU_TRANSACTION_HISTORY);
        addMenuItem(context, R.string.ic_people, R.string.navdrawer_customers, MENU_CUSTOMERS);
        mLoggedDividerItem = GlobalMenuItem.dividerMenuItem();
        mPendingPaymentsItem = createMenuItem(context, R.string.ic_attach_money, R.string.navdrawer_pending_payments, MENU_PENDING_PAYMENTS);
        mAirtimeItem = createMenuItem(context, R.string.ic_airtime, R.string.navdrawer_airtime, MENU_AIRTIME);
        mCashAdvanceItem = createMenuItem(mContext, R.string.ic_loan, R.string.navdrawer_cash_advance, MENU_CASH_ADVANCE);

        // User
        mMenuItems.add(GlobalMenuItem.dividerMenuItem());
        mLoginItem = addMenuItem(context, R.string.ic_account_circle, R.string.navdrawer_login, MENU_LOGIN);
        addMenuItem(context, R.string.ic_settings, R.string.navdrawer_preferences, MENU_PREFERENCES);

        // Support
        mMenuItems.add(GlobalMenuItem.dividerMenuItem());
        mOnboardingItem = createMenuItem(context, R.string.ic_edit, R.string.onboarding_title, MENU_ONBOARDING);
        addMenuItem(context, R.string.ic_live_help, R.string.navdrawer_support, MENU_SUPPORT);

        notifyDataSetChanged();
    }

    /**
     * Appends the new item and registers it in mMenuItemMap. It returns the item so a caller can
     * keep it, as the login item is kept for relabelling.
     */
    private GlobalMenuItem addMenuItem(Context context, @StringRes final int icon, final int labelResId, final int menuId) {
        final GlobalMenuItem item = createMenuItem(context, icon, labelResId, menuId);
        mMenuItems.add(item);
        mMenuItemMap.put(menuId, item);
        return item;
    }

    /**
     * Draws the icon from an icon-font string resource, tinted and sized to the action bar height.
     * The item is not added to any list.
     */
    private GlobalMenuItem createMenuItem(Context context, @StringRes int icon, int labelResId, int menuId) {
        final Drawable iconDrawable = new PrintDrawable.Builder(context)
                .iconTextRes(icon)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeRes(R.dimen.abc_action_bar_default_height_material)
                .build();
        final String label = context.getString(labelResId);
        return new GlobalMenuItem(iconDrawable, label, menuId);
    }

    public void onCashAdvanceAvailable(CashAdvanceAvailableEvent event) {
        Timber.d("Toggling Cash Advance menu: %s", event.isAvailable);

        // The contains check keeps a repeated availability event from inserting a second copy.
        if (event.isAvailable) {
            //We don't want it to be added more than one time.
            if (!mMenuItems.contains(mCashAdvanceItem)) {
                // Places the item six entries from the end, which needs a list of at least six.
                // For example, a merchant list of 10 (history, logged divider, pending, airtime,
                // customers, divider, login, preferences, divider, support) gives index 4, so the
                // item lands after airtime and before customers.
                int positionInv = mMenuItems.size() - 6;
                mMenuItems.add(positionInv, mCashAdvanceItem);
            }

        }
        else {
            if (mMenuItems.contains(mCashAdvanceItem)) {
                mMenuItems.remove(mCashAdvanceItem);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Logging in only relabels the login item. The merchant items are added back only through
     * onMerchantStatusChanged and onCashAdvanceAvailable.
     */
    public void onAuthStatusChanged(final AuthStatusChangedEvent event) {
        if (event.isLogged) {
            // Mutates the item in place, so its list position is unchanged and getView shows the
            // new label after notifyDataSetChanged.
            mLoginItem.label = mLogoutLabel;
            mLoginItem.id = MENU_LOGOUT;
        } else {
            mLoginItem.label = mLoginLabel;
            mLoginItem.id = MENU_LOGIN;

            // Removing all five optional items returns the list to the seven-entry starting
            // layout.
            if (mMenuItems.contains(mPendingPaymentsItem))
                mMenuItems.remove(mPendingPaymentsItem);

            if (mMenuItems.contains(mAirtimeItem))
                mMenuItems.remove(mAirtimeItem);

            if (mMenuItems.contains(mLoggedDividerItem))
                mMenuItems.remove(mLoggedDividerItem);

            if (mMenuItems.contains(mOnboardingItem))
                mMenuItems.remove(mOnboardingItem);

            if (mMenuItems.contains(mCashAdvanceItem))
                mMenuItems.remove(mCashAdvanceItem);
        }
        notifyDataSetChanged();
    }

    /**
     * The fixed indices assume history at 0. From the starting list, the true branch gives
     * history, logged divider, pending payments, airtime, then customers onward. The false branch
     * puts onboarding at index 3, between the first divider and login.
     */
    public void onMerchantStatusChanged(boolean canProcessCreditCards) {
        if (canProcessCreditCards) {
            if (!mMenuItems.contains(mLoggedDividerItem))
                mMenuItems.add(1, mLoggedDividerItem);

            if (!mMenuItems.contains(mPendingPaymentsItem))
                mMenuItems.add(2, mPendingPaymentsItem);

            if (!mMenuItems.contains(mAirtimeItem))
                mMenuItems.add(3, mAirtimeItem);

            if (mMenuItems.contains(mOnboardingItem))
                mMenuItems.remove(mOnboardingItem);
            
        } else {

            if (mMenuItems.contains(mPendingPaymentsItem))
                mMenuItems.remove(mPendingPaymentsItem);

            if (mMenuItems.contains(mAirtimeItem))
                mMenuItems.remove(mAirtimeItem);

            if (mMenuItems.contains(mLoggedDividerItem))
                mMenuItems.remove(mLoggedDividerItem);

            if (!mMenuItems.contains(mOnboardingItem))
                mMenuItems.add(3, mOnboardingItem);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    /**
     * Ids equal positions, so they shift whenever rows are inserted or removed. The stable menu id
     * lives in GlobalMenuItem.id.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public GlobalMenuItem getItem(final int position) {
        return mMenuItems.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        return mMenuItems.get(position).isDivider ? TYPE_DIVIDER : TYPE_MENU_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;

        // Only menu-item views carry a holder in their tag. Because two view types are declared,
        // ListView only passes back a convertView of the same type.
        if (getItemViewType(position) == TYPE_MENU_ITEM) {
            final MenuItemViewHolder holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.drawer_item, parent, false);
                holder = new MenuItemViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MenuItemViewHolder) view.getTag();
            }

            final GlobalMenuItem menuItem = getItem(position);
            holder.tvLabel.setText(menuItem.label);
            holder.ivIcon.setImageDrawable(menuItem.icon);
        } else {
            // Divider rows inflate a new view every time and ignore convertView.
            view = mInflater.inflate(R.layout.item_menu_divider, parent, false);
        }
        return view;
    }

    /**
     * Divider rows cannot be clicked or selected. Every other row can.
     */
    public boolean isEnabled(final int position) {
        return !mMenuItems.get(position).isDivider;
    }

    /**
     * One drawer row. A divider has a null icon, a null label and id 0, and only isDivider set.
     */
    public static class GlobalMenuItem {
        public Drawable icon;
        public String label;
        public int id;
        public boolean isDivider;

        /**
         * Used only by dividerMenuItem, so a divider is the only item that can lack an icon and
         * label.
         */
        private GlobalMenuItem() {
        }

        public GlobalMenuItem(final Drawable icon, final String label, final int id) {
            this.icon = icon;
            this.label = label;
            this.id = id;
            isDivider = false;
        }

        public static GlobalMenuItem dividerMenuItem() {
            final GlobalMenuItem globalMenuItem = new GlobalMenuItem();
            globalMenuItem.isDivider = true;
            return globalMenuItem;
        }
    }

    /**
     * ButterKnife fills the package-private fields from the view passed to the constructor.
     */
    public static class MenuItemViewHolder {
        @InjectView(R.id.icon)
        ImageView ivIcon;

        @InjectView(R.id.label)
        TextView tvLabel;

        public MenuItemViewHolder(final View view) {
            ButterKnife.inject(this, view);
        }
    }
}
