package app.device;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import dongle.plugin.Processing;
import n.c.s_2;

/**
 * Every operation except setTimeout and close receives a Processing; only close returns nothing
 * and completes directly.
 */
public abstract class DeviceOperations {
    public abstract n.c.b connect(BluetoothDevice bluetoothDevice, Processing processing);

    public abstract n.c.b disconnect(Processing processing);

    public abstract n.c.b execute(Processing processing, String value);

    public abstract s_2<String> readSerial(Processing processing);

    public abstract s_2<DongleInfo> readDongleInfo(Processing processing);

    public abstract s_2<List<String>> readStringList(Processing processing);

    /**
     * The timeout value is passed through as given, with no range check here.
     */
    public abstract n.c.b setTimeout(int timeout);

    public abstract s_2<Object> sendAmount(Processing processing, double amount);

    public abstract n.c.b sendMessage(Processing processing, String message);

    public abstract void close();
}
