/*
 * Holds a card reader's reported details as an immutable value of seven strings, with value
 * equality and a map form keyed by field name. All seven fields are required and non-null and are
 * fixed at construction. Every field takes part in equals, hashCode, toString and toMap alike.
 */
package app.device;

import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;

public final class DongleInfo {
    /**
     * Kept as the text given, not parsed as a number. Only this field has a getter; the others
     * leave the class only through toMap and toString.
     */
    private final String batteryLevel;
    private final String bootloader;
    private final String model;
    private final String trademark;
    private final String serial;
    private final String firmware;
    private final String pinKsn;

    public DongleInfo(
            String batteryLevel,
            String bootloader,
            String model,
            String trademark,
            String serial,
            String firmware,
            String pinKsn
    ) {
        // Each parameter is checked for null before any field is set, so a null argument throws
        // and no half-filled instance is ever built.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(batteryLevel, "batteryLevel");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(bootloader, "bootloader");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(model, "model");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(trademark, "trademark");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(serial, "serial");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(firmware, "firmware");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(pinKsn, "pinKsn");

        this.batteryLevel = batteryLevel;
        this.bootloader = bootloader;
        this.model = model;
        this.trademark = trademark;
        this.serial = serial;
        this.firmware = firmware;
        this.pinKsn = pinKsn;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Builds a new seven-entry map on each call. The keys match the field names, but the pairs are
     * listed in this order, with serial second, rather than in constructor order.
     */
    public Map<String, Object> toMap() {
        return MapsKt.mapOf(
                kotlin.TuplesKt.to("batteryLevel", this.batteryLevel),
                kotlin.TuplesKt.to("serial", this.serial),
                kotlin.TuplesKt.to("firmware", this.firmware),
                kotlin.TuplesKt.to("model", this.model),
                kotlin.TuplesKt.to("trademark", this.trademark),
                kotlin.TuplesKt.to("bootloader", this.bootloader),
                kotlin.TuplesKt.to("pinKsn", this.pinKsn)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DongleInfo)) {
            return false;
        }
        DongleInfo other = (DongleInfo) o;
        // Compares all seven fields. Objects.equals would tolerate nulls, though the constructor
        // already rules them out.
        return Objects.equals(batteryLevel, other.batteryLevel)
                && Objects.equals(bootloader, other.bootloader)
                && Objects.equals(model, other.model)
                && Objects.equals(trademark, other.trademark)
                && Objects.equals(serial, other.serial)
                && Objects.equals(firmware, other.firmware)
                && Objects.equals(pinKsn, other.pinKsn);
    }

    @Override
    public int hashCode() {
        // Folds the field hashes in declaration order with the usual 31 multiplier, so instances
        // that are equal by equals get the same hash. With field hashes h1 and h2, the second step
        // gives 31*h1 + h2.
        int result = Objects.hashCode(batteryLevel);
        result = 31 * result + Objects.hashCode(bootloader);
        result = 31 * result + Objects.hashCode(model);
        result = 31 * result + Objects.hashCode(trademark);
        result = 31 * result + Objects.hashCode(serial);
        result = 31 * result + Objects.hashCode(firmware);
        result = 31 * result + Objects.hashCode(pinKsn);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, pinKsn included, as stored.
        return "DongleInfo(batteryLevel=" + batteryLevel
                + ", bootloader=" + bootloader
                + ", model=" + model
                + ", trademark=" + trademark
                + ", serial=" + serial
                + ", firmware=" + firmware
                + ", pinKsn=" + pinKsn + ")";
    }
}
