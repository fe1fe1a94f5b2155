package io.flutter.plugins;

import dongle.plugin.CreditCardDonglePlugin;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the project's plug-ins on the engine that MainActivity configures.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new CreditCardDonglePlugin());
    }
}
