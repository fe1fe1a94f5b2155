package com.draviria.merchant.app.di;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.mit.sdk.MitController;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;

/**
 * Provides the application, the event bus, crash reporting and the payment SDK's controller.
 */
@Module
public class AppModule {
    private final App mApplication;

    public AppModule(App application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    App provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    Crashlytics provideCrashlytics() {
        return new Crashlytics();
    }

    /**
     * The payment SDK's controller, built with the gateway settings of assets/mit.properties. The
     * merchant credentials are set later, per shop, with setMerchantConfig.
     */
    @Provides
    @Singleton
    public MitController provideMitController(MitConfigParser config) {
        return new MitController(config.getContext(), config.getMitConfig());
    }
}
