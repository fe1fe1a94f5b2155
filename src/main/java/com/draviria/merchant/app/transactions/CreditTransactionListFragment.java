/*
 * Shows the merchant's credit transactions in a vertical list, with a label instead when there are
 * none. onCreateView injects dependencies, binds the views, builds the RecyclerView with its
 * adapter and listeners, then loads data from TransactionManager. That order matters because each
 * step reads fields set by the one before. While started, the fragment is registered on the
 * EventBus; tapping a row opens CreditTransactionActivity for that transaction.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.content.Intent;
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
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.RecyclerItemClickListener;
import com.draviria.merchant.app.models.Transaction;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class CreditTransactionListFragment extends BaseFragment {
    @InjectView(R.id.recycler_view) RecyclerView mRecycler;
    @InjectView(R.id.empty_transactions_label) TextView mEmptyTransactionsLabel;

    @Inject EventBus mBus;
    @Inject TransactionManager mTransactionManager;

    /**
     * Created in setupTransactions, so it is null until onCreateView has run; the listeners, the
     * event handler and updateTransactions all depend on that.
     */
    private CreditTransactionAdapter mListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_transactions_credit, container, false);
        // Injection happens here rather than in onCreate, and mTransactionManager must be set
        // before updateTransactions below.
        App.component().inject(this);

        ButterKnife.inject(this, view);
        // setupTransactions must come first, because updateTransactions writes into mListAdapter,
        // which is created there.
        setupTransactions();
        updateTransactions();
        return view;
    }

    private void setupTransactions() {
        Context context = getActivity().getApplicationContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);

        mListAdapter = new CreditTransactionAdapter(context);
        mRecycler.setAdapter(mListAdapter);
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Prevent item animations in the list while the user drags it
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mListAdapter.setAnimationsLocked(true);
                }
            }
        });

        mRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // getItem can yield null for the tapped position, and such taps are
                        // ignored. A hit starts CreditTransactionActivity with only the
                        // transaction's realm id as an extra, not the object itself.
                        Transaction transaction = mListAdapter.getItem(position);
                        if (transaction != null) {
                            Intent intent = new Intent(getActivity(), CreditTransactionActivity.class);
                            intent.putExtra("transaction.RealmId", transaction.getRealmId());
                            BaseActivity.startActivity(getActivity(), intent);
                        }
                    }
                }
        ));
    }

    private void updateTransactions() {
        List<Transaction> transactions = mTransactionManager.getCreditTransactions();
        mListAdapter.updateItems(transactions);
        mListAdapter.notifyDataSetChanged();

        // For example, 0 transactions gives VISIBLE and 3 gives GONE. The recycler's own
        // visibility is never changed, so the label shows alongside an empty list.
        mEmptyTransactionsLabel.setVisibility(transactions.size() == 0 ? View.VISIBLE : View.GONE);
    }

    // Reloads the list when the TransactionManager posts a TransactionsUpdatedEvent
    public void onEventMainThread(TransactionManager.TransactionsUpdatedEvent event) {
        updateTransactions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers the last sticky event of a subscribed type at once. A
        // TransactionsUpdatedEvent posted sticky while the fragment was stopped therefore still
        // triggers a reload on start.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Paired with registration in onStart, so events reach the fragment only between start and
        // stop.
        mBus.unregister(this);
        super.onStop();
    }
}
