/*
 * Binds the support page fragment's views and click handlers from an inflated layout. inject looks
 * up six views by id and casts each into the fragment's matching field. For five of them it also
 * installs a debouncing listener that calls the fragment's handler. reset later clears the six
 * fields.
 */
package com.draviria.merchant.app.common;

import android.view.View;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;

public class SupportPageFragment$$ViewInjector<T extends com.draviria.merchant.app.common.SupportPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The quoted text only names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.kiwi_logo, "field 'mKiwiLogo'");
    target.mKiwiLogo = finder.castView(view, R.id.kiwi_logo, "field 'mKiwiLogo'");
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'mPhoneBtn' and method 'onPhoneClicked'");
    target.mPhoneBtn = finder.castView(view, R.id.btn_phone, "field 'mPhoneBtn'");
    // The debouncing listener drops a tap that follows the previous one too quickly. Rapid taps on
    // the version text may therefore count as a single tap toward the fragment's countdown.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhoneClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_email, "field 'mEmailBtn' and method 'onEmailClicked'");
    target.mEmailBtn = finder.castView(view, R.id.btn_email, "field 'mEmailBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mChatBtn' and method 'onChatClicked'");
    target.mChatBtn = finder.castView(view, R.id.btn_chat, "field 'mChatBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChatClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send_logs, "field 'mSendLogsBtn' and method 'onSendLogs'");
    target.mSendLogsBtn = finder.castView(view, R.id.btn_send_logs, "field 'mSendLogsBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendLogs();
        }
      });
    view = finder.findRequiredView(source, R.id.version_info, "field 'mVersionInfo' and method 'onVersionClicked'");
    target.mVersionInfo = finder.castView(view, R.id.version_info, "field 'mVersionInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onVersionClicked();
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listeners stay attached to the views and still
   * reference target.
   */
  @Override public void reset(T target) {
    target.mKiwiLogo = null;
    target.mPhoneBtn = null;
    target.mEmailBtn = null;
    target.mChatBtn = null;
    target.mSendLogsBtn = null;
    target.mVersionInfo = null;
  }
}
