/*
 * Tests the currency preference on the settings screen and how CurrencyManager follows it. open()
 * builds SettingsActivity and returns the SettingsFragment in its container. choose() sets a list
 * value and runs the main looper. The tests check that the list offers every Currency and that a
 * choice reaches the manager, the summary and the shared preferences. They also check that a
 * locked currency disables the list and ignores preference writes until it is unlocked.
 */
package com.draviria.merchant.app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.mit.sdk.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen: the currency that CurrencyManager reads from "pref_currency". */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        // Each call builds a fresh activity, so a later open() reads the state as it stands after
        // earlier changes.
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Picks an entry as the list dialog does when it closes (the fragment sets no change listener). */
    private static void choose(ListPreference preference, String value) {
        preference.setValue(value);
        // Idling the main looper lets the change posted by setValue reach the manager and summary
        // before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingACurrencyChangesTheAppCurrency() {
        SettingsFragment settings = open();
        ListPreference currency = (ListPreference) settings.findPreference(SettingsFragment.PREF_CURRENCY);
        // The list has one entry per Currency value and starts on the manager's current currency.
        assertEquals(Currency.values().length, currency.getEntryValues().length);
        assertEquals(settings.mCurrencyManager.getCurrency().name(), currency.getValue());
        assertTrue(currency.isEnabled());

        choose(currency, Currency.CHF.name());
        assertEquals(Currency.CHF, settings.mCurrencyManager.getCurrency());
        assertEquals(Currency.CHF.fullName(settings.getActivity()), currency.getSummary().toString());
        // The choice is stored under "pref_currency" by its enum name, the key the manager reads.
        assertEquals("CHF", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("pref_currency", null));
    }

    @Test
    public void aLockedCurrencyCannotBeChangedUntilUnlocked() {
        // This first open() only supplies the manager; the screen is reopened after locking so it
        // shows the locked state.
        CurrencyManager currencies = open().mCurrencyManager;
        // A shop with a card account locks the currency (ShopManager).
        currencies.lockCurrency(Currency.MXN);
        SettingsFragment settings = open();
        ListPreference currency = (ListPreference) settings.findPreference(SettingsFragment.PREF_CURRENCY);
        assertFalse(currency.isEnabled());
        assertEquals("MXN", currency.getValue());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_currency", "CHF").commit();
        // While locked, a direct write of "CHF" to the preference leaves the manager on MXN.
        assertEquals(Currency.MXN, currencies.getCurrency());

        // Signing out unlocks it (Backend.logout); the next choice counts, an unknown one does not.
        currencies.unlockCurrency();
        assertTrue(open().findPreference(SettingsFragment.PREF_CURRENCY).isEnabled());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_currency", "USD").commit();
        // Once unlocked, a written code is taken up: "USD" switches the manager.
        assertEquals(Currency.USD, currencies.getCurrency());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_currency", "XYZ").commit();
        // "XYZ" names no Currency, so the manager keeps USD instead of failing or resetting.
        assertEquals(Currency.USD, currencies.getCurrency());
    }
}
