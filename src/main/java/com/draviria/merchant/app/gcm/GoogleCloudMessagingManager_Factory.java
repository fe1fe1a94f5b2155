/*
 * Supplies GoogleCloudMessagingManager instances to the injection graph. The manager needs no
 * dependencies, so one shared factory object serves every caller, and each get builds a fresh
 * manager.
 */
package com.draviria.merchant.app.gcm;

import dagger.internal.Factory;

public final class GoogleCloudMessagingManager_Factory implements Factory<GoogleCloudMessagingManager> {
  /**
   * A single stateless factory is enough because construction takes no providers.
   */
  private static final GoogleCloudMessagingManager_Factory INSTANCE = new GoogleCloudMessagingManager_Factory();

  @Override public GoogleCloudMessagingManager get() {
    return new GoogleCloudMessagingManager();
  }

  public static Factory<GoogleCloudMessagingManager> create() {
    return INSTANCE;
  }
}
