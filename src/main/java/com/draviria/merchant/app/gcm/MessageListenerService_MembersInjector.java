/*
 * Fills the two injected fields of MessageListenerService, mBus and mMessageDispatcher, from
 * providers held since construction. injectMembers sets both fields at once. The static helpers
 * set one field each from a provider the caller passes in. Every injection calls the provider
 * again, so whether instances are shared depends on how each provider is bound.
 */
package com.draviria.merchant.app.gcm;

import com.draviria.merchant.app.common.MessageDispatcher;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MessageListenerService_MembersInjector implements MembersInjector<MessageListenerService> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<MessageDispatcher> mMessageDispatcherProvider;

  public MessageListenerService_MembersInjector(Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException in injectMembers.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mMessageDispatcherProvider != null;
    this.mMessageDispatcherProvider = mMessageDispatcherProvider;
  }

  public static MembersInjector<MessageListenerService> create(Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider) {  
      return new MessageListenerService_MembersInjector(mBusProvider, mMessageDispatcherProvider);
  }

  @Override
  public void injectMembers(MessageListenerService instance) {  
    // Rejects a null target explicitly, so the failure names the cause instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mMessageDispatcher = mMessageDispatcherProvider.get();
  }

  /**
   * Sets only mBus and leaves the dispatcher field untouched.
   */
  public static void injectMBus(MessageListenerService instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMMessageDispatcher(MessageListenerService instance, Provider<MessageDispatcher> mMessageDispatcherProvider) {
    instance.mMessageDispatcher = mMessageDispatcherProvider.get();
  }
}
