/*
 * create() always returns the one shared, stateless factory, while each get() builds a new
 * controller.
 */
package com.draviria.merchant.app.printer;

import dagger.internal.Factory;

public final class BluetoothController_Factory implements Factory<BluetoothController> {
  private static final BluetoothController_Factory INSTANCE = new BluetoothController_Factory();

  @Override public BluetoothController get() {
    return new BluetoothController();
  }

  public static Factory<BluetoothController> create() {
    return INSTANCE;
  }
}
