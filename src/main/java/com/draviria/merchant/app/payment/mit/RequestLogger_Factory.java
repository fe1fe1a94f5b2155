package com.draviria.merchant.app.payment.mit;

import com.draviria.merchant.app.backend.Backend;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory. Each get() constructs a new RequestLogger from the backend provider, so
 * single-instance scoping must come from outside.
 */
public final class RequestLogger_Factory implements Factory<RequestLogger> {
  private final Provider<Backend> backendProvider;

  public RequestLogger_Factory(Provider<Backend> backendProvider) {
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  @Override
  public RequestLogger get() {
    return new RequestLogger(backendProvider.get());
  }

  public static Factory<RequestLogger> create(Provider<Backend> backendProvider) {
    return new RequestLogger_Factory(backendProvider);
  }
}
