/*
 * Robolectric tests that build the amount numpad and the two pickers against the application
 * context, drive them through their key and button views, and read back the shown text, the
 * enabled states and the values. The numpad checks rest on the type helper, which sends keys and
 * then reads the current_amount text, so each call both acts and observes. The picker checks press
 * up and dn, jump to a value with tap and, for the quantity picker, also record what the listener
 * reports. Each test builds fresh views, so no state passes from one test to the next.
 */
package com.draviria.merchant.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;
import com.draviria.merchant.app.views.widgets.picker.PercentPicker;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The amount numpad's entry rules and the quantity and percent pickers' steps and bounds. */
@RunWith(RobolectricTestRunner.class)
public class NumpadAndPickerRulesTest {
    /**
     * Application context from Robolectric; every view here is inflated against it, so no Activity
     * is needed.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Types the keys ('.' is the dot, '<' backspace) and returns what the numpad shows. */
    private static String type(AmountNumpadView numpad, String keys) {
        MerchantSession.type(numpad, keys);
        // The display is read after typing, so an empty key string only reads the current amount,
        // as later calls do.
        return ((TextView) numpad.findViewById(R.id.current_amount)).getText().toString();
    }

    @Test
    public void numpadKeepsTwoDecimalsAndTheCap() {
        // A fresh numpad starts at zero, which is why the plus key starts disabled.
        AmountNumpadView numpad = new AmountNumpadView(mContext);
        assertFalse(numpad.findViewById(R.id.num_plus).isEnabled());
        // A third decimal digit is ignored: 1, ., 2, 3 give 1.23 and the 4 is dropped.
        assertEquals("1.23", type(numpad, "1.234"));
        // A second dot changes nothing once the entry already holds one.
        assertEquals("1.23", type(numpad, "."));
        // Backspace drops the last decimal, the 3, and the display pads back to two places, so 1.2
        // shows as 1.20.
        assertEquals("1.20", type(numpad, "<"));
        // Plus follows the amount: it is enabled now that the amount is non-zero, and disabled
        // again after the clear below.
        assertTrue(numpad.findViewById(R.id.num_plus).isEnabled());
        // A long press on backspace clears the whole entry; performLongClick returns true because
        // the view handles it.
        assertTrue(numpad.findViewById(R.id.backspace).performLongClick());
        assertEquals("0.00", type(numpad, ""));
        assertFalse(numpad.findViewById(R.id.num_plus).isEnabled());
        // A leading dot reads as zero whole units: .5 shows as 0.50.
        assertEquals("0.50", type(numpad, ".5"));
        // clear resets the entry, so the next keys start from zero instead of appending.
        numpad.clear();
        // 999,999.99 is the most it takes: a seventh whole digit is dropped.
        assertEquals("999,999.99", type(numpad, "9999999.99"));
        numpad.clear();
        // The same cap with zeros: 1 and five 0s fill the six whole digits, the seventh 0 is
        // dropped, and 100000 shows with grouping as 100,000.00.
        assertEquals("100,000.00", type(numpad, "1000000"));
        // A price put in by the app is typed on from.
        numpad.update(12.5, "Tea");
        // update leaves 12.5 as an entry with one decimal typed, so the 3 fills the second place
        // and gives 12.53.
        assertEquals("12.53", type(numpad, "3"));
        // The item set through update carries a quantity of 1.
        assertEquals(1, numpad.getCurrentQuantity());
    }

    @Test
    public void quantityPickerStaysWithinZeroAnd999() {
        // Built with an empty attribute set, the way layout inflation passes one.
        QuantityPicker picker = new QuantityPicker(mContext, Robolectric.buildAttributeSet().build());
        // Records each value the listener reports, to check which presses notify and in what
        // order.
        final List<Integer> heard = new ArrayList<>();
        picker.setOnValueChangeListener(new QuantityPicker.OnValueChangedListener() {
            @Override public void onValueChanged(Integer value) { heard.add(value); }
        });
        // Down at zero is refused: the value stays 0 and the listener hears nothing.
        picker.findViewById(R.id.dn).performClick();
        assertEquals(0, picker.getValue().intValue());
        assertTrue(heard.isEmpty());
        picker.findViewById(R.id.up).performClick();
        picker.findViewById(R.id.up).performClick();
        picker.findViewById(R.id.dn).performClick();
        // Up, up, down give 1, 2, 1, and each change is heard once.
        assertEquals("[1, 2, 1]", heard.toString());
        assertEquals("1", ((TextView) picker.findViewById(R.id.value)).getText().toString());
        // tap jumps straight to a value; from 998, one press of up reaches the ceiling of 999.
        picker.tap(998);
        picker.findViewById(R.id.up).performClick();
        assertEquals(999, picker.getValue().intValue());
        // At 999 up is disabled while down stays enabled; at 0 it is the reverse.
        assertFalse(picker.findViewById(R.id.up).isEnabled());
        assertTrue(picker.findViewById(R.id.dn).isEnabled());
        picker.tap(0);
        assertFalse(picker.findViewById(R.id.dn).isEnabled());
    }

    @Test
    public void percentPickerStepsToHalvesWithinPlusMinus1000() {
        PercentPicker picker = new PercentPicker(mContext, Robolectric.buildAttributeSet().build());
        // A picker built this way starts at 0.1, compared with a tolerance because the value is a
        // double.
        assertEquals(0.1, picker.getValue(), 1e-6);
        picker.findViewById(R.id.up).performClick();
        // Up moves to the next multiple of 0.5 instead of adding 0.5: 0.1 goes to 0.5, not 0.6.
        assertEquals(0.5, picker.getValue(), 1e-9);
        picker.tap(1.2);
        picker.findViewById(R.id.up).performClick();
        // The same rounding upward: 1.2 goes to 1.5.
        assertEquals(1.5, picker.getValue(), 1e-9);
        picker.tap(1.2);
        picker.findViewById(R.id.dn).performClick();
        // Down rounds to the half below: 1.2 goes to 1.0.
        assertEquals(1.0, picker.getValue(), 1e-9);
        picker.tap(12.5);
        // The value is shown with two decimals and a spaced percent sign.
        assertEquals("12.50 %", ((TextView) picker.findViewById(R.id.value)).getText().toString());
        picker.tap(999.9);
        // Up is still enabled just under the bound, and the step is clamped: 999.9 goes to 1000,
        // not to 1000.5.
        assertTrue(picker.findViewById(R.id.up).isEnabled());
        picker.findViewById(R.id.up).performClick();
        assertEquals(1000, picker.getValue(), 1e-9);
        assertFalse(picker.findViewById(R.id.up).isEnabled());
        picker.tap(-1000.0);
        // At -1000, down leaves the value at the bound and is itself disabled.
        picker.findViewById(R.id.dn).performClick();
        assertEquals(-1000, picker.getValue(), 1e-9);
        assertFalse(picker.findViewById(R.id.dn).isEnabled());
    }

    @Test
    public void pickersSetInCodeStepAndKeepTheirMax() {
        // The one-argument constructor together with setValue follows the same half-step rule: 1.0
        // up gives 1.5.
        PercentPicker percent = new PercentPicker(mContext);
        percent.setValue(1.0);
        percent.findViewById(R.id.up).performClick();
        assertEquals(1.5, percent.getValue(), 1e-9);
        QuantityPicker quantity = new QuantityPicker(mContext, Robolectric.buildAttributeSet().build());
        // After setValue at the ceiling, up has no effect and the value stays 999.
        quantity.setValue(999);
        quantity.findViewById(R.id.up).performClick();
        assertEquals(999, quantity.getValue().intValue());
    }
}
