/*
 * A camera barcode scanner view that stacks a TextureView preview under a viewfinder overlay and
 * decodes UPC and EAN barcodes from preview frames with ZXing. Construction injects the
 * CameraController, sets it as the TextureView's surface listener and arms a one-shot preview
 * callback; the public camera methods forward to that controller. Three readiness flags, set by
 * the layout, camera and surface callbacks, gate ready(). ready() hands the preview transform and
 * focus rectangle to the controller and then tells the ViewReadyListener. Each frame is rotated to
 * portrait and decoded, with the raw frame as a fallback; a hit pauses the camera and passes the
 * result and a JPEG to the BarcodeResultHandler, while a miss re-arms the callback.
 */
package com.draviria.merchant.app.views.widgets.barcode;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.draviria.merchant.app.App;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class FastScannerView extends FrameLayout implements CameraController.CameraReadyListener {

    /**
     * Passed as the POSSIBLE_FORMATS hint, so the reader only looks for these four UPC/EAN
     * formats.
     */
    public static final List<BarcodeFormat> BARCODE_FORMATS = new ArrayList<>();

    static {
        BARCODE_FORMATS.add(BarcodeFormat.UPC_A);
        BARCODE_FORMATS.add(BarcodeFormat.UPC_E);
        BARCODE_FORMATS.add(BarcodeFormat.EAN_13);
        BARCODE_FORMATS.add(BarcodeFormat.EAN_8);
    }

    /**
     * Scratch buffer for the rotated frame, static so every instance shares it and it is reused
     * across frames; it is reallocated only when the frame length changes, e.g. a 640x480 NV21
     * frame needs 640*480*3/2 = 460800 bytes.
     */
    private static byte[] ROTATED_DATA;
    private BarcodeResultHandler mBarcodeResultHandler;
    private ViewFinderView mViewFinderView;
    private TextureView mCameraView;

    @Inject
    CameraController mCameraController;
    private ViewReadyListener mViewReadyListener;
    /**
     * Readiness flags: ready() acts only once all three are true, and none is set back to false in
     * this class except mCameraReady on a null camera.
     */
    private boolean mCameraReady = false;
    private boolean mLayoutReady = false;
    private boolean mSurfaceReady = false;
    /**
     * Viewfinder rectangle in preview coordinates, computed once by getPreviewViewFinderRect and
     * then cached for the life of the view.
     */
    private Rect mPreviewViewFinderRect;
    private MultiFormatReader mMultiFormatReader;

    public FastScannerView(Context context) {
        // Injection must come before setupLayout, which already calls into mCameraController.
        super(context);
        App.component().inject(this);
        setupLayout();
        initMultiFormatReader();
    }

    public FastScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        App.component().inject(this);
        setupLayout();
        initMultiFormatReader();
    }

    private void setupLayout() {
        mCameraView = new TextureView(getContext());
        mViewFinderView = new ViewFinderView(getContext());

        // Added in this order so the viewfinder overlay draws above the camera preview.
        addView(mCameraView);
        addView(mViewFinderView);

        if (!isInEditMode()) {
            // Arms the first one-shot preview callback; after this, this class only requests
            // another frame from inside the callback, after a failed decode.
            mCameraController.setCameraReadyListener(this).setOneShotPreviewCallback(mCallback);
        }
        mCameraView.setSurfaceTextureListener(mCameraController);
        Timber.i("FastScannerView set up.");
    }

    public void openCamera() {
        mCameraController.openCamera();
    }

    public void startCamera() {
        mCameraController.startCamera();
    }

    public void pauseCamera() {
        mCameraController.pauseCamera();
    }

    public void closeCamera() {
        mCameraController.closeCamera();
    }

    public void setFlash(boolean flash) {
        mCameraController.setFlash(flash);
    }

    public void setBarcodeResultHandler(BarcodeResultHandler barcodeResultHandler) {
        mBarcodeResultHandler = barcodeResultHandler;
    }

    public void setLaserEnabled(boolean enabled) {
        mViewFinderView.setLaserEnabled(enabled);
    }

    public boolean isFlashAvailable() {
        return mCameraController.isFlashSupported();
    }

    public void setViewReadyListener(ViewReadyListener viewReadyListener) {
        mViewReadyListener = viewReadyListener;
    }

    public void setAutoFocusStatusListener(CameraController.AutoFocusStatusListener listener) {
        mCameraController.setAutoFocusStatusListener(listener);
    }

    private void initMultiFormatReader() {
        // setHints stores the format restriction once, so every decodeWithState call below reuses
        // it.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BARCODE_FORMATS);
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(hints);
    }

    private final Camera.PreviewCallback mCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Receives one preview frame in the camera's native orientation; width and height
            // describe that unrotated NV21 buffer.
            Camera.Size size = mCameraController.getPreviewSize();

            int width = size.width;
            int height = size.height;

            Result rawResult = null;

            long start, processingTime, rotationTime = 0;

            start = System.currentTimeMillis();

            if (ROTATED_DATA == null || ROTATED_DATA.length != data.length) {
                ROTATED_DATA = new byte[data.length];
            }

            // rotate preview image to portrait mode. in portrait mode, width and height are swapped.
            rotateNV21(data, width, height, ROTATED_DATA);

            int rotatedWidth = height;
            int rotatedHeight = width;
            rotationTime = System.currentTimeMillis() - start;

            // Each decode attempt uses its own buffer's width and height, with the whole frame as
            // the crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(ROTATED_DATA, rotatedWidth, rotatedHeight, 0, 0, rotatedWidth, rotatedHeight, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            start = System.currentTimeMillis();
            try {
                // Any decode failure, including the caught runtime exceptions, just leaves
                // rawResult null.
                rawResult = mMultiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException ignored) {
            } catch (NullPointerException npe) {
            } catch (ArrayIndexOutOfBoundsException aoe) {
            } finally {
                processingTime = System.currentTimeMillis() - start;
                // reset clears the reader's per-decode state so the next attempt starts fresh.
                mMultiFormatReader.reset();
            }

            // fall back to the unrotated frame
            if (rawResult == null) {
                // The second pass over the unrotated frame reads rows along the other axis;
                // processingTime is still measured from the first attempt's start, so it covers
                // both passes.
                source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                bitmap = new BinaryBitmap(new HybridBinarizer(source));

                try {
                    rawResult = mMultiFormatReader.decodeWithState(bitmap);
                } catch (ReaderException ignored) {
                } catch (NullPointerException npe) {
                } catch (ArrayIndexOutOfBoundsException aoe) {
                } finally {
                    processingTime = System.currentTimeMillis() - start;
                    mMultiFormatReader.reset();
                }
            }

            if (rawResult != null) {
                Timber.d("Found barcode at (%sx%s) in %d ms (rotation %d ms, processing %d ms)", rotatedWidth, rotatedHeight, processingTime + rotationTime, rotationTime, processingTime);
                // Pausing before the handler runs, and not re-arming the callback, stops any
                // further frames from being decoded after a hit.
                FastScannerView.this.pauseCamera();

                if (mBarcodeResultHandler != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // In portrait the JPEG comes from the rotated buffer, whose size is height by
                    // width; otherwise it comes from the original frame, in both cases at quality
                    // 100 with the whole frame as the crop rectangle.
                    if (mCameraController.isPortrait()) {
                        YuvImage yuvImage = new YuvImage(ROTATED_DATA, ImageFormat.NV21, height, width, null);
                        yuvImage.compressToJpeg(new Rect(0, 0, height, width), 100, out);
                    } else {
                        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
                        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
                    }
                    byte[] imageBytes = out.toByteArray();

                    mBarcodeResultHandler.onBarcodeFound(rawResult, imageBytes);
                }
            } else {
                // No barcode found: request exactly one more frame, so decoding runs frame by
                // frame instead of on every delivered frame.
                camera.setOneShotPreviewCallback(this);
            }
        }
    };

    /**
     * Rotates an NV21 frame by 90 degrees clockwise into the output buffer.
     */
    private void rotateNV21(byte[] input, int width, int height, byte[] output) {
        // NV21 holds a width*height luma plane followed by an interleaved chroma plane of
        // width*height/2 bytes; output must hold at least frameSize*3/2 bytes, and width and
        // height need to be even for the chroma pairs to line up.
        int frameSize = width * height;

        int i = 0;
        // Reads each input column from the bottom row to the top and writes it as one output row;
        // e.g. a 4x2 luma plane with rows abcd and efgh becomes four 2-byte rows ea, fb, gc, hd.
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                output[i] = input[y * width + x];
                i++;
            }
        }

        // Fills the chroma plane backwards from its last byte, taking input columns in byte pairs
        // from the right so each pair keeps its order; for 640x480, i starts at 460799 and x runs
        // 639, 637, ... 1 over the 240 chroma rows.
        i = frameSize * 3 / 2 - 1;
        for (int x = width - 1; x > 0; x = x - 2) {
            for (int y = 0; y < height / 2; y++) {
                output[i] = input[(frameSize + y * width + x)];
                i--;
                output[i] = input[(frameSize + y * width + (x - 1))];
                i--;
            }
        }
    }

    /**
     * Waits for everything to be ready, then applies transformations
     * and notifies the view ready listener.
     */
    private void ready() {
        // Called from each of the three readiness callbacks, and it acts again on every later call
        // once all flags hold, such as each relayout; post defers the work to the view's message
        // queue until the current callback returns.
        if (mLayoutReady && mCameraReady && mSurfaceReady) {
            post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("Applying matrix to camera view.");
                    mCameraView.setTransform(mCameraController.getTransformationMatrix());
                    // Passes the unrotated rectangle; the first call computes and caches it, which
                    // needs all three flags to be true, as they are here.
                    mCameraController.setFocusRectangle(getPreviewViewFinderRect(false));

                    if (mViewReadyListener != null) {
                        mViewReadyListener.onViewReady();
                    }
                }
            });
        }
    }

    /**
     * Returns the rectangle of the viewfinder within the zoomed in preview.
     *
     * @param rotated whether or not to rotate the rectangle when returning it.
     */
    private Rect getPreviewViewFinderRect(boolean rotated) {
        Rect pvfr;

        // cache or fetch this rectangle
        if (mPreviewViewFinderRect != null) {
            pvfr = mPreviewViewFinderRect;
            // fetching requires layout, surface and camera to be ready
        } else {
            // we need everything to be ready to proceed
            if (!mLayoutReady || !mCameraReady || !mSurfaceReady) {
                throw new RuntimeException("Only call this if layout, surface and camera are ready.");
            }

            Rect croppedRectSurface = mCameraController.getSurfaceCropRect();
            Rect finderSurface = mViewFinderView.getSurfaceViewFinderRect();
            // The surface crop and the viewfinder rectangle are both scaled by this factor before
            // they are added together.
            float scale = mCameraController.getPreviewScale();

            // introduce scale into the calculation
            RectF croppedRectPreview = new RectF(croppedRectSurface);
            RectF finderPreview = new RectF(finderSurface);
            Matrix scaleBack = new Matrix();

            scaleBack.setScale(scale, scale);
            scaleBack.mapRect(croppedRectPreview);
            scaleBack.mapRect(finderPreview);

            // Example with scale 2, crop top-left (10,20) and finder (100,200,300,400): scaled
            // they become (20,40) and (200,400,600,800); landscape gives (220,440,620,840), while
            // portrait swaps the axes to (440,220,840,620).
            if (mCameraController.isPortrait()) {
                /**
                 * in portrait mode, we need to do the following, as we are going
                 * to rotate this rectangle later on.
                 */
                pvfr = new Rect(
                        Math.round(finderPreview.top + croppedRectPreview.top),
                        Math.round(finderPreview.left + croppedRectPreview.left),
                        Math.round(finderPreview.bottom + croppedRectPreview.top),
                        Math.round(finderPreview.right + croppedRectPreview.left));
            } else {
                /**
                 * in landscape mode (or anything else than portrait), this
                 * calculation is good.
                 */
                pvfr = new Rect(
                        Math.round(finderPreview.left + croppedRectPreview.left),
                        Math.round(finderPreview.top + croppedRectPreview.top),
                        Math.round(finderPreview.right + croppedRectPreview.left),
                        Math.round(finderPreview.bottom + croppedRectPreview.top));
            }

            Timber.d("Cropped rectangle (surface): %sx%s @ %s/%s", croppedRectSurface.right - croppedRectSurface.left, croppedRectSurface.bottom - croppedRectSurface.top, croppedRectSurface.left, croppedRectSurface.top);
            Timber.d("Cropped rectangle (preview): %sx%s @ %s/%s", croppedRectPreview.right - croppedRectPreview.left, croppedRectPreview.bottom - croppedRectPreview.top, croppedRectPreview.left, croppedRectPreview.top);
            Timber.d("ViewFinder rectangle within cropped rectangle (surface): %sx%s @ %s/%s", finderSurface.right - finderSurface.left, finderSurface.bottom - finderSurface.top, finderSurface.left, finderSurface.top);
            Timber.d("ViewFinder rectangle within cropped rectangle (preview): %sx%s @ %s/%s", finderPreview.right - finderPreview.left, finderPreview.bottom - finderPreview.top, finderPreview.left, finderPreview.top);
            Timber.d("ViewFinder rectangle (preview): %sx%s @ %s/%s", pvfr.right - pvfr.left, pvfr.bottom - pvfr.top, pvfr.left, pvfr.top);

            // remember this rectangle for later use
            mPreviewViewFinderRect = pvfr;
        }

        if (rotated) {
            RectF rotatedPvfr = new RectF(pvfr);
            Matrix rotateMatrix = new Matrix();
            // Rotates 90 degrees about the rectangle's centre, swapping its width and height; e.g.
            // (0,0,200,100) with centre (100,50) becomes (50,-50,150,150), and the int casts below
            // then truncate toward zero.
            rotateMatrix.setRotate(90, (pvfr.right + pvfr.left) / 2.0F, (pvfr.top + pvfr.bottom) / 2.0F);
            rotateMatrix.mapRect(rotatedPvfr);

            Timber.d("ViewFinder rectangle (preview/rotated): %sx%s @ %s/%s", rotatedPvfr.right - rotatedPvfr.left, rotatedPvfr.bottom - rotatedPvfr.top, rotatedPvfr.left, rotatedPvfr.top);

            pvfr = new Rect(
                    (int) rotatedPvfr.left,
                    (int) rotatedPvfr.top,
                    (int) rotatedPvfr.right,
                    (int) rotatedPvfr.bottom);
        }

        return pvfr;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Set on every layout pass; no size is checked, so any layout counts as ready.
        mLayoutReady = true;
        ready();
    }

    @Override
    public void onCameraReady(Camera camera) {
        // A null camera clears the flag, which blocks ready() until a later call supplies a
        // camera.
        mCameraReady = camera != null;
        ready();
    }

    @Override
    public void onSurfaceReady() {
        mSurfaceReady = true;
        ready();
    }

    /**
     * Receives the decoded result and a JPEG of the frame it came from, after the camera has been
     * paused.
     */
    public static interface BarcodeResultHandler {
        void onBarcodeFound(Result barcode, byte[] imageBytes);
    }

    /**
     * Notified from the posted task in ready(), after the preview transform and the focus
     * rectangle are set.
     */
    public static interface ViewReadyListener {
        void onViewReady();
    }
}
