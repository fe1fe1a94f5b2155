/*
 * Runs the device camera for barcode scanning on one dedicated looper thread. The public calls
 * openCamera, startCamera, pauseCamera, closeCamera and setFlash each post a runnable through
 * runOnController, which queues work until the thread's handler exists, so camera work runs one
 * item at a time in submission order. The TextureView surface callbacks record the surface on the
 * main thread and then post work that sets the display orientation and computes the scale matrix
 * and crop rectangle. Preview starts only once a camera, a surface and a pending start request
 * (mPreviewing) all exist, whichever arrives last. openCamera needs a CameraReadyListener set
 * first and reports null to it on any failure; starting preview also sets macro focus, focus and
 * metering areas from setFocusRectangle, and a repeating autofocus loop.
 */
package com.draviria.merchant.app.views.widgets.barcode;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class CameraController implements TextureView.SurfaceTextureListener {
    /**
     * Delay in milliseconds, as passed to postDelayed, between the end of one autofocus pass and
     * the start of the next.
     */
    private static final int STAY_FOCUSED = 300;
    /**
     * Target preview area as a fraction of a million pixels: 0.5 gives 500,000, so 800x600
     * (480,000, off by 20,000) beats 640x480 (307,200, off by 192,800).
     */
    private static final float MEGAPIXEL = 0.5f;

    // Camera controller has its own thread, necessary to serialize camera
    // entries and exits.

    // Thread of the CameraController.
    private static Thread sControllerThread;

    // Created on the controller thread, this handler posts all runnables
    // to that thread.
    private static Handler sControllerHandler;

    /**
     * Camera events can be sent before the controller is initialized, those
     * are queued and will be posted the moment the controller starts accepting
     * messages.
     */
    private static final LinkedList<Runnable> sUnprocessedCameraEvents = new LinkedList<>();

    @Inject
    PackageManager mPackageManager;

    @Inject
    Configuration mConfiguration;

    @Inject
    Display mDisplay;

    /**
     * Set by setCameraPreviewSize when a camera opens; setFocusRectangle and
     * calculateTransformationMatrix dereference it, so they need a successful open first.
     */
    private Size mPreviewSize;
    /**
     * Written on the main thread by the surface callbacks and read on the controller thread; null
     * means no surface yet or it was destroyed, which keeps preview from starting.
     */
    private SurfaceTexture mSurfaceTexture;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * Re-registered as a one-shot callback each time preview starts, so it receives one frame per
     * start.
     */
    private Camera.PreviewCallback mCallback;
    /**
     * Set true once startPreviewing has launched autofocus; mAutoFocusRunnable only refocuses
     * while it is true.
     */
    private boolean mAutoFocus;
    /**
     * Holds at most one area in camera focus space, filled by setFocusRectangle and applied as
     * both focus and metering area on the next preview start.
     */
    private List<Camera.Area> mFocusAreas = new ArrayList<>(1);
    /**
     * The requested preview state: set by startCamera, cleared by pause and close; openCamera and
     * the surface callback start preview only when it is true, so an early startCamera is
     * remembered until camera and surface are ready.
     */
    private boolean mPreviewing = false;
    /**
     * mMatrix, mPreviewScale and mCropRect are computed together by calculateTransformationMatrix
     * and stay null or zero until it has run.
     */
    private Matrix mMatrix;
    private float mPreviewScale;
    private boolean mIsPortrait;
    private Camera mCamera;
    private Rect mCropRect;
    private boolean mMacroAutofocusSupported;
    private boolean mAutoAutofocusSupported;
    private AutoFocusStatusListener mAutoFocusStatusListener;

    // Once a focus pass completes, autofocus is triggered again after a short delay.
    private final Camera.AutoFocusCallback mAutoFocusListener = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Reschedules whether or not focusing succeeded, which keeps the focus loop running
            // for as long as preview is on.
            sControllerHandler.postDelayed(mAutoFocusRunnable, STAY_FOCUSED);
        }
    };

    // Restarts autofocus, which in turn schedules this runnable again through the listener.
    private final Runnable mAutoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null && mAutoFocus) {
                try {
                    Timber.i("Autofocus set.");
                    // Cancelling first clears any pass still in progress before a new one starts.
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(mAutoFocusListener);
                    mAutoFocusStatusListener.onAutofocusWorking();
                } catch (Exception e) {
                    Timber.w(e, "Failed setting auto-focus.");
                }
            } else {
                Timber.w("Camera is %s and mAutoFocus %s, duh.", mCamera == null ? "null" : "not null",
                        mAutoFocus ? "true" : "false");
            }
        }
    };

    private CameraReadyListener mCameraReadyListener;

    /**
     * This constructor must only be invoked by Dagger.
     *
     * @param display Display information
     * @param configuration Screen configuration
     * @param packageManager PackageManager for the app.
     */
    @SuppressWarnings({"NullableProblems"})
    @Inject
    public CameraController(Display display, Configuration configuration, PackageManager packageManager) {
        mDisplay = display;
        mConfiguration = configuration;
        mPackageManager = packageManager;
    }

    static {
        // Starts the controller thread when the class loads; runnables posted before its handler
        // exists wait in sUnprocessedCameraEvents.
        startControllerThread();
    }

    /**
     * Runs on the caller's thread inside openCamera; an undefined or square orientation is logged
     * and treated as landscape.
     */
    private void setupOrientation() {
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsPortrait = true;
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsPortrait = false;
        } else {
            Timber.e(new Throwable("Unknown device orientation " + mConfiguration.orientation + "."),
                    "Unknown camera orientation.");
            mIsPortrait = false;
        }
        Timber.i("Orientation set to %s.", mIsPortrait ? "portrait" : "landscape");
    }

    /**
     * Returns this so the setters can be chained before openCamera.
     */
    public CameraController setCameraReadyListener(CameraReadyListener cameraReadyListener) {
        mCameraReadyListener = cameraReadyListener;
        return this;
    }

    public CameraController setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        mCallback = callback;
        return this;
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "resource"})

    public void openCamera() {
        // Checked on the caller's thread before posting, because the posted work calls the
        // listener on every outcome.
        if (mCameraReadyListener == null) {
            throw new IllegalStateException("You must set a listener before opening the camera.");
        }

        // Orientation is read now so that the matrix, possibly computed later on the controller
        // thread, uses it.
        setupOrientation();

        runOnController(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                // In case the camera is already open, don't reopen it.
                if (mCamera == null) {
                    Camera camera;
                    try {
                        Timber.i("Opening camera...");
                        // Camera.open() opens the first back-facing camera and returns null when
                        // there is none; it throws when the camera cannot be reached.
                        camera = Camera.open();
                    } catch (Exception e) {
                        mCameraReadyListener.onCameraReady(null);
                        Timber.w(e, "Cannot access camera.");
                        return;
                    }
                    if (camera == null) {
                        Timber.w("Cannot find camera.");
                        mCameraReadyListener.onCameraReady(null);
                        return;
                    }

                    try {
                        boolean hasPreview = setCameraPreviewSize(camera);

                        // No preview size means no image, so the camera is released and the
                        // listener gets null.
                        if (!hasPreview) {
                            camera.release();
                            mCamera = null;
                            Timber.i("Released camera, no preview size found.");
                            mCameraReadyListener.onCameraReady(null);
                            return;
                        }

                        // Focus support is cached here so startPreviewing can choose macro mode
                        // without querying again.
                        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
                        mMacroAutofocusSupported = focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO);
                        mAutoAutofocusSupported = focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
                    } catch (RuntimeException e) {
                        camera.release();
                        Timber.w(e, "Released camera, setup failed.");
                        mCameraReadyListener.onCameraReady(null);
                        return;
                    }

                    Timber.d("Camera ready!");

                    // If the surface arrived first, orientation and matrix are set now; otherwise
                    // onSurfaceTextureAvailable does it when the surface arrives.
                    if (mSurfaceTexture != null) {
                        setDisplayOrientation(camera);
                        calculateTransformationMatrix();
                    }

                    // Assigned only after setup succeeded, so later runnables see either null or a
                    // configured camera.
                    mCamera = camera;
                }

                // Camera already open, return effective availability.
                mCameraReadyListener.onCameraReady(mCamera);
                // Starts preview here if startCamera and the surface both came before the camera.
                if (mSurfaceTexture != null && mPreviewing) {
                    startPreviewing();
                }
            }
        });
    }

    /**
     * Records the request and starts preview at once if possible; otherwise openCamera or the
     * surface callback starts it later.
     */
    public void startCamera() {
        runOnController(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                Timber.i("Starting camera.");
                mPreviewing = true;
                if (mSurfaceTexture != null && mCamera != null) {
                    startPreviewing();
                } else {
                    Timber.d("Not yet starting preview, surface texture = %s and camera = %s",
                            mSurfaceTexture, mCamera);
                }
            }
        });
    }

    public void pauseCamera() {
        runOnController(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                Timber.i("Pausing camera.");
                try {
                    // Cleared first so that a later open or surface event does not restart
                    // preview, even if stopping below throws.
                    mPreviewing = false;
                    if (mCamera != null) {
                        mCamera.cancelAutoFocus();
                        // Removes the one-shot callback so no frame is delivered after the pause.
                        mCamera.setOneShotPreviewCallback(null);
                        mCamera.stopPreview();
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error pausing camera.");
                }
            }
        });
    }

    /**
     * Releases the camera so a later openCamera opens it afresh; closing twice only logs.
     */
    public void closeCamera() {
        runOnController(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                Timber.i("Stopping camera.");
                try {
                    if (mCamera != null) {
                        // After pauseCamera mPreviewing is already false and preview already
                        // stopped, so only release remains.
                        if (mPreviewing) {
                            mCamera.cancelAutoFocus();
                            mCamera.setOneShotPreviewCallback(null);
                            mCamera.stopPreview();
                            // With mPreviewing cleared, a later openCamera will not start preview
                            // until startCamera is called again.
                            mPreviewing = false;
                        }
                        mCamera.release();
                        mCamera = null;
                        Timber.i("Released camera due to close.");
                    } else {
                        Timber.w("Not releasing camera (already done).");
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error releasing camera.");
                }
            }
        });
    }

    /*
     * Maps a rectangle in preview coordinates to the camera's focus area space (-1000..1000).
     * */
    public void setFocusRectangle(Rect finderRectPreview) {
        // Example: preview 800x600 gives ratios 2.5 and 3.333; a preview rect (200,150,600,450)
        // scales to (500,500,1500,1500) and after the shift becomes (-500,-500,500,500). Needs
        // mPreviewSize, so only after the camera has opened.
        float widthRatio = 2000f / mPreviewSize.width;
        float heightRatio = 2000f / mPreviewSize.height;
        Matrix previewToFocusTransformation = new Matrix();
        previewToFocusTransformation.setScale(widthRatio, heightRatio);
        previewToFocusTransformation.postTranslate(-1000, -1000);
        RectF finderRectFocus = new RectF(finderRectPreview);
        previewToFocusTransformation.mapRect(finderRectFocus);
        Rect focusRect = new Rect(Math.round(finderRectFocus.left), Math.round(finderRectFocus.top),
                Math.round(finderRectFocus.right), Math.round(finderRectFocus.bottom));
        Timber.d("Focusing to %s", focusRect.toShortString());

        // Replaces any earlier area; the new one takes effect on the next startPreviewing.
        mFocusAreas.clear();
        // Weight 1000 for the only area.
        mFocusAreas.add(new Camera.Area(focusRect, 1000));
    }

    @WorkerThread
    private void setDisplayOrientation(Camera camera) {
        try {
            // This call solely changes how the image is displayed on the preview.
            camera.setDisplayOrientation(getRelativeCameraRotation(Camera.CameraInfo.CAMERA_FACING_BACK));
        } catch (RuntimeException e) {
            Timber.e(e, "Error setting display orientation.");
        }
    }

    /**
     * Scales the preview to fill the surface, cropping overflow. Example, portrait, surface
     * 1080x1920, preview 800x600: arSurface 1.778 > arPreview 1.333, so the else branch gives
     * scaled width 1920/1.333 = 1440, scaleX 1.333, scaleY 1, mPreviewScale 800/1920 = 0.417,
     * border 180/0 and crop rect (180,0,1260,1920).
     */
    private void calculateTransformationMatrix() {
        int surfaceHeight = mSurfaceHeight;
        int surfaceWidth = mSurfaceWidth;
        float arSurface;
        // arSurface is always the long side over the short side, so it is at least 1, whatever the
        // orientation.
        if (mSurfaceWidth > surfaceHeight) {
            arSurface = (float) surfaceWidth / surfaceHeight;
        } else {
            arSurface = (float) surfaceHeight / surfaceWidth;
        }
        float arPreview = (float) mPreviewSize.width / mPreviewSize.height;

        int scaledSurfaceWidth;
        int scaledSurfaceHeight;
        float scaleX;
        float scaleY;

        // In portrait the preview width is laid along the surface height, so the ratio is applied
        // crosswise.
        if (mIsPortrait) {
            if (arPreview > arSurface) {
                scaledSurfaceWidth = surfaceWidth;
                scaledSurfaceHeight = (int) (((float) mPreviewSize.width / mPreviewSize.height) * surfaceWidth);
                scaleX = 1;
                scaleY = ((float) scaledSurfaceHeight) / surfaceHeight;
                mPreviewScale = (float) mPreviewSize.height / surfaceWidth;
            } else {
                scaledSurfaceWidth = (int) (surfaceHeight / ((float) mPreviewSize.width / mPreviewSize.height));
                scaledSurfaceHeight = surfaceHeight;
                scaleX = ((float) scaledSurfaceWidth) / surfaceWidth;
                scaleY = 1;
                mPreviewScale = (float) mPreviewSize.width / surfaceHeight;
            }
        } else {
            if (arPreview > arSurface) {
                scaledSurfaceWidth = (int) (((float) mPreviewSize.width / mPreviewSize.height) * surfaceHeight);
                scaledSurfaceHeight = surfaceHeight;
                scaleX = ((float) scaledSurfaceWidth) / surfaceWidth;
                scaleY = 1;
                mPreviewScale = (float) mPreviewSize.height / surfaceHeight;
            } else {
                scaledSurfaceWidth = surfaceWidth;
                scaledSurfaceHeight = (int) (surfaceWidth / ((float) mPreviewSize.width / mPreviewSize.height));
                scaleX = 1;
                scaleY = ((float) scaledSurfaceHeight) / surfaceHeight;
                mPreviewScale = (float) mPreviewSize.width / surfaceWidth;
            }
        }
        // Half of the overflow goes to each side; it is zero along the axis that fits exactly.
        Point spaceForBorderAround = new Point((int) ((scaledSurfaceWidth - surfaceWidth) / 2.0F),
                (int) ((scaledSurfaceHeight - surfaceHeight) / 2.0F));

        // The part of the scaled preview that falls inside the surface, in scaled-surface
        // coordinates.
        mCropRect = new Rect(spaceForBorderAround.x, spaceForBorderAround.y,
                scaledSurfaceWidth - spaceForBorderAround.x, scaledSurfaceHeight - spaceForBorderAround.y);

        Timber.d("Surface size: %dx%d", surfaceWidth, surfaceHeight);
        Timber.d("Preview size: %dx%d", mPreviewSize.width, mPreviewSize.height);
        Timber.d("Scaled preview size: %dx%d", scaledSurfaceWidth, scaledSurfaceHeight);
        Timber.d("Preview scale: %s", mPreviewScale);
        Timber.d("Scaling %s/%s at %s/%s", scaleX, scaleY, (int) (surfaceWidth / 2F), (int) (surfaceHeight / 2F));
        Timber.d("Cropped border: %s/%s", spaceForBorderAround.x, spaceForBorderAround.y);
        Timber.d("Cropped surface rectangle: %sx%s @ %s/%s", mCropRect.right - mCropRect.left,
                mCropRect.bottom - mCropRect.top, mCropRect.left, mCropRect.top);

        mMatrix = new Matrix();
        // Scaling about the surface centre makes the preview overflow equally on both sides.
        mMatrix.setScale(scaleX, scaleY, (int) (surfaceWidth / 2F), (int) (surfaceHeight / 2F));
    }

    /**
     * Example: back camera with orientation 90 gives (90 - 0 + 360) % 360 = 90 at ROTATION_0 and 0
     * at ROTATION_90; front camera with 270 at ROTATION_0 gives (360 - 270) % 360 = 90, mirroring
     * the direction.
     */
    private int getRelativeCameraRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int screenRotation = mDisplay.getRotation();
        int rotation = 0;
        switch (screenRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                // An unrecognised rotation value leaves rotation at 0.
                break;
        }

        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                (360 - (info.orientation + rotation) % 360) % 360 :
                (info.orientation - rotation + 360) % 360;
    }

    /**
     * Both checks throw instead of returning, so every caller tests for surface and camera first.
     */
    @WorkerThread
    private void startPreviewing() {
        if (mSurfaceTexture == null) {
            throw new RuntimeException("You need to get the surface texture before starting to preview.");
        }
        if (mCamera == null) {
            throw new RuntimeException("Camera not ready.");
        }

        Timber.d("Starting previewing.");
        try {
            // Stopping first lets this run again while preview is already on, as happens when a
            // new surface arrives.
            mCamera.stopPreview();
            mCamera.setPreviewTexture(mSurfaceTexture);
        } catch (IOException e) {
            Timber.e(e, "Error applying surface to camera.");
            return;
        }

        try {
            mCamera.setOneShotPreviewCallback(mCallback);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            Timber.e(e, "Error starting preview.");
            return;
        }

        // Without the autofocus feature, none of the focus settings or the focus loop are set up.
        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            try {
                Timber.d("Setting up autofocus...");
                Camera.Parameters p = mCamera.getParameters();

                if (mMacroAutofocusSupported) {
                    Timber.d("Setting autofocus to macro mode.");
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                } else {
                    Timber.d("Keeping autofocus settings as-is.");
                }
                try {
                    mCamera.setParameters(p);
                } catch (RuntimeException e) {
                    Timber.w(e, "Error setting focus mode: %s", p.getFocusMode());
                    // Parameters are fetched again so the rejected mode is not sent along with the
                    // later settings.
                    p = mCamera.getParameters();
                }

                // Areas are only sent when the camera supports at least one; mFocusAreas is empty
                // if setFocusRectangle was never called.
                if (p.getMaxNumFocusAreas() > 0) {
                    p.setFocusAreas(mFocusAreas);
                    try {
                        mCamera.setParameters(p);
                    } catch (RuntimeException e) {
                        Timber.w(e, "Error setting focus areas.");
                        p = mCamera.getParameters();
                    }
                }
                if (p.getMaxNumMeteringAreas() > 0) {
                    p.setMeteringAreas(mFocusAreas);
                    try {
                        mCamera.setParameters(p);
                    } catch (RuntimeException e) {
                        Timber.w(e, "Error setting metering areas.");
                    }
                }

                Timber.d("Starting autofocus.");
                // Starts the loop: mAutoFocusListener posts mAutoFocusRunnable after STAY_FOCUSED,
                // which calls autoFocus again.
                mCamera.autoFocus(mAutoFocusListener);
                // Set only after autoFocus returned, so a failure leaves the refocus loop
                // disabled.
                mAutoFocus = true;
            } catch (Exception e) {
                Timber.e(e, "Error enabling autofocus.");
            }
        } else {
            Timber.w("Camera has no autofocus, scanning barcodes will be difficult.");
            if (mAutoFocusStatusListener != null) {
                mAutoFocusStatusListener.onAutofocusNotAvailable();
            }
        }
    }

    @WorkerThread
    private boolean setCameraPreviewSize(Camera camera) {
        Camera.Parameters cameraParameters = camera.getParameters();
        List<Size> availablePreviewSizes = cameraParameters.getSupportedPreviewSizes();
        Size bestSize = null;
        // Pick the preview size closest to half a megapixel.
        for (Size newBest : availablePreviewSizes) {
            // The first size seeds the search; ties keep the earlier size because the comparison
            // is strict.
            if (bestSize == null) {
                bestSize = newBest;
            }

            if (Math.abs(newBest.width * newBest.height - 1000f * 1000f * MEGAPIXEL) <
                    Math.abs(bestSize.width * bestSize.height - 1000f * 1000f * MEGAPIXEL)) {
                bestSize = newBest;
            }
        }

        boolean hasNV21Format = false;
        // Without NV21 the camera's default preview format is left in place.
        for (int i : cameraParameters.getSupportedPreviewFormats()) {
            if (i == ImageFormat.NV21) {
                hasNV21Format = true;
            }
        }
        if (!hasNV21Format) {
            Timber.w("Preview format NV21 is not supported. Supported formats: [" +
                    cameraParameters.getSupportedPreviewFormats() + "]");
        }

        // Reached only when the camera lists no sizes; openCamera then releases the camera.
        if (bestSize == null) {
            Timber.w("Camera didn't deliver any preview sizes, there won't be an image.");
            return false;
        }

        Timber.d("Setting preview size to %dx%d.", bestSize.width, bestSize.height);
        cameraParameters.setPreviewSize(bestSize.width, bestSize.height);
        if (hasNV21Format) {
            cameraParameters.setPreviewFormat(ImageFormat.NV21);
        }
        // A RuntimeException here propagates to openCamera, which releases the camera.
        camera.setParameters(cameraParameters);

        mPreviewSize = bestSize;

        return true;
    }

    /**
     * Switches torch on or off on the controller thread; nothing happens without a camera or a
     * flash, and the mode is only written when it differs.
     */
    public void setFlash(final boolean flagOn) {
        runOnController(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                if (mCamera != null && isFlashSupported()) {
                    Camera.Parameters cameraParameters;
                    try {
                        cameraParameters = mCamera.getParameters();
                        if (flagOn) {
                            if (cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                                return;
                            }
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        } else {
                            if (cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                                return;
                            }
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                        mCamera.setParameters(cameraParameters);
                    } catch (RuntimeException e) {
                        Timber.w("Error setting flash", e);
                    }
                }
            }
        });
    }

    public void setAutoFocusStatusListener(AutoFocusStatusListener autoFocusStatusListener) {
        mAutoFocusStatusListener = autoFocusStatusListener;
    }

    /**
     * Called on the UI thread once the texture view's surface is available.
     *
     * @param surface the available surface texture.
     * @param width   width of the surface.
     * @param height  height of the surface.
     */
    @Override
    @MainThread
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Timber.d("Surface texture available at %dx%d.", width, height);
        // Stored before posting so the posted runnable reads the new surface and size.
        mSurfaceTexture = surface;
        mSurfaceWidth = width;
        mSurfaceHeight = height;

        // Might need an orientation change in order to reposition the camera if it was previously
        // opened in another orientation.
        runOnController(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                if (mCamera != null) {
                    setDisplayOrientation(mCamera);
                    calculateTransformationMatrix();
                } else {
                    Timber.w("Surface texture available but camera still null.");
                }
                // Called even when no camera is open yet.
                mCameraReadyListener.onSurfaceReady();
                if (mCamera != null && mPreviewing) {
                    startPreviewing();
                }
            }
        });
    }

    @Override
    @MainThread
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Timber.d("Surface texture size changed to %dx%d.", width, height);
    }

    @Override
    @MainThread
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing it stops later start paths from using a dead surface; returning true lets the
        // TextureView release the SurfaceTexture.
        mSurfaceTexture = null;
        Timber.d("Surface texture destroyed.");
        return true;
    }

    @Override
    @MainThread
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * @return the size of the preview frame.
     */
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * Returns a zero rectangle with a logged error before the matrix exists; otherwise it returns
     * the stored instance itself, so changes by callers change the controller's crop rect.
     */
    public Rect getSurfaceCropRect() {
        Rect cropRect;
        if (mCropRect == null) {
            Timber.e(new Throwable("Setup the translation matrix before retrieving finder image rectangle."),
                    "Setup the translation matrix before retrieving finder image rectangle.");
            cropRect = new Rect(0, 0, 0, 0);
        } else {
            cropRect = mCropRect;
        }
        return cropRect;
    }

    /**
     * Null until calculateTransformationMatrix has run.
     */
    public Matrix getTransformationMatrix() {
        return mMatrix;
    }

    public float getPreviewScale() {
        return mPreviewScale;
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    private static synchronized void startControllerThread() {
        // The guard makes repeat calls do nothing once the thread exists.
        if (sControllerThread == null) {
            sControllerThread = new Thread("Camera Controller") {
                @Override
                public void run() {
                    try {
                        // Binds a looper to this thread so the Handler created below posts to it.
                        Looper.prepare();

                        // Holds the same class lock as runOnController, so no runnable can be
                        // queued between draining the list and assigning the handler, and order is
                        // kept.
                        synchronized (CameraController.class) {
                            sControllerHandler = new Handler();

                            while (sUnprocessedCameraEvents.size() > 0) {
                                sControllerHandler.post(sUnprocessedCameraEvents.removeFirst());
                            }
                        }

                        Looper.loop();
                    } catch (Throwable t) {
                        Timber.e(t, "Controller thread halted due to an error.");
                    }
                }
            };
            sControllerThread.start();
        }
    }

    /**
     * Queues runnables until the controller handler exists, then posts them straight to it.
     */
    private static synchronized void runOnController(Runnable runnable) {
        if (sControllerHandler == null) {
            sUnprocessedCameraEvents.add(runnable);
        } else {
            sControllerHandler.post(runnable);
        }
    }

    /**
     * This query requires a camera to be around.
     *
     * @return true if the camera supports a flash mode other than off.
     */
    public boolean isFlashSupported() {
        // Reads mCamera on the caller's thread. Returns false with no camera, unreadable
        // parameters, a null flash mode, or a supported list that is null, empty or only "off";
        // for example ["off"] gives false and ["off","torch"] gives true.
        boolean isSupported = false;
        if (mCamera != null) {
            Camera.Parameters cameraParameters;
            try {
                cameraParameters = mCamera.getParameters();
            } catch (RuntimeException e) {
                return isSupported;
            }
            if (cameraParameters.getFlashMode() == null) {
                isSupported = false;
            } else {
                List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
                isSupported = supportedFlashModes != null
                        && !supportedFlashModes.isEmpty()
                        && (supportedFlashModes.size() != 1
                        || !supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF));
            }
        }
        return isSupported;
    }

    /**
     * Receives autofocus status: onAutofocusWorking on each refocus, and onAutofocusNotAvailable
     * when the device lacks autofocus.
     */
    public interface AutoFocusStatusListener {
        void onAutofocusFailed(Exception e);

        void onAutofocusWorking();

        void onAutofocusNotAvailable();
    }

    /**
     * onCameraReady gets the open camera or null on failure, and onSurfaceReady follows each
     * available surface; both are called on the controller thread.
     */
    public interface CameraReadyListener {
        void onCameraReady(Camera camera);

        void onSurfaceReady();
    }
}
