/*
 * Builds CameraController instances for Dagger: get creates one through the constructor with
 * values from the three providers, then runs the members injector over it to fill its @Inject
 * fields. Each call to get builds a new instance.
 */
package com.draviria.merchant.app.views.widgets.barcode;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.Display;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CameraController_Factory implements Factory<CameraController> {
  private final MembersInjector<CameraController> cameraControllerMembersInjector;
  private final Provider<Display> displayProvider;
  private final Provider<Configuration> configurationProvider;
  private final Provider<PackageManager> packageManagerProvider;

  public CameraController_Factory(
      MembersInjector<CameraController> cameraControllerMembersInjector,
      Provider<Display> displayProvider,
      Provider<Configuration> configurationProvider,
      Provider<PackageManager> packageManagerProvider) {
    // These checks run only when Java assertions are enabled.
    assert cameraControllerMembersInjector != null;
    this.cameraControllerMembersInjector = cameraControllerMembersInjector;
    assert displayProvider != null;
    this.displayProvider = displayProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public CameraController get() {
    // Construction comes first and member injection second, so the injector can set the @Inject
    // fields after the constructor has assigned them.
    return MembersInjectors.injectMembers(
        cameraControllerMembersInjector,
        new CameraController(
            displayProvider.get(), configurationProvider.get(), packageManagerProvider.get()));
  }

  /**
   * Static helper that does the same as the constructor.
   */
  public static Factory<CameraController> create(
      MembersInjector<CameraController> cameraControllerMembersInjector,
      Provider<Display> displayProvider,
      Provider<Configuration> configurationProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new CameraController_Factory(
        cameraControllerMembersInjector, displayProvider, configurationProvider, packageManagerProvider);
  }
}
