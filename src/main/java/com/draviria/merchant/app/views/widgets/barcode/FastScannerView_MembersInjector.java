/*
 * Assigns a FastScannerView its CameraController from a stored provider; each injectMembers call
 * asks the provider again, so whether views share a controller depends on how the provider is
 * scoped.
 */
package com.draviria.merchant.app.views.widgets.barcode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastScannerView_MembersInjector implements MembersInjector<FastScannerView> {
    private final Provider<CameraController> mCameraControllerProvider;

    public FastScannerView_MembersInjector(Provider<CameraController> mCameraControllerProvider) {
        assert mCameraControllerProvider != null;
        this.mCameraControllerProvider = mCameraControllerProvider;
    }

    public static MembersInjector<FastScannerView> create(
            Provider<CameraController> mCameraControllerProvider) {
        return new FastScannerView_MembersInjector(mCameraControllerProvider);
    }

    @Override
    public void injectMembers(FastScannerView instance) {
        // Rejects a null view before the provider is read, so a failed call never asks the
        // provider for a controller.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mCameraController = mCameraControllerProvider.get();
    }

    public static void injectMCameraController(FastScannerView instance,
                                               Provider<CameraController> mCameraControllerProvider) {
        instance.mCameraController = mCameraControllerProvider.get();
    }
}
