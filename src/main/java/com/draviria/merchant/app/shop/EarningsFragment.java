/*
 * Shows three earnings rows and a status line, filled from an asynchronous shop lookup.
 * onCreateView inflates the layout, injects services, binds views, sets each row's title and then
 * calls update. update asks ShopManager for earnings, and its listener writes either the three
 * values or cleared rows plus an error message.
 */
package com.draviria.merchant.app.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.Earnings;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.widgets.EarningsItem;

import javax.inject.Inject;

public class EarningsFragment extends BaseFragment {

    @Inject ShopManager mShopManager;
    @Inject Context mContext;
    @Inject CurrencyManager mCurrencyManager;

    @InjectView(R.id.next_payment_day)EarningsItem mNextPaymentDay;
    @InjectView(R.id.today)EarningsItem mToday;
    @InjectView(R.id.this_month)EarningsItem mThisMonth;
    @InjectView(R.id.status)TextView mStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_earnings, container, false);
        // Both injections must come before the setTitle calls and update, which use mShopManager
        // and the bound rows. Calling them in a different order would throw a
        // NullPointerException.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        mNextPaymentDay.setTitle(R.string.earnings_next_payment);
        mToday.setTitle(R.string.earnings_today);
        mThisMonth.setTitle(R.string.earnings_this_month);

        update();

        return view;
    }

    private void update() {
        // Success and failure each set all three rows and the status line, so a new result never
        // leaves figures from an earlier outcome on screen.
        mShopManager.getEarnings(new GenericListener<Earnings, Exception>() {
            @Override
            public void onSuccess(@NonNull Earnings earnings) {
                // second argument selects the item kind: 1 next payment, 2 today, 3 this month
                mNextPaymentDay.setEarnings(earnings.nextPaymentDay, 1);
                mToday.setEarnings(earnings.today, 2);
                mThisMonth.setEarnings(earnings.thisMonth, 3);
                // On success the status line is hidden, so an error shown by an earlier failed
                // attempt disappears.
                mStatus.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@Nullable Exception ex) {
                // On failure each row gets null with 0, unlike the 1 to 3 passed on success, so no
                // earlier figure stays in place.
                mNextPaymentDay.setEarnings(null, 0);
                mToday.setEarnings(null, 0);
                mThisMonth.setEarnings(null, 0);
                mStatus.setText(R.string.earnings_errors);
                mStatus.setVisibility(View.VISIBLE);
            }
        });
    }
}
