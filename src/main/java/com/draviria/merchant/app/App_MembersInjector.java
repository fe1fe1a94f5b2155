/*
 * Sets the five @Inject fields of App from providers stored at construction. create is a static
 * factory that only forwards to the constructor. injectMembers fetches one value per field, in the
 * order connection manager, crash reporter, MIT controller, auth manager and request logger. The
 * fields are package-private in App, which is why this class shares its package.
 */
package com.draviria.merchant.app;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<ConnectionManager> mConnectionManagerProvider;
  private final Provider<Crashlytics> mCrashlyticsProvider;
  private final Provider<MitController> mMitControllerProvider;
  private final Provider<AuthManager> mAuthManagerProvider;
  private final Provider<RequestLogger> mRequestLoggerProvider;

  public App_MembersInjector(
      Provider<ConnectionManager> mConnectionManagerProvider,
      Provider<Crashlytics> mCrashlyticsProvider,
      Provider<MitController> mMitControllerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<RequestLogger> mRequestLoggerProvider) {
    // These null checks run only when assertions are enabled at run time. Without them a null
    // provider is stored and fails with NullPointerException at the first injectMembers.
    assert mConnectionManagerProvider != null;
    this.mConnectionManagerProvider = mConnectionManagerProvider;
    assert mCrashlyticsProvider != null;
    this.mCrashlyticsProvider = mCrashlyticsProvider;
    assert mMitControllerProvider != null;
    this.mMitControllerProvider = mMitControllerProvider;
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
    assert mRequestLoggerProvider != null;
    this.mRequestLoggerProvider = mRequestLoggerProvider;
  }

  public static MembersInjector<App> create(
      Provider<ConnectionManager> mConnectionManagerProvider,
      Provider<Crashlytics> mCrashlyticsProvider,
      Provider<MitController> mMitControllerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<RequestLogger> mRequestLoggerProvider) {
    return new App_MembersInjector(
        mConnectionManagerProvider,
        mCrashlyticsProvider,
        mMitControllerProvider,
        mAuthManagerProvider,
        mRequestLoggerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A null target is refused before any provider is asked, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get asks the provider anew; whether the same instance comes back is up to the binding
    // behind it.
    instance.mConnectionManager = mConnectionManagerProvider.get();
    instance.mCrashlytics = mCrashlyticsProvider.get();
    instance.mMitController = mMitControllerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
    instance.mRequestLogger = mRequestLoggerProvider.get();
  }
}
