/*
 * Immutable value holder for battery level, network type and signal strength, with value equality
 * and a conversion to a string-keyed map for passing the three readings on.
 */
package com.draviria.merchant.app;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HostInfo {
    private final int batteryLevel;

    private final String networkType;

    private final int networkSignal;

    public HostInfo(int batteryLevel, String networkType, int networkSignal) {
        Intrinsics.checkNotNullParameter(networkType, "networkType");

        this.batteryLevel = batteryLevel;
        this.networkType = networkType;
        this.networkSignal = networkSignal;
    }

    /**
     * Keys match the field names, and the two ints are boxed to Integer in the map.
     */
    public final Map<String, Object> toMap() {
        return MapsKt.mapOf(
            TuplesKt.to("batteryLevel", batteryLevel),
            TuplesKt.to("networkType", networkType),
            TuplesKt.to("networkSignal", networkSignal)
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof HostInfo) {
            HostInfo that = (HostInfo) other;
            return batteryLevel == that.batteryLevel
                && Intrinsics.areEqual(networkType, that.networkType)
                && networkSignal == that.networkSignal;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = batteryLevel;
        // The null branch is never reached through the constructor, whose check rejects a null
        // network type.
        result = 31 * result + (networkType != null ? networkType.hashCode() : 0);
        // Equal objects match in all three fields per equals, so they share the hash (level × 31 +
        // type hash) × 31 + signal.
        result = 31 * result + networkSignal;
        return result;
    }

    @Override
    public String toString() {
        return "HostInfo(batteryLevel=" + batteryLevel + ", networkType=" + networkType + ", networkSignal=" + networkSignal + ")";
    }
}
