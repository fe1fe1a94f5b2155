/*
 * Binds the onboarding screen's web view and info panel to the activity and connects the start
 * button to start(). These bindings are layered on top of those made by the base activity's
 * injector. reset clears the two fields here after the base clears its own.
 */
package com.draviria.merchant.app.onboarding;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity$$ViewInjector;

public class OnboardingActivity$$ViewInjector<T extends com.draviria.merchant.app.onboarding.OnboardingActivity> extends BaseActivity$$ViewInjector<T> {
  @Override @SuppressWarnings("unchecked")
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Base-class views are bound first, from the same source.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.info_view, "field 'mInfoView'");
    // mInfoView is typed as a plain View, so no cast is needed.
    target.mInfoView = view;
    // The start button is bound only for its click and is kept in no field.
    view = finder.findRequiredView(source, R.id.start_btn, "method 'start'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.start();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mWebView = null;
    target.mInfoView = null;
  }
}
