/*
 * Row widget that shows one earnings figure: a title, a formatted amount, an optional icon and a
 * date line. init inflates the layout, fills the CurrencyManager through the app's Dagger
 * component, and binds the views. setEarnings formats the amount through that manager, picks the
 * date format from the type constant, and hides the whole row when given null.
 */
package com.draviria.merchant.app.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.EarningsPayDate;
import com.draviria.merchant.app.transactions.CurrencyManager;

import java.util.Calendar;

import javax.inject.Inject;

public class EarningsItem extends RelativeLayout {

    /**
     * Values for the type argument of setEarnings: TYPE_NEXT and TYPE_TODAY show weekday plus
     * date, and TYPE_MONTH shows only the month name. Any other value leaves the date text
     * unchanged.
     */
    public static final int TYPE_NEXT = 1;
    public static final int TYPE_TODAY = 2;
    public static final int TYPE_MONTH = 3;

    @Inject CurrencyManager mCurrencyManager;
    @InjectView(R.id.title) TextView mTitle;
    @InjectView(R.id.date) TextView mDate;
    @InjectView(R.id.amount) TextView mAmount;
    @InjectView(R.id.icon) PrintView mIcon;

    public EarningsItem(Context context) {
        super(context);
        init(context);
    }

    public EarningsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EarningsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        final View view = inflate(context, R.layout.widget_earnings, this);
        // Both injections are skipped in the layout editor, so there the fields stay null and the
        // setters must not be called.
        if (!isInEditMode()) {
            App.component().inject(this);
            ButterKnife.inject(this, view);
        }
        invalidate();
        requestLayout();
    }

    public void setTitle(@StringRes int titleRes){
        mTitle.setText(titleRes);
    }

    /**
     * Shows the given earnings, or hides the item when there are none
     *
     * @param earnings earnings to show, may be null
     * @param type one of TYPE_NEXT, TYPE_TODAY or TYPE_MONTH
     */
    public void setEarnings(@Nullable EarningsPayDate earnings, int type) {
        if(earnings != null) {
            setVisibility(VISIBLE);
            final Resources res = getResources();
            mAmount.setText(mCurrencyManager.formatAmountWeighted(earnings.amount.doubleValue()));
            mIcon.setVisibility(earnings.isDefinitive ? VISIBLE : GONE);
            // Without a date, the date text keeps whatever it showed before, while the amount and
            // icon are still updated.
            if (earnings.date != null) {
                final String[] dayNames = res.getStringArray(R.array.week_days);
                final Calendar cal = Calendar.getInstance();
                final String dateTime = DateUtils.formatDateTime(getContext(),
                        earnings.date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                cal.setTime(earnings.date);
                switch (type) {
                    case TYPE_NEXT:
                        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so
                        // subtracting 1 maps a Sunday to index 0 of week_days. That array needs
                        // seven entries, starting with Sunday.
                        mDate.setText(String.format("%s, %s", dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1], dateTime));
                        break;
                    case TYPE_TODAY:
                        mDate.setText(String.format("%s, %s", dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1], dateTime));
                        break;
                    case TYPE_MONTH:
                        // Calendar.MONTH is zero-based, so a March date gives 2 and selects the
                        // third entry of the months array, which needs twelve entries.
                        mDate.setText(res.getStringArray(R.array.months)[cal.get(Calendar.MONTH)]);
                        break;
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

}
