/*
 * Loads a properties file from the app's assets once, in the constructor, and serves lookups that
 * throw on missing keys. Subclasses name the file through getPropertyFilename. The constructor
 * calls that method before the subclass constructor body has run, so the subclass implementation
 * must not depend on its own instance fields.
 */
package com.draviria.merchant.app.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads configuration properties from a file in the assets folder.
 */
public abstract class BaseConfig {

    private final Properties mProperties;

    public BaseConfig(Context context) {
        mProperties = getProperties(context);
    }

    protected String getProperty(String key) {
        // A missing key throws instead of returning null. A key that is present with an empty
        // value returns the empty string.
        if (!mProperties.containsKey(key)) {
            throw new IllegalStateException("Property \"" + key + "\" not found in assets/" + getPropertyFilename() + ".");
        }

        return mProperties.getProperty(key, null);
    }

    private Properties getProperties(Context context) {
        Resources resources = context.getResources();
        AssetManager assetManager = resources.getAssets();

        try {
            Properties props = new Properties();
            // try-with-resources closes the asset stream even when load throws.
            try (InputStream in = assetManager.open(getPropertyFilename())) {
                props.load(in);
            }
            return props;

        } catch (IOException e) {
            // A missing asset file and a read error are both reported through this
            // IllegalStateException, with the IOException kept as its cause.
            throw new IllegalStateException("Error loading " + getPropertyFilename() + "'. Should be in the \"assets\" folder.", e);
        }
    }

    protected abstract String getPropertyFilename();
}
