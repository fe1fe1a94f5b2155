/*
 * Supplies the three pages of the cash register pager, which are the barcode scanner, the numpad
 * and the inventory at positions 0 to 2, along with a matching icon tab for each page in the tab
 * strip. Tab views are inflated once in the constructor and handed out again on every request,
 * while page fragments are created by getItem when the pager first needs them. The scanner page is
 * the exception: the constructor instantiates it at once and keeps a reference, so the hosting
 * screen can start and stop the camera through this adapter.
 */
package com.draviria.merchant.app.cashregister;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.inventory.InventoryFragment;
import com.draviria.merchant.app.views.numpad.AmountNumpadFragment;

/**
 * Convenience pager adapter for the cash register view pager. This handles the barcode scanner,
 * numpad and inventory.
 */
public class CashRegisterPagerAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStrip.CustomTabProvider {
    /** Barcode scanner is leftmost page */
    public static final int BARCODE_PAGE = 0;
    /** Numpad is middle page */
    public static final int NUMPAD_PAGE = 1;
    /** Inventory is rightmost page */
    public static final int INVENTORY_PAGE = 2;

    /** There are 3 pages */
    private static final int NUM_PAGES = 3;

    /**
     * Each is inflated once and reused, so the strip always gets the same view object for a given
     * position.
     */
    private final RelativeLayout mBarcodeTabView;
    private final RelativeLayout mNumpadTabView;
    private final RelativeLayout mInventoryTabView;

    /**
     * Set in the constructor and used by startCamera and stopCamera to reach the scanner page
     * directly.
     */
    private ScannerFragment mScannerFragment;

    public CashRegisterPagerAdapter(ViewGroup pager, Context context, FragmentManager fm) {
        super(fm);
        mBarcodeTabView = createCustomView(context, R.string.ic_barcode);
        mNumpadTabView = createCustomView(context, R.string.ic_dialpad);
        mInventoryTabView = createCustomView(context, R.string.ic_view_list);

        // Make sure that scanner fragment is locked and stays in memory
        mScannerFragment = (ScannerFragment) instantiateItem(pager, 0);
        // instantiateItem reuses a fragment already registered under this pager's tag for position
        // 0, such as one restored after recreation, and calls getItem only when none exists;
        // finishUpdate then commits the transaction it opened, so the cast always refers to the
        // fragment the pager will show.
        finishUpdate(pager);
    }

    private RelativeLayout createCustomView(Context context, @StringRes int iconText) {
        // Inflated without a parent because the tab strip attaches the view itself; the layout
        // must contain a PrintView with id icon, whose icon text is set from the given string
        // resource.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_tabicon, null);
        PrintView imageView = (PrintView) view.findViewById(R.id.icon);
        imageView.setIconTextRes(iconText);
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Any position outside 0 to 2 throws, although getCount returning 3 means the pager should
        // never ask for one.
        switch (position) {
            case BARCODE_PAGE:
                fragment = new ScannerFragment();
                break;
            case NUMPAD_PAGE:
                fragment = new AmountNumpadFragment();
                break;
            case INVENTORY_PAGE:
                fragment = new InventoryFragment();
                break;
            default:
                throw new IllegalArgumentException("View pager has only three positions!");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        View view;
        switch (position) {
            case BARCODE_PAGE:
                view = mBarcodeTabView;
                break;
            case NUMPAD_PAGE:
                view = mNumpadTabView;
                break;
            case INVENTORY_PAGE:
                view = mInventoryTabView;
                break;
            // Unknown positions yield null rather than throwing, unlike getItem.
            default:
                view = null;
                break;
        }
        return view;
    }

    public void startCamera() {
        // The camera only starts once the scanner fragment has bound its view; before that,
        // ScannerFragment just logs a warning.
        mScannerFragment.startCamera();
    }

    public void stopCamera() {
        if (mScannerFragment != null) {
            mScannerFragment.stopCamera();
        }
    }
}
