/*
 * Shows the product inventory as a scrolling list, with a search box, pull-to-refresh and an add
 * button. onCreateView injects the managers and views, then builds the list. All list content
 * comes from updateProducts, which queries ProductManager, filtering by the search text when there
 * is any, and passes the products and the cart's product map to the adapter. EventBus events
 * arrive only between onStart, which registers sticky, and onStop, which unregisters. They rerun
 * that query, push cart quantity changes, clear the list on a shop change, and turn
 * pull-to-refresh on or off based on connection, login and shop availability.
 */
package com.draviria.merchant.app.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class InventoryFragment extends BaseFragment {

    public final static String TRACKER_SCREEN = "Register / Inventory";

    /**
     * Created in setupProductList, so it is null until onCreateView has run.
     */
    private ProductItemAdapter mListAdapter;

    @Inject EventBus mBus;
    @Inject ProductManager mProductManager;
    @Inject CartManager mCartManager;

    @InjectView(R.id.recycler_view) RecyclerView mRecycler;
    @InjectView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.empty_inventory_label) TextView mEmptyInventoryLabel;
    @InjectView(R.id.plus_icon) AddFloatingActionButton mPlusButton;
    @InjectView(R.id.search) MaterialEditText mSearchBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_inventory, container, false);

        // Dependencies are injected before setupProductList runs, because its final updateProducts
        // call uses mProductManager and mCartManager.
        App.component().inject(this);
        // Must come before setIconLeft and setupProductList, since both dereference the injected
        // views.
        ButterKnife.inject(this, root);

        mSearchBox.setIconLeft(R.string.ic_search);

        setupProductList();

        return root;
    }

    /**
     * Bound to every text change of the search box, so each keystroke reruns the whole query.
     */
    @OnTextChanged(R.id.search) public void search() {
        updateProducts();
    }

    @OnClick(R.id.plus_icon) public void addProduct() {
        startActivity(new Intent(getActivity(), AddProductActivity.class));
    }

    private void setupProductList() {
        Context appContext = getActivity().getApplicationContext();
        LinearLayoutManager llm = new LinearLayoutManager(appContext);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If synchronizeDownstream returns true, the completion callback stops the
                // spinner. If it returns false, the spinner is stopped here and a cannot-refresh
                // toast is shown.
                boolean ok = mProductManager.synchronizeDownstream(new BaseTransfer.OnTransferCompleteListener() {
                    @Override
                    public void onResult(@NonNull TransferResult result) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                });

                if (!ok) {
                    mSwipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), getString(R.string.cannot_refresh), Toast.LENGTH_LONG).show();
                }
            }
        });

        mRecycler.setLayoutManager(llm);
        mRecycler.setHasFixedSize(true);

        mListAdapter = new ProductItemAdapter(getActivity());

        mRecycler.setAdapter(mListAdapter);
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Once the user starts dragging, adapter animations are locked. This fragment never passes
        // false to unlock them.
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mListAdapter.setAnimationsLocked(true);
                }
            }
        });

        // init the list
        updateProducts();
    }

    private void updateProducts() {
        // Any non-empty text counts as a search, even whitespace: " " runs find(" ") rather than
        // listing the full inventory.
        boolean isQuerySearch = !mSearchBox.getText().toString().isEmpty();

        final List<Product> products = isQuerySearch ?
                mProductManager.find(mSearchBox.getText().toString()) : mProductManager.find();

        // The cart's product map lets the adapter show the cart quantity for each listed product.
        mListAdapter.setItems(products, mCartManager.getProductMap());

        // With no results, a search keeps the box visible and shows the no-result text, so the
        // query can still be edited. An empty inventory with no query hides the box and shows the
        // empty-inventory text.
        if (products.size() == 0) {
            mEmptyInventoryLabel.setVisibility(View.VISIBLE);
            mEmptyInventoryLabel.setText(isQuerySearch ? R.string.inventory_no_result : R.string.inventory_empty);
            mSearchBox.setVisibility(isQuerySearch ? View.VISIBLE : View.GONE);
        } else {
            mEmptyInventoryLabel.setVisibility(View.GONE);
            mSearchBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Going offline disables pull-to-refresh. Coming back online does not enable it again; only
     * OnlineShopAvailableEvent does.
     */
    public void onEventMainThread(ConnectionManager.ConnectionStateChangedEvent event) {
        if (!event.isOnline) {
            mSwipeRefresh.setEnabled(false);
        }
    }

    public void onEventMainThread(AuthStatusChangedEvent event) {
        if (!event.isLogged) {
            mSwipeRefresh.setEnabled(false);
        }
    }

    /**
     * This is the only handler that turns pull-to-refresh back on.
     */
    public void onEventMainThread(ShopManager.OnlineShopAvailableEvent event) {
        mSwipeRefresh.setEnabled(true);
    }

    public void onEventMainThread(ProductManager.InventoryUpdatedEvent event) {
        updateProducts();
    }

    public void onEventMainThread(ProductManager.ProductUpdatedEvent event) {
        updateProducts();
    }

    /**
     * The spinner follows the transfer status, so transfers started elsewhere also show it.
     */
    public void onEventMainThread(TransferManager.ProductTransferStatusChanged event) {
        mSwipeRefresh.setRefreshing(event.started);
    }

    /**
     * Only clears the adapter. The list stays empty until the next inventory or product event, or
     * a search edit, reruns updateProducts.
     */
    public void onEventMainThread(ShopManager.ShopChangedEvent event) {
        if (mListAdapter != null) {
            mListAdapter.clearItems();
        }
    }

    public void onEventMainThread(CartManager.CartUpdatedEvent event) {
        if (event.cart == null) {
            // when the cart is closed there is no cart items update
            mListAdapter.onCartCleared();
        } else {
            for (CartItem item : event.cart.getItems()) {
                // The item may not have a full Product associated
                // so we cannot update the item in the list
                if (item.getProduct() == null) {
                    continue;
                }

                // A deleted cart line is reported as quantity 0. Otherwise the quantity is
                // narrowed to int by the cast.
                int quantity = item.isDeleted() ? 0 : (int) item.getQuantity();
                mListAdapter.onQuantityChanged(item.getProduct(), quantity);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration immediately delivers the most recent sticky event of each subscribed
        // type, so connection, login and shop state are reapplied on every start.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no event reaches the fragment once it is
        // stopped.
        mBus.unregister(this);
        super.onStop();
    }
}
