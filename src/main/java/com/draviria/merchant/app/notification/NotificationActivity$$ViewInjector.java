/*
 * Binds the notification screen's views to the activity's fields and connects its chat and close
 * buttons to the activity's handlers. The activity calls inject once its layout is set, and reset
 * later clears the same three fields.
 */
package com.draviria.merchant.app.notification;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draviria.merchant.app.R;

public class NotificationActivity$$ViewInjector<T extends com.draviria.merchant.app.notification.NotificationActivity> implements ButterKnife.Injector<T> {
  @Override @SuppressWarnings("unchecked")
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mChatBtn' and method 'onChatClick'");
    target.mChatBtn = (Button) finder.castView(view, R.id.btn_chat, "field 'mChatBtn'");
    // The listener goes on the same view that was just cast into mChatBtn, so the field and the
    // click handler refer to one button. The debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatClick();
        }
      });
    // The close button is bound only for its click and kept in no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.mTitle = null;
    target.mChatBtn = null;
  }
}
