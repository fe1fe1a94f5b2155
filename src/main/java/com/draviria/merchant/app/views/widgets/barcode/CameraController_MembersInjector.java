/*
 * Fills the three injectable fields of a CameraController (display, configuration and package
 * manager) from providers handed in at construction. The constructor and create only store the
 * providers. injectMembers then reads one value from each provider and assigns it straight to the
 * controller's fields, which must therefore be visible from this package. The static single-field
 * methods let a caller set one field at a time from a given provider.
 */
package com.draviria.merchant.app.views.widgets.barcode;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.Display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraController_MembersInjector implements MembersInjector<CameraController> {
    private final Provider<Display> mDisplayProvider;
    private final Provider<Configuration> mConfigurationProvider;
    private final Provider<PackageManager> mPackageManagerProvider;

    /**
     * The asserts reject null providers only when Java assertions are enabled; otherwise a null
     * provider fails later, at its first get.
     */
    public CameraController_MembersInjector(Provider<Display> mDisplayProvider,
                                            Provider<Configuration> mConfigurationProvider,
                                            Provider<PackageManager> mPackageManagerProvider) {
        assert mDisplayProvider != null;
        this.mDisplayProvider = mDisplayProvider;
        assert mConfigurationProvider != null;
        this.mConfigurationProvider = mConfigurationProvider;
        assert mPackageManagerProvider != null;
        this.mPackageManagerProvider = mPackageManagerProvider;
    }

    public static MembersInjector<CameraController> create(Provider<Display> mDisplayProvider,
                                                           Provider<Configuration> mConfigurationProvider,
                                                           Provider<PackageManager> mPackageManagerProvider) {
        return new CameraController_MembersInjector(mDisplayProvider, mConfigurationProvider, mPackageManagerProvider);
    }

    @Override
    public void injectMembers(CameraController instance) {
        // Fails fast on a null target; the static single-field methods below have no such check
        // and would fail on the field assignment instead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mDisplay = mDisplayProvider.get();
        instance.mConfiguration = mConfigurationProvider.get();
        instance.mPackageManager = mPackageManagerProvider.get();
    }

    public static void injectMDisplay(CameraController instance, Provider<Display> mDisplayProvider) {
        instance.mDisplay = mDisplayProvider.get();
    }

    public static void injectMConfiguration(CameraController instance, Provider<Configuration> mConfigurationProvider) {
        instance.mConfiguration = mConfigurationProvider.get();
    }

    public static void injectMPackageManager(CameraController instance, Provider<PackageManager> mPackageManagerProvider) {
        instance.mPackageManager = mPackageManagerProvider.get();
    }
}
