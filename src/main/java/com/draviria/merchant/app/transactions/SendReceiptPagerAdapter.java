/*
 * Supplies a three-page pager for sending a receipt, with icon tabs for a PagerSlidingTabStrip.
 * The constructor inflates one tab view per page up front, and getCustomTabView hands those same
 * views back by position. getItem returns a new SendReceiptSearchFragment for every position,
 * including the email and SMS pages.
 */
package com.draviria.merchant.app.transactions;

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

public class SendReceiptPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    /**
     * getCustomTabView only has views for positions 0 to 2, so raising this count needs a matching
     * tab view or the extra tabs get null.
     */
    private static final int NUM_PAGES = 3;

    public static final int SEARCH_PAGE = 0;

    public static final int EMAIL_PAGE = 1;

    public static final int SMS_PAGE = 2;

    /**
     * Built once in the constructor and reused, so the tab strip receives the same View object
     * every time it asks for a position.
     */
    private final RelativeLayout mSearchTabView, mEmailTabView, mSmsTabView;

    public SendReceiptPagerAdapter(final Context context, final FragmentManager fm) {
        super(fm);
        mSearchTabView  = createCustomView(context, R.string.ic_search);
        mEmailTabView   = createCustomView(context, R.string.ic_email);
        mSmsTabView     = createCustomView(context, R.string.ic_message);
    }

    private RelativeLayout createCustomView(final Context context, @StringRes final int iconText) {
        // Inflated with no parent, so the layout params on the root of view_tabicon are not
        // applied until the tab strip adds the view.
        final RelativeLayout customView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_tabicon, null);
        final PrintView customIcon = ((PrintView) customView.findViewById(R.id.icon));
        customIcon.setIconTextRes(iconText);
        customIcon.setIconColorRes(R.color.primary);

        return customView;
    }

    @Override
    public Fragment getItem(final int position) {
        // The position is ignored, so all three pages show the search fragment.
        return new SendReceiptSearchFragment();
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    @Override
    public View getCustomTabView(final ViewGroup parent, final int position) {
        final RelativeLayout result;

        // The literal cases match SEARCH_PAGE, EMAIL_PAGE and SMS_PAGE; any other position returns
        // null.
        switch (position) {
            case 0:
                result = mSearchTabView;
                break;
            case 1:
                result = mEmailTabView;
                break;
            case 2:
                result = mSmsTabView;
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are one-based, so positions 0, 1 and 2 give "OBJECT 1", "OBJECT 2" and "OBJECT
        // 3".
        return "OBJECT " + (position + 1);
    }

}
