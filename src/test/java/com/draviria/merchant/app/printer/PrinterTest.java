/*
 * Tests receipt printing. The first test pairs two Robolectric Bluetooth devices, seeds a synced
 * sale, opens its receipt and taps print. It then reads the bytes the app writes to the printer's
 * socket, which it reaches by reflection inside the fragment's print manager. The second test
 * builds a receipt for a cash sale directly with ReceiptBuilder and checks its 32-column layout
 * line by line. right() builds the expected right-aligned lines.
 */
package com.draviria.merchant.app.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.draviria.merchant.app.transactions.Seeds;
import com.draviria.merchant.app.transactions.TransactionUtils;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import io.realm.RealmList;

/** Receipts printed on a paired Bluetooth printer (Robolectric's Bluetooth plays the device), and their text. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

    @Test
    public void receiptScreenPrintsOnThePairedPrinter() throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("WOOSIM R240");
        // The adapter must be enabled before the app looks at its bonded devices.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A bonded device whose name is not known yet comes first.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(ShadowBluetoothDevice.newInstance("00:11:22:33:44:66"));
        // LinkedHashSet keeps insertion order, so the unnamed device is met before the named
        // printer.
        bonded.add(printer);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        // The session is stopped in finally because this test has no tearDown.
        MerchantSession session = MerchantSession.start();
        try {
            long id = Seeds.sale(session, 0, 2500, "Bread", 5, 500, 0);
            // The receipt screen is opened from the synced history with the seeded sale's id.
            ReceiptActivity activity = Robolectric.buildActivity(ReceiptActivity.class,
                Seeds.tap(Seeds.synced(session, 1), ReceiptActivity.class, id)).setup().get();
            shadowOf(activity).clickMenuItem(R.id.action_print_receipt);
            Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.receipt_fragment);
            // The Bluetooth controller is reached through two private fields, mPrintManager then
            // mBluetoothController.
            final Object controller = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "mPrintManager"), "mBluetoothController");
            final ByteArrayOutputStream printed = new ByteArrayOutputStream();
            MerchantSession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    BluetoothSocket socket = ReflectionHelpers.getField(controller, "mSocket");
                    // The socket field is null until the controller has connected, so the poll
                    // keeps waiting until then.
                    if (socket == null) return false;
                    InputStream paper = shadowOf(socket).getOutputStreamSink();
                    while (paper.available() > 0) printed.write(paper.read());
                    // ISO-8859-1 maps each byte to one char, so control bytes survive the
                    // conversion; four line feeds mark the end of the receipt.
                    return printed.toString("ISO-8859-1").endsWith("\n\n\n\n");
                }
            });
            String text = printed.toString("ISO-8859-1");
            assertTrue(text.startsWith("\u001b@"));    // the printer's reset
            // The text is printed if this fails, so a layout change shows what came out.
            assertTrue(text, text.contains(" 5  Bread ") && text.contains("$5.00\n"));
            assertTrue(text, text.contains(activity.getString(R.string.receipt_total)));
        } finally {
            session.stop();
        }
    }

    /** 32 columns: amounts right-aligned, long descriptions wrapped under column 4, change given back. */
    @Test
    public void receiptTextIsLaidOutInColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // A CurrencyManager is built by hand from the app's default preferences, a fresh EventBus
        // and the telephony service, since no screen supplies one here.
        CurrencyManager currency = new CurrencyManager(context, PreferenceManager.getDefaultSharedPreferences(context), new EventBus(),
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        Transaction t = new Transaction();
        t.setExtTxId("ab12cd-0001");
        t.setAdded(new Date());
        t.setAmount(1250);
        // 2000 received against 1250 charged leaves 750 change, the amount expected on the change
        // line.
        t.setCashReceived(2000);
        CartItem item = new CartItem();
        item.setQuantity(12);
        item.setPrice(1250);
        // This 34-character description cannot fit beside the quantity and amount, so it must
        // wrap.
        item.setDescription("Extra large chocolate chip cookies");
        Cart cart = new Cart();
        cart.setItems(new RealmList<CartItem>());
        cart.getItems().add(item);
        t.setCart(cart);

        String[] lines = new ReceiptBuilder(context, currency, new TransactionUtils(context, currency))
            .write((com.draviria.merchant.app.models.Shop) null).write(t).write(cart).write(null, t).getData().split("\n", -1);
        // The expected amounts have their spaces removed to match the form the receipt prints.
        String amount = currency.formatAmount(1250L).replace(" ", ""), change = currency.formatAmount(750L).replace(" ", "");
        for (String line : lines) assertTrue(line, line.length() <= 32);
        assertEquals(right(context.getString(R.string.receipt_transaction_id) + " ", "ab12cd"), lines[0]);
        // The description wraps over three lines after "12  ". The following lines are indented by
        // four spaces, and the last one carries the amount right-aligned.
        assertEquals("12  Extra large|    chocolate chip|" + right("    cookies ", amount),
            lines[4] + "|" + lines[5] + "|" + lines[6]);
        assertEquals("================================", lines[7]);
        assertEquals(right(context.getString(R.string.checkout_change) + " ", change), lines[11]);
    }

    /** text, then value right-aligned to the 32nd column. */
    private static String right(String text, String value) {
        // The value is padded on the left to a width of 32 minus the text length; for example, a
        // 10-character text leaves a 22-wide field.
        return text + String.format("%" + (32 - text.length()) + "s", value);
    }
}
