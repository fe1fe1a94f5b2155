/*
 * Binds the add-product screen's views and click handlers onto an AddProductFragment from a source
 * view, and clears those references again. inject looks up each id through the ButterKnife Finder
 * and casts it into the matching target field. For the color, star, save and cancel buttons it
 * also attaches a debouncing listener that forwards the click to the fragment's handler. reset
 * nulls only the four view fields, so it pairs with an earlier inject.
 */
package com.draviria.merchant.app.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

public class AddProductFragment$$ViewInjector<T extends AddProductFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the binding that needed this id, so a failed lookup can report which
    // field or method was involved.
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.color_btn, "field 'mColorCircle' and method 'onColorClick'");
    target.mColorCircle = finder.castView(view, R.id.color_btn, "field 'mColorCircle'");
    // The debouncing listener filters rapid repeat clicks, so a double tap runs onColorClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onColorClick();
        }
      });
    view = finder.findRequiredView(source, R.id.star_btn, "field 'mStarButton' and method 'onStarClick'");
    target.mStarButton = finder.castView(view, R.id.star_btn, "field 'mStarButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onStarClick();
        }
      });
    // Save and cancel have no field; the found view is used only to attach its listener.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancelClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mDescription = null;
    target.mPrice = null;
    target.mColorCircle = null;
    target.mStarButton = null;
  }
}
