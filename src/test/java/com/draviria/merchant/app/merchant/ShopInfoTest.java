/*
 * Tests ShopInfoActivity, the shop's name and address form, against the fake backend of
 * MerchantSession, which starts before each test and stops after it. fill types the five fields
 * and presses Continue. The tests then check the local Shop and Address through the fragment's
 * details manager, the records the fake server holds, and the error each validation rule shows.
 * Another test covers cash checkout opening the form when the shop has no details.
 */
package com.draviria.merchant.app.merchant;

import static com.draviria.merchant.app.common.MerchantSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.checkout.CashCheckoutActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.Shop;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The shop's name and address form (ShopInfoActivity), started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {

    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /**
     * The form fragment is looked up by id in the activity's fragment manager each time.
     */
    private static ShopInfoFragment form(Activity activity) {
        return (ShopInfoFragment) ((ShopInfoActivity) activity).getSupportFragmentManager().findFragmentById(R.id.shop_info_fragment);
    }

    /** Types the five fields and presses Continue. */
    private static void fill(ShopInfoFragment f, String name, String street, String no, String zip, String city) {
        f.mBusinessName.setText(name);
        f.mBusinessStreet.setText(street);
        f.mBusinessStreetNo.setText(no);
        f.mBusinessZip.setText(zip);
        f.mBusinessCity.setText(city);
        // Continue runs validation and, on success, the save; the looper run lets the results
        // settle before the caller asserts.
        f.mContinueButton.performClick();
        MerchantSession.idle();
    }

    @Test
    public void nameAndAddressAreSavedLocallyAndPatchedToTheShop() {
        // The shop already has an address on the server. Its id is expected to stay on the shop
        // after saving, so the form updates that address rather than adding one.
        long addressId = mSession.server.addShopAddress(mSession.shopId, "Calle 1", "01000", "Puebla");
        final ShopInfoActivity activity = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        mSession.signInToShop(activity);
        ShopInfoFragment f = form(activity);
        // The surrounding spaces must be trimmed: " Café Luna " is saved as "Café Luna".
        fill(f, " Café Luna ", "Av. Juárez", "12", "06050", "CDMX");
        assertTrue(activity.isFinishing());
        // A successful save finishes the form with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        Shop shop = f.mShopDetailsManager.getShop();
        assertEquals("Café Luna", shop.getName());
        Address a = shop.getAddress();
        assertEquals("Av. Juárez 12 06050 CDMX", a.getStreet() + " " + a.getStreetNo() + " " + a.getZipCode() + " " + a.getLocality());
        // Filled-in name and address count as available details.
        assertTrue(f.mShopDetailsManager.detailsAvailable());

        // PATCH addresses (the shop's address, known by its id), then PATCH shops/{id}.
        waitFor(() -> mSession.server.shop(mSession.shopId).get("name").asText().equals("Café Luna"));
        assertEquals(addressId, mSession.server.shop(mSession.shopId).get("address").asLong());
        // Addresses are kept under the merchant id, not the shop id.
        ObjectNode address = mSession.server.stored("addresses", mSession.merchantId).get(0);
        assertEquals("Av. Juárez|12|06050|CDMX", address.get("street").asText() + "|" + address.get("street_no").asText()
                + "|" + address.get("zip_code").asText() + "|" + address.get("locality").asText());
    }

    @Test
    public void cashCheckoutOpensTheFormWhileTheShopHasNoDetails() {
        // The amount is passed as a double extra, 30.
        Activity checkout = Robolectric.buildActivity(CashCheckoutActivity.class, new Intent().putExtra("amount", 30d)).setup().get();
        // Done with no shop details stored is expected to start the form for a result, not to
        // complete the sale.
        checkout.findViewById(R.id.btn_done).performClick();
        ShadowActivity.IntentForResult next = shadowOf(checkout).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(ShopInfoActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    /**
     * Name, street and city need three characters, the zip four digits; the street number is free.
     * The first failing field stops the check and shows its message; nothing is saved.
     */
    @Test
    public void aFieldThatBreaksItsRuleIsRefused() {
        ShopInfoActivity activity = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        ShopInfoFragment f = form(activity);
        // Each row gives name, street, zip and city, followed by the name of the expected error
        // string.
        String[][] refused = {
                {"Lu", "Av. Juárez", "06050", "CDMX", "merchant_business_name_validation_short"},
                {"Luna", "Av", "06050", "CDMX", "merchant_business_address_validation_short"},
                {"Luna", "Av. Juárez", "065", "CDMX", "merchant_business_zip_validation"},
                {"Luna", "Av. Juárez", "06O50", "CDMX", "merchant_business_zip_validation"},
                {"Luna", "Av. Juárez", "06050", "  ", "merchant_business_city_validation_short"}};
        // Maps each row to the field expected to show the error: 0 name, 1 street, 2 zip, 3 city.
        // Both zip rows, "065" (too short) and "06O50" (a letter O), point at 2.
        int[] fields = {0, 1, 2, 2, 3};
        for (int i = 0; i < refused.length; i++) {
            String[] r = refused[i];
            // The street number stays empty in every row, to show that the empty number never
            // causes the refusal.
            fill(f, r[0], r[1], "", r[2], r[3]);
            assertFalse(r[4], activity.isFinishing());
            com.draviria.merchant.app.views.widgets.MaterialEditText[] views = {f.mBusinessName, f.mBusinessStreet, f.mBusinessZip, f.mBusinessCity};
            // Resolves the string resource by its name, so the field's error is compared with the
            // shown text.
            int id = activity.getResources().getIdentifier(r[4], "string", activity.getPackageName());
            // String.valueOf turns a missing error into "null", so the check fails instead of
            // throwing.
            assertEquals(r[4], activity.getString(id), String.valueOf(views[fields[i]].getError()));
        }
        // None of the refused attempts stored details.
        assertFalse(f.mShopDetailsManager.detailsAvailable());
        fill(f, "Unknown shop", "Av. Juárez", "", "06050", "CDMX");
        assertTrue("the street number may stay empty", activity.isFinishing());
        // Even though the save finished, a name containing "unknown" leaves detailsAvailable
        // false.
        assertFalse("a name with 'unknown' counts as no details", f.mShopDetailsManager.detailsAvailable());
        try {
            // Index 3 must throw IllegalArgumentException. If it returns, the AssertionError below
            // is not caught and the test fails.
            f.mShopDetailsManager.getValidator(3);
            throw new AssertionError("field 3 has no validator");
        } catch (IllegalArgumentException expected) {
        }
    }
}
