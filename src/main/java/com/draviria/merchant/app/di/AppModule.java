package com.draviria.merchant.app.di;

import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.mit.sdk.MitController;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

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
