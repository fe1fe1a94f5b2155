/*
 * Lists the merchant's transactions, filters them as the user types in the action-bar search,
 * opens a receipt on tap and pulls fresh data from the server on swipe. Dependencies are injected
 * and views bound in onCreateView before the list is configured and filled. The export icon is
 * built in onAttach and read when the menu is created. Between onStart and onStop the fragment is
 * registered on the event bus, whose events reload the list, drive the refresh spinner and turn
 * swiping on or off. updateTransactions is the one place that loads data into the adapter and
 * toggles the empty label.
 */
package com.draviria.merchant.app.transactions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.RecyclerItemClickListener;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.merchant.app.transfer.TransferResult;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class TransactionListFragment extends BaseFragment implements
        SearchView.OnQueryTextListener {

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecycler;

    @InjectView(R.id.empty_transactions_label)
    TextView mEmptyTransactionsLabel;

    @Inject
    TransactionManager mTransactionManager;

    @Inject
    AuthManager mAuthManager;

    @Inject
    EventBus mBus;

    private TransactionItemAdapter mListAdapter;
    private PrintDrawable mExportDrawable;

    public TransactionListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_transactions, container, false);

        App.component().inject(this);

        ButterKnife.inject(this, view);
        setupTransactions();
        updateTransactions(null);

        return view;
    }

    private void setupTransactions() {
        Context context = getActivity().getApplicationContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);
        mListAdapter = new TransactionItemAdapter(context);
        mRecycler.setAdapter(mListAdapter);
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the user starts dragging, adapter animations are locked; nothing here
                // unlocks them.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mListAdapter.setAnimationsLocked(true);
                }
            }
        });

        mRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Transaction targetTransaction = mListAdapter.getItem(position);

                // The null check skips a tap whose position yields no item.
                if (targetTransaction != null) {
                    final Intent intent = new Intent(getActivity(), ReceiptActivity.class);
                    // The receipt screen receives the transaction's Realm id under the key
                    // transaction.RealmId, so it must read that exact key.
                    intent.putExtra("transaction.RealmId", targetTransaction.getRealmId());
                    BaseActivity.startActivity(getActivity(), intent);
                }
            }
        }));

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // synchronizeDownstream reports whether a download started. When it did, the
                // completion callback stops the spinner whatever the TransferResult says.
                boolean started = mTransactionManager.synchronizeDownstream(new BaseTransfer.OnTransferCompleteListener() {
                    @Override
                    public void onResult(@NonNull TransferResult result) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                });

                // When no sync started, the spinner the swipe showed is stopped at once, and a
                // long toast tells the user the refresh could not run.
                if (!started) {
                    mSwipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), getString(R.string.cannot_refresh), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void updateTransactions(@Nullable String filter) {
        List<Transaction> targets;

        // Null and empty filters both load the full list, so clearing the search text, which
        // reports an empty string, restores every transaction.
        if (filter != null && !filter.isEmpty()) {
            targets = mTransactionManager.getTransactions(filter);
        } else {
            targets = mTransactionManager.getTransactions();
        }

        mListAdapter.updateItems(targets);
        mEmptyTransactionsLabel.setVisibility(targets.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        updateTransactions(newText);

        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Built on each attach from the application context; onCreateOptionsMenu reads it and
        // skips styling the export item while it is null.
        mExportDrawable = new PrintDrawable.Builder(activity.getApplicationContext())
            .iconTextRes(R.string.ic_export)
            .iconColorRes(R.color.text_light)
            .iconSizeRes(R.dimen.ab_icon_size)
            .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_transactions, menu);

        // The export item gets the icon and is shown only for a logged-in user. If the drawable is
        // null, the item keeps whatever the menu resource defines.
        if (mExportDrawable != null) {
            menu.findItem(R.id.action_export_transactions)
                    .setIcon(mExportDrawable)
                    .setVisible(mAuthManager.isLogged());
        }

        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_export_transactions:
                // Without an attached activity the tap does nothing, yet it is still reported as
                // handled.
                if (hasActivity()) {
                    final Intent intent = new Intent(getActivity(), ExportActivity.class);
                    BaseActivity.startActivity(getActivity(), intent);
                }

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * EventBus delivers onEventMainThread calls on the main thread, choosing the method by the
     * event's type. Going offline disables pull-to-refresh; an online event changes nothing here,
     * and only OnlineShopAvailableEvent turns swiping back on.
     */
    public void onEventMainThread(ConnectionManager.ConnectionStateChangedEvent event) {
        if (!event.isOnline) {
            mSwipeRefresh.setEnabled(false);
        }
    }

    /**
     * Logging out likewise disables swiping; a logged-in event leaves it unchanged.
     */
    public void onEventMainThread(AuthStatusChangedEvent event) {
        if (!event.isLogged) {
            mSwipeRefresh.setEnabled(false);
        }
    }

    /**
     * The only handler that re-enables pull-to-refresh.
     */
    public void onEventMainThread(ShopManager.OnlineShopAvailableEvent event) {
        mSwipeRefresh.setEnabled(true);
    }

    public void onEventMainThread(TransactionManager.TransactionsUpdatedEvent event) {
        // A data change reloads the unfiltered list, whatever text the search view currently
        // holds.
        updateTransactions(null);
    }

    public void onEventMainThread(TransferManager.TransactionTransferStatusChanged event) {
        // The spinner shows while the event reports a transfer started and stops when it reports
        // otherwise.
        mSwipeRefresh.setRefreshing(event.started);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration immediately delivers the last posted event of each handled type, so
        // the refresh state matches the current connection, login and shop status on start.
        mBus.registerSticky(this);
        
    }

    @Override
    public void onStop() {
        // Events posted while the fragment is stopped are not delivered; sticky ones are replayed
        // on the next onStart.
        mBus.unregister(this);
        super.onStop();
    }
}
