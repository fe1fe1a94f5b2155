/*
 * Binds BaseRevealActivity's reveal background and content container after the superclass
 * bindings, and clears them in reset.
 */
package com.draviria.merchant.app.common;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.RevealBackgroundView;

public class BaseRevealActivity$$ViewInjector<T extends BaseRevealActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The lookup is optional, so a layout without this id leaves the field null instead of
    // throwing. castView casts the result and names the field if the type differs.
    view = finder.findOptionalView(source, R.id.reveal_background, null);
    target.mRevealBackground = (RevealBackgroundView) finder.castView(view, R.id.reveal_background, "field 'mRevealBackground'");
    view = finder.findOptionalView(source, R.id.container, null);
    target.mContentView = (ViewGroup) finder.castView(view, R.id.container, "field 'mContentView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Cleared after super.reset so the activity keeps no view references once unbound.
    target.mRevealBackground = null;
    target.mContentView = null;
  }
}
