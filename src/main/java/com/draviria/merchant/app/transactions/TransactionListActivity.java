/*
 * Hosts the transaction history screen and swaps its single fragment container between a plain
 * transaction list and a list grouped by product. mAggregationShowing records which of the two is
 * shown. It decides the fragment chosen on each toggle and the menu title, and after recreation it
 * is recomputed from the fragment that the system restored. The menu also opens the credit
 * transaction list.
 */
package com.draviria.merchant.app.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class TransactionListActivity extends BaseActivity
{
    private static final String TRACKER_SCREEN = "Transaction History";

    @Inject Tracker mTracker;

    /**
     * False matches the TransactionListFragment added on a fresh start.
     */
    private boolean mAggregationShowing = false;

    public TransactionListActivity()
    {
        super(R.layout.activity_transactions, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injects mTracker after the base onCreate and before the tracker call below uses it.
        App.component().inject(this);
        setTitle(getString(R.string.transaction_history_title));
        // Only a fresh start adds a fragment. On recreation the fragment manager has already
        // restored one, and adding another would put two in the container.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new TransactionListFragment())
                    .commit();
        }
        else
        {
            // Rebuilds the flag because it is not saved in the bundle. It is true only if the
            // restored fragment is the by-product list.
            mAggregationShowing = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container) instanceof TransactionListByProductFragment;
        }
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_transactions_activity, menu);
        // The title offers the opposite view: while the product grouping is showing, it offers to
        // switch back to the transaction list.
        menu.findItem(R.id.action_toggle_product_aggregation).setTitle(
                mAggregationShowing
                        ? R.string.transaction_switch_to_transaction_list
                        : R.string.transaction_toggle_product_aggregation);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        switch (item.getItemId())
        {
            case R.id.action_toggle_product_aggregation:
                Fragment newFragment;
                if (mAggregationShowing)
                {
                    newFragment = new TransactionListFragment();
                }
                else
                {
                    newFragment = new TransactionListByProductFragment();
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, newFragment).commit();
                // The flag flips after the replace is committed. invalidateOptionsMenu then makes
                // onCreateOptionsMenu run again, so the title follows the new state.
                mAggregationShowing = !mAggregationShowing;
                invalidateOptionsMenu();
                break;
            case R.id.action_goto_credits:
                startActivity(new Intent(getApplicationContext(), CreditTransactionListActivity.class));
                break;
            default:
                // Items not handled here go to BaseActivity, and its result is returned unchanged.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
