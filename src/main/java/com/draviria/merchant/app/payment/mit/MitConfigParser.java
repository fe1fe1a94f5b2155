package com.draviria.merchant.app.payment.mit;

import android.content.Context;

import com.draviria.merchant.app.common.BaseConfig;
import com.draviria.mit.sdk.config.MitConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the payment gateway settings once, at construction, from mit.properties via BaseConfig:
 * the gateway url and the company, merchant, country and operation type sent with every request.
 */
@Singleton
public class MitConfigParser extends BaseConfig {

    private static final String PROPERTY_FILE = "mit.properties";
    private static final String PROPERTY_URL = "url";
    private static final String PROPERTY_MERCHANT = "merchant";
    private static final String PROPERTY_COMPANY = "company";
    private static final String PROPERTY_COUNTRY = "country";
    private static final String PROPERTY_OPERATION_TYPE = "operation_type";

    private final Context mContext;
    private final MitConfig mMitConfig;

    @Inject
    public MitConfigParser(Context context) {
        super(context);

        mContext = context;
        mMitConfig = new MitConfig(getProperty(PROPERTY_URL), getProperty(PROPERTY_MERCHANT),
                getProperty(PROPERTY_COMPANY), getProperty(PROPERTY_COUNTRY), getProperty(PROPERTY_OPERATION_TYPE));
    }

    /**
     * A copy, so changes made by one controller's processors don't reach the parsed settings.
     */
    public MitConfig getMitConfig() {
        return mMitConfig.copy();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    protected String getPropertyFilename() {
        return PROPERTY_FILE;
    }
}
