package app.qpos.bridge;

import app.device.DongleInfo;

import io.reactivex.functions.Function;

/**
 * Takes the battery level from a DongleInfo; readBatteryLevel maps its result through this.
 */
final class BatteryLevelMapper<T, R>
implements Function<DongleInfo, String> {
    public static final BatteryLevelMapper INSTANCE = new BatteryLevelMapper();

    BatteryLevelMapper() {
    }

    @Override
    public final String apply(DongleInfo dongleInfo) {
        return dongleInfo.getBatteryLevel();
    }
}
