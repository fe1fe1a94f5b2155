/*
 * Holds a fixed snapshot of reader details built once from a string-to-string Hashtable. The
 * constructor reads each key, refuses a map that lacks a required one, and keeps six values in
 * final fields, so an instance never changes after it is made. Four of those values have getters;
 * hardwareVersion and batteryLevel leave the class only through toString, which puts them in one
 * line with the firmware version and battery percentage.
 */
package app.qpos.bridge;

import java.util.Hashtable;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {

    private final String firmwareVersion;

    private final String bootloaderVersion;

    private final String hardwareVersion;

    private final String batteryLevel;

    private final String batteryPercentage;

    private final String posId;
    
    /**
     * Every key from firmwareVersion through isSupportedTrack3 must be present in info. If one is
     * missing, Intrinsics.throwNpe() throws a NullPointerException, so no
     * half-built DeviceInfo ever exists.
     */
    public DeviceInfo(Hashtable<String, String> info) {
        // Throws, naming the parameter "info", when the map itself is null, before any key is
        // looked up.
        Intrinsics.checkParameterIsNotNull(info, "info");

        String firmwareVersionValue = info.get("firmwareVersion");
        if (firmwareVersionValue == null) { Intrinsics.throwNpe(); }
        this.firmwareVersion = firmwareVersionValue;

        String bootloaderVersionValue = info.get("bootloaderVersion");
        if (bootloaderVersionValue == null) { Intrinsics.throwNpe(); }
        this.bootloaderVersion = bootloaderVersionValue;

        String hardwareVersionValue = info.get("hardwareVersion");
        if (hardwareVersionValue == null) { Intrinsics.throwNpe(); }
        this.hardwareVersion = hardwareVersionValue;

        String batteryLevelValue = info.get("batteryLevel");
        if (batteryLevelValue == null) { Intrinsics.throwNpe(); }
        this.batteryLevel = batteryLevelValue;

        String batteryPercentageValue = info.get("batteryPercentage");
        if (batteryPercentageValue == null) { Intrinsics.throwNpe(); }
        this.batteryPercentage = batteryPercentageValue;

        String isChargingValue = info.get("isCharging");
        if (isChargingValue == null) { Intrinsics.throwNpe(); }

        String isUsbConnectedValue = info.get("isUsbConnected");
        if (isUsbConnectedValue == null) { Intrinsics.throwNpe(); }

        String isSupportedTrack1Value = info.get("isSupportedTrack1");
        if (isSupportedTrack1Value == null) { Intrinsics.throwNpe(); }

        String isSupportedTrack2Value = info.get("isSupportedTrack2");
        if (isSupportedTrack2Value == null) { Intrinsics.throwNpe(); }

        String isSupportedTrack3Value = info.get("isSupportedTrack3");
        if (isSupportedTrack3Value == null) { Intrinsics.throwNpe(); }

        // posId is the one key read without a check, so a map lacking it still builds an object
        // whose posId is null.
        this.posId = info.get("posId");
    }

    public final String getBatteryPercentage() {
        return this.batteryPercentage;
    }

    public final String getBootloaderVersion() {
        return this.bootloaderVersion;
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    /**
     * Can return null, because the constructor stores posId without checking it.
     */
    public final String getPosId() {
        return this.posId;
    }

    /**
     * With hardwareVersion "H", firmwareVersion "F", batteryPercentage "P" and batteryLevel "L",
     * the result is "vH, Firmware vF, Battery at P (L)": the percentage comes first and the level
     * goes in parentheses.
     */
    public String toString() {
        // The argument order must match the four %s placeholders in the format.
        return String.format(Locale.US, "v%s, Firmware v%s, Battery at %s (%s)", this.hardwareVersion, this.firmwareVersion, this.batteryPercentage, this.batteryLevel);
    }
}
