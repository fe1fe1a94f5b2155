/*
 * Sets the four injected fields of an AirtimeFragment from providers. injectMembers rejects a null
 * fragment, then calls each provider once and assigns the result. The static inject methods do the
 * same for one field at a time, and create simply calls the constructor.
 */
package com.draviria.merchant.app.airtime;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AirtimeFragment_MembersInjector implements MembersInjector<AirtimeFragment> {
  private final Provider<Context> mContextProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public AirtimeFragment_MembersInjector(Provider<Context> mContextProvider, Provider<EventBus> mBusProvider, Provider<AirtimeManager> mAirtimeManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when get is called on it.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<AirtimeFragment> create(Provider<Context> mContextProvider, Provider<EventBus> mBusProvider, Provider<AirtimeManager> mAirtimeManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
      return new AirtimeFragment_MembersInjector(mContextProvider, mBusProvider, mAirtimeManagerProvider, mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(AirtimeFragment instance) {
    // A null fragment fails here with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether fragments share an instance depends on how each
    // provider is bound.
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Injects only mContext and leaves the other fields unchanged.
   */
  public static void injectMContext(AirtimeFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMBus(AirtimeFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMAirtimeManager(AirtimeFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMCurrencyManager(AirtimeFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
