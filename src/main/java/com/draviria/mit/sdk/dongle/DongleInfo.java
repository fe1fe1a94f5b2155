/*
 * Wraps the table of strings that the card reader reports about itself in an object whose public
 * final fields never change after construction. Most fields are copied as raw text from one key
 * each, so any absent key leaves its field null. The two battery values go through ParseUtil, with
 * 1.0 and 50 passed in alongside their keys. The model is fixed rather than read from the table,
 * and toString joins model, versions and battery into one line.
 */
package com.draviria.mit.sdk.dongle;

import com.draviria.mit.sdk.utils.ParseUtil;

import java.util.Hashtable;

public class DongleInfo {
    /**
     * Lookup keys for the reader's table; each one is read exactly once by the constructor and
     * feeds the field of matching meaning.
     */
    private static final String RESPONSE = "response";

    private static final String CSN = "csn";
    private static final String UID = "uid";
    private static final String VENDOR_ID = "vendorID";
    private static final String PRODUCT_ID = "productID";

    private static final String BATTERY_LEVEL = "batteryLevel";
    private static final String BATTERY_PERCENTAGE = "batteryPercentage";
    private static final String IS_CHARGING = "isCharging";
    private static final String IS_USB_CONNECTED = "isUsbConnected";

    private static final String IS_SUPPORTED_TRACK1 = "isSupportedTrack1";
    private static final String IS_SUPPORTED_TRACK2 = "isSupportedTrack2";
    private static final String IS_SUPPORTED_TRACK3 = "isSupportedTrack3";
    private static final String IS_SUPPORTED_NFC = "isSupportedNfc";

    private static final String PIN_KSN = "pinKsn";
    private static final String TRACK_KSN = "trackKsn";
    private static final String EMV_KSN = "emvKsn";

    private static final String TERMINAL_SETTING_VERSION = "terminalSettingVersion";
    private static final String DEVICE_SETTING_VERSION = "deviceSettingVersion";

    private static final String HARDWARE_VERSION = "hardwareVersion";
    private static final String KEY_FIRMWARE_VERSION = "firmwareVersion";
    /**
     * The key spells bootLoader with a capital L, unlike the field name; Hashtable lookups are
     * case-sensitive, so changing the spelling would read a different key.
     */
    private static final String BOOTLOADER_VERSION = "bootLoaderVersion";

    /**
     * Fields from plain get calls hold the reported text as is, and are null when the key is
     * absent.
     */
    public final String response;

    public final String csn;
    public final String uid;
    public final String vendorId;
    public final String productId;

    /**
     * Unlike the String fields, these two numeric fields hold whatever ParseUtil returns for their
     * keys.
     */
    public final double batteryLevel;
    public final int batteryPercentage;
    /**
     * Charging, USB and track/NFC support flags stay as the reported strings, not booleans, so
     * callers must compare the text themselves.
     */
    public final String isCharging;
    public final String isUsbConnected;

    public final String isSupportedTrack1;
    public final String isSupportedTrack2;
    public final String isSupportedTrack3;
    public final String isSupportedNfc;

    public final String pinKsn;
    public final String trackKsn;
    public final String emvKsn;

    public final String terminalSettingVersion;
    public final String deviceSettingVersion;

    public final String hardwareVersion;
    public final String firmwareVersion;
    public final String bootloaderVersion;

    /**
     * Not taken from the table: every instance reports the same model name.
     */
    public final String model;

    /**
     * A null table is not accepted, because the first get call throws NullPointerException; an
     * empty table yields null strings and the ParseUtil results for the two battery keys.
     */
    public DongleInfo(Hashtable<String, String> dongleInfo) {
        model = "Walker";
        firmwareVersion = dongleInfo.get(KEY_FIRMWARE_VERSION);
        bootloaderVersion = dongleInfo.get(BOOTLOADER_VERSION);
        hardwareVersion = dongleInfo.get(HARDWARE_VERSION);

        batteryLevel = ParseUtil.parseDouble(dongleInfo, BATTERY_LEVEL, 1.0);
        batteryPercentage = ParseUtil.parseInt(dongleInfo, BATTERY_PERCENTAGE, 50);
        isCharging = dongleInfo.get(IS_CHARGING);
        isUsbConnected = dongleInfo.get(IS_USB_CONNECTED);

        isSupportedTrack1 = dongleInfo.get(IS_SUPPORTED_TRACK1);
        isSupportedTrack2 = dongleInfo.get(IS_SUPPORTED_TRACK2);
        isSupportedTrack3 = dongleInfo.get(IS_SUPPORTED_TRACK3);
        isSupportedNfc = dongleInfo.get(IS_SUPPORTED_NFC);

        pinKsn = dongleInfo.get(PIN_KSN);
        trackKsn = dongleInfo.get(TRACK_KSN);
        emvKsn = dongleInfo.get(EMV_KSN);

        response = dongleInfo.get(RESPONSE);
        csn = dongleInfo.get(CSN);
        uid = dongleInfo.get(UID);
        vendorId = dongleInfo.get(VENDOR_ID);
        productId = dongleInfo.get(PRODUCT_ID);

        terminalSettingVersion = dongleInfo.get(TERMINAL_SETTING_VERSION);
        deviceSettingVersion = dongleInfo.get(DEVICE_SETTING_VERSION);
    }

    @Override
    public String toString() {
        // Null versions print as "null". For example, hardware "2", firmware "3.1", 80 percent and
        // level 3.9 give "Walker v2, Firmware v3.1, Battery at 80 (3.9)".
        return String.format("%s v%s, Firmware v%s, Battery at %d (%s)", model, hardwareVersion, firmwareVersion, batteryPercentage, batteryLevel);
    }
}
