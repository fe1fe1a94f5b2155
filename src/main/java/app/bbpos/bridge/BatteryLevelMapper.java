/*
 * Stateless RxJava mapper, shared through INSTANCE, that takes a DongleInfo and returns its
 * battery level string for readBatteryLevel.
 */
package app.bbpos.bridge;

import app.device.DongleInfo;

import io.reactivex.functions.Function;

final class BatteryLevelMapper<T, R> implements Function<DongleInfo, String> {
    public static final BatteryLevelMapper INSTANCE = new BatteryLevelMapper();

    @Override
    public final String apply(DongleInfo dongleInfo) {
        return dongleInfo.getBatteryLevel();
    }

    BatteryLevelMapper() {
    }
}
