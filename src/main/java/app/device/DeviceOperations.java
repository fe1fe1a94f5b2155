package app.device;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import dongle.plugin.CreditCardDonglePlugin.Processing;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Every operation except setTimeout and close receives a Processing; only close returns nothing
 * and completes directly.
 */
public abstract class DeviceOperations {
    public abstract Completable connect(BluetoothDevice bluetoothDevice, Processing processing);

    public abstract Completable disconnect(Processing processing);

    public abstract Completable sendCommand(Processing processing, String value);

    public abstract Single<String> readSerial(Processing processing);

    public abstract Single<DongleInfo> readInfo(Processing processing);

    public abstract Single<List<String>> listPorts(Processing processing);

    /**
     * The timeout value is passed through as given, with no range check here.
     */
    public abstract Completable setTimeout(int timeout);

    public abstract Single<Object> sendAmount(Processing processing, double amount);

    public abstract Completable sendMessage(Processing processing, String message);

    public abstract void close();
}
