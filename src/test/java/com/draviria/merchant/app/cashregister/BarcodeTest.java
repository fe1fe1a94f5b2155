/*
 * Tests barcode reading in the cash register. A synthetic camera frame fed to the scanner page
 * must start the barcode screen for the decoded code, and that screen must add the known or newly
 * described product to the cart. setUp seeds one Tea product at 1800 cents with that code, signs
 * in, and pulls the inventory until the list holds it. frame() paints an EAN-13 symbol into an
 * NV21 preview buffer. register() returns the fragment whose CartManager both tests read.
 */
package com.draviria.merchant.app.cashregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.inventory.InventoryTest;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.views.widgets.barcode.FastScannerView;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.oned.EAN13Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The scanner page and the barcode screen: a camera frame read into a product and the cart. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {
    /**
     * The code carried by the seeded Tea product, which is also painted into the test frame.
     */
    private static final String TEA = "7501031311309";
    private MerchantSession mSession;
    private CartActivity mRegister;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
        // 1800 cents, which the barcode screen later shows as 18.00.
        mSession.server.addProduct(mSession.shopId, "Tea", 1800, Long.parseLong(TEA));
        mRegister = Robolectric.buildActivity(CartActivity.class).setup().get();
        mSession.signInToShop(mRegister);
        // The register's inventory page pulls the shop's products.
        MerchantSession.pull(mRegister.findViewById(R.id.swipe_refresh));
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ((RecyclerView) mRegister.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1;
            }
        });
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /** A 640x480 NV21 preview frame showing the EAN-13 code in black on white. */
    static byte[] frame(String ean) {
        int w = 640, h = 480;
        // NV21 is a full luma plane followed by a half-size interleaved chroma plane: 640 × 480 ×
        // 3 / 2 = 460,800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 235 is video-range white in luma, and 128 makes the chroma neutral, which gives a
        // grey-free white image.
        Arrays.fill(nv21, 0, w * h, (byte) 235);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        boolean[] bars = new EAN13Writer().encode(ean);
        // Each of the 95 EAN-13 modules is 4 px wide, 380 px in all, so left = (640 − 380) / 2 =
        // 130; top = 180 places the 120-row strip around the vertical middle.
        int left = (w - 4 * bars.length) / 2, top = h / 2 - 60;
        for (int y = top; y < top + 120; y++) {
            for (int x = 0; x < 4 * bars.length; x++) {
                // 16 is video-range black; only luma is written, so the bars carry no colour.
                if (bars[x / 4]) nv21[y * w + left + x] = 16;
            }
        }
        return nv21;
    }

    private CashRegisterFragment register() {
        return (CashRegisterFragment) mRegister.getSupportFragmentManager().findFragmentByTag(CashRegisterFragment.TAG);
    }

    /** Opens BarcodeActivity as the scanner asked for it. */
    private BarcodeActivity barcodeScreen(Intent intent) {
        return Robolectric.buildActivity(BarcodeActivity.class, intent).setup().get();
    }

    private void waitForCartItems(final int n) {
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return register().mCartManager.getNumItems() == n; }
        });
    }

    @Test
    public void scannedFrameNamesTheProductWhichGoesIntoTheCart() {
        ((ViewPager) register().getView().findViewById(R.id.pager)).setCurrentItem(0);
        FastScannerView scanner = (FastScannerView) register().getView().findViewById(R.id.scanner_view);
        // The compositor hands the preview its surface (Robolectric has none to give).
        TextureView preview = (TextureView) scanner.getChildAt(0);
        // Hands the preview a surface texture, which lets the scanner go on to open the camera.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        // The controller and its camera are private, so reflection reaches them; the camera opens
        // asynchronously, so it is polled.
        final Object controller = ReflectionHelpers.getField(scanner, "mCameraController");
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                Camera camera = ReflectionHelpers.getField(controller, "mCamera");
                return camera != null && shadowOf(camera).isPreviewing();
            }
        });
        Camera camera = ReflectionHelpers.getField(controller, "mCamera");
        // The preview width matches the 640-px frame built by frame().
        assertEquals(640, camera.getParameters().getPreviewSize().width);
        shadowOf(camera).invokePreviewCallback(frame(TEA));
        // Lets the decode result post and start the barcode screen.
        MerchantSession.idle();

        Intent scanned = shadowOf(mRegister).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), scanned.getComponent().getClassName());
        assertEquals(TEA, scanned.getStringExtra(BarcodeActivity.EXTRA_BARCODE));
        BarcodeActivity screen = barcodeScreen(scanned);
        assertEquals("18.00", ((TextView) screen.findViewById(R.id.current_amount)).getText().toString());
        assertEquals("Tea", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        // num_plus adds the product to the cart and closes the screen.
        screen.findViewById(R.id.num_plus).performClick();
        waitForCartItems(1);
        assertTrue(screen.isFinishing());
        CartItem item = register().mCartManager.getCurrentCart().getItems().get(0);
        // The cart line is linked to the product by its scannable code.
        assertEquals(Long.parseLong(TEA), item.getProduct().getScannableProduct());
    }

    @Test
    public void unknownBarcodeBecomesANewProduct() {
        final String code = "4006381333931";
        BarcodeActivity screen = barcodeScreen(new Intent(mRegister, BarcodeActivity.class).putExtra(BarcodeActivity.EXTRA_BARCODE, code));
        // No product has this code, so the description starts blank.
        assertEquals("", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        // Typed on the numpad as 9.99, which is stored as 999 cents.
        MerchantSession.type(screen.findViewById(R.id.numpad), "9.99");
        ((TextView) screen.findViewById(R.id.description)).setText("Highlighter");
        screen.findViewById(R.id.num_plus).performClick();
        waitForCartItems(1);
        assertTrue(screen.isFinishing());
        Product product = register().mCartManager.getCurrentCart().getItems().get(0).getProduct();
        assertEquals("Highlighter", product.getShortDescription());
        assertEquals(999, product.getPrice());
        // The new product is saved to the backend with its code as scannable_product; the upload
        // is asynchronous, so it is polled.
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                for (ObjectNode p : mSession.server.stored("products", mSession.shopId)) {
                    if (p.path("scannable_product").asText().equals(code)) return true;
                }
                return false;
            }
        });
    }
}
