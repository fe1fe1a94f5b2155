/*
 * Hands Dagger the Android framework objects taken from one Application, which is given once to
 * the constructor and kept in a final field. Application and Context are marked @Singleton and
 * both return that same object, so any Context injected through this module is the application
 * context. The other bindings have no scope, so each one looks up its object again every time it
 * is requested.
 */
package com.draviria.merchant.app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Android system objects of the application.
 */
@Module
public class AndroidModule {
    /**
     * Must be non-null, because every provider method reads it.
     */
    private final Application mApplication;

    public AndroidModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mApplication;
    }

    @Provides
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mApplication);
    }

    @Provides
    ConnectivityManager provideConnectivityManager() {
        // getSystemService returns Object, hence the cast; a null result here makes the matching
        // factory's get() throw.
        return (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    TelephonyManager provideTelephonyManager() {
        return (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    Display provideDisplay() {
        return ((WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Provides
    Configuration provideConfiguration() {
        return mApplication.getResources().getConfiguration();
    }

    @Provides
    PackageManager providePackageManager() {
        return mApplication.getPackageManager();
    }
}
