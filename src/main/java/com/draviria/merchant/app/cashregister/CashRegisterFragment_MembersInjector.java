/*
 * Fills the five injected fields of a CashRegisterFragment from Dagger providers. The providers
 * are captured once at construction. Each injectMembers call asks every provider for a value and
 * writes it straight into the fragment's package-visible fields, so whether the fragment shares an
 * object or gets a fresh one depends on how each provider is bound. The static inject methods do
 * the same for one field at a time.
 */
package com.draviria.merchant.app.cashregister;

import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CashRegisterFragment_MembersInjector
    implements MembersInjector<CashRegisterFragment> {
  /**
   * Each provider is only stored here; get() runs at injection time, so a provider's value is read
   * anew for every fragment injected.
   */
  private final Provider<CartManager> mCartManagerProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<Tracker> mTrackerProvider;

  public CashRegisterFragment_MembersInjector(
      Provider<CartManager> mCartManagerProvider,
      Provider<EventBus> mBusProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and is only noticed when injectMembers calls get() on it.
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public void injectMembers(CashRegisterFragment instance) {
    // A null target is rejected before any provider is queried, so no provider is called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if one provider's get() throws, the fields before
    // it stay set and the ones after it keep their old values.
    instance.mCartManager = mCartManagerProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Static factory that behaves exactly like the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<CashRegisterFragment> create(
      Provider<CartManager> mCartManagerProvider,
      Provider<EventBus> mBusProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new CashRegisterFragment_MembersInjector(
        mCartManagerProvider,
        mBusProvider,
        mDisplayUtilsProvider,
        mCurrencyManagerProvider,
        mTrackerProvider);
  }

  /**
   * Sets only mCartManager and leaves the fragment's other fields as they are; each sibling method
   * below does the same for its one field.
   */
  public static void injectMCartManager(
      CashRegisterFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMBus(CashRegisterFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMDisplayUtils(
      CashRegisterFragment instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  public static void injectMCurrencyManager(
      CashRegisterFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMTracker(CashRegisterFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
