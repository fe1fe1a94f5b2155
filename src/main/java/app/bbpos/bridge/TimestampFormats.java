/*
 * Holds two US-locale SimpleDateFormat patterns as static fields, reached through getters on the
 * single INSTANCE, and every call returns the same two objects.
 */
package app.bbpos.bridge;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Shared timestamp formats (`yyMMddHHmmss` and `yyyyMMddHHmmss`). */
public final class TimestampFormats {
    public static final TimestampFormats INSTANCE = new TimestampFormats();
    private TimestampFormats() { }
    /**
     * The short pattern uses a two-digit year and gives 12 digits, while the long pattern gives
     * 14.
     */
    private static final SimpleDateFormat shortFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
    private static final SimpleDateFormat longFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    public SimpleDateFormat getShortFormat() { return shortFormat; }
    public SimpleDateFormat getLongFormat() { return longFormat; }
}
