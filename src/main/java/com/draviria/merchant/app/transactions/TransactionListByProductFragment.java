/*
 * Shows per-product transaction aggregates for the last ten days in a list, with a label in place
 * of the list when there are none. onCreateView first injects the aggregation manager, then binds
 * the views, then configures the list and fills it once. Nothing in this class reloads the data
 * afterwards, so the list reflects the moment the view was created.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;

import java.util.List;

import javax.inject.Inject;

public class TransactionListByProductFragment extends BaseFragment {

    /**
     * Day window passed to getTransactionsByProduct on every load.
     */
    private static final int NUMBER_OF_DAYS = 10;

    @Inject TransactionAggregationManager mTransactionAggregationManager;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecycler;

    @InjectView(R.id.empty_transactions_label)
    TextView mEmptyTransactionsLabel;

    private TransactionItemByProductAdapter mListAdapter;

    public TransactionListByProductFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_transactions_by_product, container, false);

        // Injection and view binding must come before setupTransactions and updateTransactions,
        // which read mTransactionAggregationManager, mRecycler and mEmptyTransactionsLabel and
        // would hit null fields otherwise.
        App.component().inject(this);

        ButterKnife.inject(this, view);
        setupTransactions();
        updateTransactions();

        return view;
    }

    private void setupTransactions() {
        Context context = getActivity().getApplicationContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);
        mListAdapter = new TransactionItemByProductAdapter(context);
        mRecycler.setAdapter(mListAdapter);
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING: once the user starts dragging,
                // the adapter's item animations are locked, and this listener never unlocks them.
                if (newState == 1) {
                    mListAdapter.setAnimationsLocked(true);
                }
            }
        });
    }

    private void updateTransactions() {
        List<TransactionAggregationManager.ProductAggregation> targets = mTransactionAggregationManager.getTransactionsByProduct(NUMBER_OF_DAYS);

        mListAdapter.updateItems(targets);
        // An empty result, for example no sales in the ten days, shows the label; any other size
        // hides it, leaving the list visible.
        mEmptyTransactionsLabel.setVisibility(targets.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
