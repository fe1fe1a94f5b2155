/*
 * Supplies MitConfigParser instances for dependency injection. get() constructs one from the
 * context provider, then passes it to the members injector before returning it.
 */
package com.draviria.merchant.app.payment.mit;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() returns a new MitConfigParser; any sharing of instances comes from whatever wraps
 * this factory.
 */
public final class MitConfigParser_Factory implements Factory<MitConfigParser> {
  private final MembersInjector<MitConfigParser> mitConfigParserMembersInjector;

  private final Provider<Context> contextProvider;

  public MitConfigParser_Factory(
      MembersInjector<MitConfigParser> mitConfigParserMembersInjector,
      Provider<Context> contextProvider) {
    assert mitConfigParserMembersInjector != null;
    this.mitConfigParserMembersInjector = mitConfigParserMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MitConfigParser get() {
    // The constructor runs first and reads the property file, and field injection follows it, so
    // injected fields are not yet set inside the constructor.
    return MembersInjectors.injectMembers(
        mitConfigParserMembersInjector, new MitConfigParser(contextProvider.get()));
  }

  /**
   * Static entry point; each call returns a new factory bound to the given injector and provider.
   */
  public static Factory<MitConfigParser> create(
      MembersInjector<MitConfigParser> mitConfigParserMembersInjector,
      Provider<Context> contextProvider) {
    return new MitConfigParser_Factory(mitConfigParserMembersInjector, contextProvider);
  }
}
