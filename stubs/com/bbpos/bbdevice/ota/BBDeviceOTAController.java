// Stand-in for the BBPOS BBDevice SDK's BBDeviceOTAController (reader firmware updates, not
// served). A request needs a connected reader (else BBDeviceNotConnectedException) and a network
// (else NoInternetConnectionException); then it asks the OTA server set with setOTAServerURL, on a
// background thread, and reports the server's answer (one firmware version per line) or
// SERVER_COMM_ERROR through the listener on the main looper. A firmware update reports progress
// and the result of flashing the version chosen with setTargetVersionWithData.
package com.bbpos.bbdevice.ota;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.bbpos.bbdevice.BBDeviceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class BBDeviceOTAController {
    private static BBDeviceOTAController instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BBDeviceOTAControllerListener listener;
    private BBDeviceController deviceController;
    private String serverUrl;
    private volatile BBDeviceOTAControllerState state = BBDeviceOTAControllerState.STATE_IDLE;

    private BBDeviceOTAController(Context context) {
        this.context = context;
    }

    public static synchronized BBDeviceOTAController getInstance(Context context, BBDeviceOTAControllerListener listener) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BBDeviceOTAController(app);
        }
        instance.listener = listener;
        return instance;
    }

    public void setBBDeviceController(BBDeviceController controller) {
        deviceController = controller;
    }

    public void setOTAServerURL(String url) {
        serverUrl = url;
    }

    public BBDeviceOTAControllerState getBBDeviceOTAControllerState() {
        return state;
    }

    public void getTargetVersionListWithData(Hashtable<String, Object> params) throws BBDeviceNotConnectedException, NoInternetConnectionException {
        checkReady();
        request("GetTargetVersionList", params, (result, lines) -> {
            List<Hashtable<String, String>> versions = new ArrayList<>();
            for (String line : lines) {
                Hashtable<String, String> version = new Hashtable<>();
                version.put("firmwareVersion", line.trim());
                versions.add(version);
            }
            listener.onReturnTargetVersionListResult(result, result == OTAResult.SUCCESS ? versions : null, result.name());
        });
    }

    public void setTargetVersionWithData(Hashtable<String, Object> params) throws BBDeviceNotConnectedException, NoInternetConnectionException {
        checkReady();
        request("SetTargetVersion", params, (result, lines) -> listener.onReturnSetTargetVersionResult(result, result.name()));
    }

    public void startRemoteFirmwareUpdate(Hashtable<String, Object> params) throws BBDeviceNotConnectedException, NoInternetConnectionException {
        checkReady();
        request("StartRemoteFirmwareUpdate", params, (result, lines) -> {
            if (result == OTAResult.SUCCESS) {
                // Nothing is sent to the reader: after the server answers SUCCESS, progress 25,
                // 50, 75 and 100 is reported at once and then the result, where the SDK reports
                // progress while it flashes the firmware.
                for (int i = 1; i <= 4; i++) {
                    listener.onReturnOTAProgress(25.0 * i);
                }
            }
            listener.onReturnRemoteFirmwareUpdateResult(result, result.name());
        });
    }

    private void checkReady() throws BBDeviceNotConnectedException, NoInternetConnectionException {
        // Only the connection mode is checked, so AUDIO counts as connected even with no reader
        // plugged in.
        if (deviceController == null || deviceController.getConnectionMode() == BBDeviceController.ConnectionMode.NONE) {
            throw new BBDeviceNotConnectedException("No reader connected");
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new NoInternetConnectionException("No network");
        }
    }

    private interface Answer {
        void deliver(OTAResult result, List<String> lines);
    }

    /** Sends the request to the OTA server on a worker thread; the answer comes on the main looper. */
    private void request(final String operation, final Map<String, Object> params, final Answer answer) {
        // The state stays DEVICE_BUSY from here until the answer runs on the main looper.
        state = BBDeviceOTAControllerState.DEVICE_BUSY;
        new Thread(() -> {
            OTAResult result;
            List<String> lines = new ArrayList<>();
            try {
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                // The operation name is appended straight to serverUrl, so the base needs its own
                // trailing slash; with no URL set the string starts with "null", the URL fails and
                // SERVER_COMM_ERROR is reported.
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + operation + query).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int status = connection.getResponseCode();
                if (status == 200) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                        for (String line; (line = reader.readLine()) != null; ) {
                            if (!line.trim().isEmpty()) {
                                lines.add(line);
                            }
                        }
                    }
                    result = OTAResult.SUCCESS;
                } else {
                    result = status == 204 ? OTAResult.NO_UPDATE_REQUIRED : OTAResult.FAILED;
                }
                connection.disconnect();
            } catch (Exception e) {
                result = OTAResult.SERVER_COMM_ERROR;
            }
            final OTAResult finalResult = result;
            handler.post(() -> {
                state = BBDeviceOTAControllerState.STATE_IDLE;
                answer.deliver(finalResult, lines);
            });
        }, "bbpos-ota").start();
    }

    public enum OTAResult {
        SUCCESS, SETUP_ERROR, BATTERY_LOW_ERROR, DEVICE_COMM_ERROR, SERVER_COMM_ERROR, FAILED, STOPPED,
        NO_UPDATE_REQUIRED, INCOMPATIBLE_FIRMWARE_HEX, INCOMPATIBLE_CONFIG_HEX
    }

    public enum BBDeviceOTAControllerState { STATE_IDLE, DEVICE_BUSY }

    public enum FirmwareType { MAIN_PROCESSOR, COPROCESSOR }

    public enum TargetVersionType { FIRMWARE, CONFIG }

    public interface BBDeviceOTAControllerListener {
        void onReturnLocalConfigUpdateResult(OTAResult result, String message);
        void onReturnLocalFirmwareUpdateResult(OTAResult result, String message);
        void onReturnOTAProgress(double progress);
        void onReturnRemoteConfigUpdateResult(OTAResult result, String message);
        void onReturnRemoteFirmwareUpdateResult(OTAResult result, String message);
        void onReturnRemoteKeyInjectionResult(OTAResult result, String message);
        void onReturnSetTargetVersionResult(OTAResult result, String message);
        void onReturnTargetVersionListResult(OTAResult result, List<Hashtable<String, String>> list, String message);
        void onReturnTargetVersionResult(OTAResult result, Hashtable<String, String> data);
    }
}
