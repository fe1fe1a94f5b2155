package com.draviria.merchant.app.preferences;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.mit.sdk.Currency;

import javax.inject.Inject;

/**
 * The settings that the app reads from its default preferences: the currency ("pref_currency",
 * read by CurrencyManager), its summary the chosen entry. While a currency is locked it cannot be changed here.
 */
public class SettingsFragment extends PreferenceFragment {

    static final String PREF_CURRENCY = "pref_currency";

    @Inject
    CurrencyManager mCurrencyManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.component().inject(this);
        addPreferencesFromResource(R.xml.preferences);

        Currency[] currencies = Currency.values();
        CharSequence[] names = new CharSequence[currencies.length];
        CharSequence[] values = new CharSequence[currencies.length];
        for (int i = 0; i < currencies.length; i++) {
            names[i] = currencies[i].fullName(getActivity());
            values[i] = currencies[i].name();
        }
        ListPreference currency = (ListPreference) findPreference(PREF_CURRENCY);
        currency.setEntries(names);
        currency.setEntryValues(values);
        currency.setValue(mCurrencyManager.getCurrency().name());
        currency.setSummary("%s");
        currency.setEnabled(!mCurrencyManager.isCurrencyLocked());
    }
}
