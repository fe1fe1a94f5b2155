/*
 * Reads the backend url and web values once at construction through BaseConfig's getProperty.
 * Backend uses url as the Retrofit endpoint for both clients.
 */
package com.draviria.merchant.app.backend;

import android.content.Context;

import com.draviria.merchant.app.common.BaseConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BackendConfig extends BaseConfig {

    public final String url;
    public final String web;

    private static final String PROPERTY_FILE = "backend.properties";
    private static final String PROPERTY_URL = "url";
    private static final String PROPERTY_WEB = "web";

    @Inject
    public BackendConfig(Context context) {
        super(context);

        this.url = getProperty(PROPERTY_URL);
        this.web = getProperty(PROPERTY_WEB);
    }

    @Override
    protected String getPropertyFilename() {
        return PROPERTY_FILE;
    }
}
