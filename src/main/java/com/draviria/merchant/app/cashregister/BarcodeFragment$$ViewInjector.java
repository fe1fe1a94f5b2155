/*
 * Binds the image and numpad views of a BarcodeFragment from a view source, and clears both on
 * reset.
 */
package com.draviria.merchant.app.cashregister;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;

public class BarcodeFragment$$ViewInjector<T extends BarcodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent; castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.numpad, "field 'mNumpad'");
    target.mNumpad = finder.castView(view, R.id.numpad, "field 'mNumpad'");
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the fragment's references to views that are being torn down.
    target.mImageView = null;
    target.mNumpad = null;
  }
}
