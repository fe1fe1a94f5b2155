package app.bbpos.bridge;

/** Default no-op listener used when no OTA listener is registered. */
public final class DefaultOtaListener extends OtaListenerAdapter {
    /**
     * Package-private, so only this package creates instances, as OtaListenerProxy does.
     */
    DefaultOtaListener() { }
}
