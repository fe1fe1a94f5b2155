/*
 * Tests the add-product screen against the fake backend of MerchantSession. setUp starts the
 * session, builds AddProductActivity and signs in, and tearDown stops the session. The tests drive
 * views by id through click and type, then check the outcome on the server and through the
 * fragment's product manager.
 */
package com.draviria.merchant.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Product;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.flask.colorpicker.ColorPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** The add-product screen: a product saved on the device and on the backend, or refused. */
@RunWith(RobolectricTestRunner.class)
public class AddProductTest {
    private MerchantSession mSession;
    private AddProductActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
        // Sign-in takes the built activity, so it has to follow setup.
        mActivity = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        mSession.signInToShop(mActivity);
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /**
     * Looked up on each call rather than cached, through the fragment manager of the current
     * activity.
     */
    private AddProductFragment fragment() {
        return (AddProductFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.add_product_fragment);
    }

    /** A tap, and the main looper run (ButterKnife takes the next tap only after that). */
    private void click(int id) {
        mActivity.findViewById(id).performClick();
        MerchantSession.idle();
    }

    /**
     * Sets the text directly, with no key events, so no looper run is needed afterwards.
     */
    private void type(int id, String text) {
        ((TextView) mActivity.findViewById(id)).setText(text);
    }

    @Test
    public void productWithColourAndStarSavedLocallyAndOnTheBackend() {
        type(R.id.description, "Cold brew");
        // The server is expected to store this price in hundredths: 42.5 becomes 4250.
        type(R.id.price, "42.5");
        click(R.id.star_btn);
        click(R.id.color_btn);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) dialog.getCustomView()).getChildAt(0);
        // Gives the wheel a 200 by 200 size so that the touch coordinates below land inside it.
        wheel.layout(0, 0, 200, 200);
        long t = SystemClock.uptimeMillis();
        // The right edge of the wheel: hue 0, full saturation (red).
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // A down and an up at the same point, 50 ms apart, make a tap that picks the colour at the
        // wheel's right edge.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 100, 0));
        // Confirms the pick, which the server later holds as "#ff0000".
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        click(R.id.btn_save);
        // The screen finishes right after Save; the upload to the backend is awaited separately
        // below.
        assertTrue(mActivity.isFinishing());

        // Polls until exactly one product is stored for the shop.
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return mSession.server.stored("products", mSession.shopId).size() == 1; }
        });
        ObjectNode remote = mSession.server.stored("products", mSession.shopId).get(0);
        assertEquals("Cold brew", remote.get("short_description").asText());
        assertEquals(4250, remote.get("price").asLong());
        assertEquals("#ff0000", remote.get("inventory_color").asText());
        assertTrue(remote.get("favorited_in_inventory").asBoolean());
        // The list is read again inside the poll. The local product's id turns positive once the
        // server id is written back, and it must then match the remote id.
        final List<Product> local = fragment().mProductManager.find();
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return local.get(0).getId() > 0; }
        });
        assertEquals(1, local.size());
        assertEquals(remote.get("id").asLong(), local.get(0).getId());
    }

    @Test
    public void emptyNameOrPriceRefused() {
        // With a price but no name, Save must put an error on the description field.
        type(R.id.price, "10");
        click(R.id.btn_save);
        assertNotNull(fragment().mDescription.getError());
        type(R.id.description, "Bagel");
        type(R.id.price, "");
        click(R.id.btn_save);
        assertNotNull(fragment().mPrice.getError());
        // A price of 0 is refused as well, and the activity stays open.
        type(R.id.price, "0");
        click(R.id.btn_save);
        assertFalse(mActivity.isFinishing());
        // Runs pending work before counting, so a save that was only queued would still be
        // counted.
        MerchantSession.idle();
        assertEquals(0, fragment().mProductManager.find().size());
    }
}
