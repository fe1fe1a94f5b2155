/*
 * Binds the signature screen's views from a layout source into a SignatureFragment and later
 * releases them. inject finds each required view by id, casts it into the matching field, and
 * wires the continue and clear buttons to the fragment's handlers through debouncing listeners.
 * reset nulls the same six fields so the fragment keeps no view references after teardown. inject
 * must run before any of those fields or handlers are used.
 */
package com.draviria.merchant.app.checkout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class SignatureFragment$$ViewInjector<T extends com.draviria.merchant.app.checkout.SignatureFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.signature_pad, "field 'mSignaturePad'");
    target.mSignaturePad = finder.castView(view, R.id.signature_pad, "field 'mSignaturePad'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.info_text, "field 'mInfoText'");
    target.mInfoText = finder.castView(view, R.id.info_text, "field 'mInfoText'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_layout, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_bar, "field 'mBottomView'");
    // A single lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = finder.castView(view, R.id.btn_continue, "field 'mContinueButton'");
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so onContinueClicked is not started twice by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContinueClicked();
        }
      });
    // btn_clear has no field in the fragment, so only the listener is attached and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearClicked();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to views that are no
   * longer referenced.
   */
  @Override public void reset(T target) {
    target.mSignaturePad = null;
    target.mPrice = null;
    target.mInfoText = null;
    target.mContentView = null;
    target.mBottomView = null;
    target.mContinueButton = null;
  }
}
