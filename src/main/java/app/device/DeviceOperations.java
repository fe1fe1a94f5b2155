package app.device;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import dongle.plugin.CreditCardDonglePlugin.Processing;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Every operation except selectEmvApp and close receives a Processing; only close returns nothing
 * and completes directly.
 */
public abstract class DeviceOperations {
    public abstract Completable connect(BluetoothDevice bluetoothDevice, Processing processing);

    public abstract Completable disconnect(Processing processing);

    public abstract Completable processEmvOnlineResult(Processing processing, String onlineResult);

    public abstract Single<String> readBatteryLevel(Processing processing);

    public abstract Single<DongleInfo> readInfo(Processing processing);

    public abstract Single<List<String>> getOtaVersions(Processing processing);

    /**
     * The application index is passed through as given, with no range check here.
     */
    public abstract Completable selectEmvApp(int appIndex);

    public abstract Single<Object> sendAmount(Processing processing, double amount);

    public abstract Completable startOtaUpdate(Processing processing, String version);

    public abstract void close();
}
