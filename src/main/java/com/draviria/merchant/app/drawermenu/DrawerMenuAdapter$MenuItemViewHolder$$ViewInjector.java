/*
 * Binds a MenuItemViewHolder's icon and label fields to the views with ids icon and label inside
 * the source. Binding fails through the finder if either view is missing. reset nulls both fields
 * so the holder drops its view references.
 */
package com.draviria.merchant.app.drawermenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class DrawerMenuAdapter$MenuItemViewHolder$$ViewInjector<T extends DrawerMenuAdapter.MenuItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.label, "field 'tvLabel'");
  }

  @Override public void reset(final T target) {
    target.ivIcon = null;
    target.tvLabel = null;
  }
}
