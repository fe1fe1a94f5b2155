/*
 * Binds InventoryFragment's five view fields to views looked up by id through a ButterKnife
 * Finder, and attaches two listeners to those views: a debounced click on the plus button calls
 * addProduct, and each text change in the search box calls search. inject must run before the
 * fragment touches those fields. reset sets the same five fields back to null. Every lookup is
 * required, so a missing id makes the finder fail, with the quoted description naming the field.
 */
package com.draviria.merchant.app.inventory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class InventoryFragment$$ViewInjector<T extends InventoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair finds the view by id and casts it to the field's
    // declared type. The string only labels the field in the finder's error message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.empty_inventory_label, "field 'mEmptyInventoryLabel'");
    target.mEmptyInventoryLabel = finder.castView(view, R.id.empty_inventory_label, "field 'mEmptyInventoryLabel'");
    view = finder.findRequiredView(source, R.id.plus_icon, "field 'mPlusButton' and method 'addProduct'");
    target.mPlusButton = finder.castView(view, R.id.plus_icon, "field 'mPlusButton'");
    // The listener goes on the same view that was just cast into mPlusButton.
    // DebouncingOnClickListener swallows rapid repeat clicks, so one burst of taps starts
    // addProduct only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addProduct();
        }
      });
    // The search view is both stored and given a TextWatcher. afterTextChanged and
    // beforeTextChanged do nothing.
    view = finder.findRequiredView(source, R.id.search, "field 'mSearchBox' and method 'search'");
    target.mSearchBox = finder.castView(view, R.id.search, "field 'mSearchBox'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // This runs on every edit, including each keystroke. search takes no arguments because
          // the fragment rereads the box text itself.
          target.search();
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mSwipeRefresh = null;
    target.mEmptyInventoryLabel = null;
    target.mPlusButton = null;
    target.mSearchBox = null;
  }
}
