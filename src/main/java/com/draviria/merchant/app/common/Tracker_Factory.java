/*
 * Dagger factory for Tracker: get() takes one value from each of the three providers and passes
 * them to the constructor in the order it declares.
 */
package com.draviria.merchant.app.common;

import android.app.Application;
import android.content.SharedPreferences;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Tracker_Factory implements Factory<Tracker>
{
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<CurrencyManager> currencyManagerProvider;

    public Tracker_Factory(Provider<Application> applicationProvider,
                           Provider<SharedPreferences> preferencesProvider,
                           Provider<CurrencyManager> currencyManagerProvider)
    {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails later, inside get().
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert currencyManagerProvider != null;
        this.currencyManagerProvider = currencyManagerProvider;
    }

    @Override
    public Tracker get()
    {
        // Each call constructs a new Tracker, which registers its own preference listener; this
        // method keeps no instance of its own.
        return new Tracker(
                applicationProvider.get(), preferencesProvider.get(), currencyManagerProvider.get());
    }

    public static Factory<Tracker> create(Provider<Application> applicationProvider,
                                          Provider<SharedPreferences> preferencesProvider,
                                          Provider<CurrencyManager> currencyManagerProvider)
    {
        return new Tracker_Factory(applicationProvider, preferencesProvider, currencyManagerProvider);
    }
}
