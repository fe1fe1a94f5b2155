/*
 * Adapts the BBPOS BBDeviceController and its OTA controller to the DeviceOperations contract. The
 * reader's callback flow becomes RxJava Completables and Singles, and link changes, progress and
 * debug lines go to Flutter over the MethodChannel. Each operation passes its own
 * DeviceListenerAdapter to the shared BbposEventBridge with setDelegate, and the OTA methods also
 * set an OtaListenerAdapter on OtaListenerProxy. The operation then issues one controller call,
 * and the adapter's callbacks end the stream. Link state lives in readerConnected, usingAudio and
 * remoteDevice: the constructor's subscriptions and the audio methods update it, and
 * connectIfNeeded reads it before each reader operation. A card payment runs sendAmount until it
 * yields the online-process TLV or swipe data, then runs processEmvOnlineResult with the host's
 * reply.
 */
package app.bbpos.bridge;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceNotConnectedException;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.bbdevice.ota.NoInternetConnectionException;

import dongle.plugin.CreditCardDonglePlugin;
import dongle.plugin.CurrencyCode;
import app.device.CancelException;
import app.device.DeviceErrorCode;
import app.device.DeviceException;
import app.device.DeviceOperations;
import app.device.DisplayMessage;
import app.device.DongleInfo;
import app.device.TransactionOnlineResult;

import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class BbposWalkerController extends DeviceOperations {
    /**
     * Shared OTA request parameters, built once in the static block and handed out by
     * Defaults.getParams. startOtaUpdate copies them with putAll before adding its own keys, while
     * getOtaVersions passes the table itself.
     */
    private static final Hashtable<String, Object> defaultParams;

    /**
     * Event bridge registered with the default BBDeviceController. Each operation sets its adapter
     * on it with setDelegate, and the constructor subscribes to its link-event subjects.
     */
    private final BbposEventBridge deviceListener;
    /**
     * Listener proxy registered with the default OTA controller; the OTA methods set their
     * OtaListenerAdapter on it, and close clears it.
     */
    private final OtaListenerProxy otaListener;
    private final BBDeviceController bbDeviceController;
    private final BBDeviceOTAController bbDeviceOTAController;
    /**
     * Flutter channel that carries every event, debug line and progress report this class sends.
     */
    private final MethodChannel channel;

    /**
     * Filled by the processEmvOnlineResult callbacks and cleared by sendAmount, so a failed transaction's
     * exception carries the batch and reversal data of that transaction only.
     */
    private String reversalData;
    /**
     * Set true by audio-plug and Bluetooth-connect events, and by startAudio when a reader is
     * already in the jack; set false by unplug and disconnect events. connectIfNeeded skips
     * connecting while it is true, and disconnectBluetoothIfIdle does nothing while it is false.
     */
    private boolean readerConnected;
    /**
     * True from startAudio until stopAudio or connect. connectIfNeeded uses it to choose audio
     * over Bluetooth.
     */
    private boolean usingAudio;
    /**
     * Last device reported by the Bluetooth-connected subject. connectIfNeeded reconnects to it,
     * and disconnectBluetoothIfIdle reads its type.
     */
    private BluetoothDevice remoteDevice;
    /**
     * Partner of reversalData, filled by onReturnBatchData and passed with it into
     * fromBbTransactionResult when a transaction fails.
     */
    private String batchData;

    /**
     * Passes nulls to the full constructor so the bridge, proxy and both controllers are all built
     * from the context.
     */
    public BbposWalkerController(Context context, MethodChannel channel) {
        this(context, channel, null, null, null, null);
    }

    /**
     * A null collaborator is created here and a non-null one is used as given. The listener fields
     * are resolved before the controllers, because the default controllers are obtained with those
     * listeners.
     */
    public BbposWalkerController(Context context,
                              MethodChannel channel,
                              BbposEventBridge deviceListener,
                              OtaListenerProxy otaListener,
                              BBDeviceController bbDeviceController,
                              BBDeviceOTAController bbDeviceOTAController) {
        super();
        this.channel = channel;
        this.deviceListener = deviceListener == null ? new BbposEventBridge(channel) : deviceListener;
        this.otaListener = otaListener == null ? new OtaListenerProxy(channel) : otaListener;
        // getInstance receives this.deviceListener, the resolved bridge, so a supplied bridge is
        // the one the default controller reports to; the same holds for the OTA proxy below.
        this.bbDeviceController = bbDeviceController == null ? BBDeviceController.getInstance(context, this.deviceListener) : bbDeviceController;
        this.bbDeviceOTAController = bbDeviceOTAController == null ? BBDeviceOTAController.getInstance(context, this.otaListener) : bbDeviceOTAController;

        // Links the OTA controller to the device controller it updates and sets the OTA server
        // endpoint. The OTA methods below rely on both being set before any request is made.
        this.bbDeviceOTAController.setBBDeviceController(this.bbDeviceController);
        this.bbDeviceOTAController.setOTAServerURL("https://tms.bbpos.com:63357/HSMKeyWebService.svc/");

        logDebug("[BBPOS] --> detectAudioDevicePlugged = true");
        // Turns on audio-plug detection in the controller so that plug and unplug events can reach
        // the subjects subscribed below.
        this.bbDeviceController.setDetectAudioDevicePlugged(true);

        // The handlers below keep readerConnected in step with the link and report each change to
        // the Flutter side.
        this.deviceListener.getAudioPluggedSubject().subscribe(o -> {
            readerConnected = true;
            channel.invokeMethod("EVENT_AUDIO_CONNECTED", null);
        });
        this.deviceListener.getTransactionResultSubject().subscribe(transactionResult -> {
            // Every transaction result from the bridge, whatever its value, becomes a
            // DeviceException code name with null batch and reversal data and is sent as
            // EVENT_EMV_EXCEPTION. This is separate from the per-operation delegates.
            channel.invokeMethod("EVENT_EMV_EXCEPTION", DeviceException.Companion.fromBbTransactionResult(transactionResult, null, null).getCode().name());
        });
        this.deviceListener.getAudioUnpluggedSubject().subscribe(o -> {
            readerConnected = false;
            channel.invokeMethod("EVENT_AUDIO_DISCONNECTED", null);
        });
        // Besides marking the link up, stores the connected device so connectIfNeeded can
        // reconnect to it after a later disconnect.
        this.deviceListener.getBtConnectedSubject().subscribe(bluetoothDevice -> {
            readerConnected = true;
            this.remoteDevice = bluetoothDevice;
            channel.invokeMethod("EVENT_BT_CONNECTED", null);
        });
        this.deviceListener.getBtDisconnectedSubject().subscribe(o -> {
            readerConnected = false;
            channel.invokeMethod("EVENT_BT_DISCONNECTED", null);
        });
    }

    /**** EXTENSIONS ****/

    public final Completable startAudio(final CreditCardDonglePlugin.Processing processing) {
        // Deferred so the connection mode is read when the Completable is subscribed, not when
        // startAudio is called. In BLUETOOTH mode the link is first torn down through disconnect,
        // so audio starts only after onBTDisconnected, and an error from that disconnect stops the
        // chain before audio starts. In any other mode the chain goes straight to the audio step.
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() {
                if (bbDeviceController.getConnectionMode() == BBDeviceController.ConnectionMode.BLUETOOTH) {
                    return disconnect(processing);
                } else {
                    return Completable.complete();
                }
            }
        }).andThen(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // Audio mode is marked before the controller call, so stopAudio, connectIfNeeded
                // and getConnectionTag treat the reader as audio from here on.
                usingAudio = true;
                logDebug("[BBPOS] --> startAudio()");
                bbDeviceController.startAudio();
                // Covers a reader already in the jack when audio starts: the connected state and
                // EVENT_AUDIO_CONNECTED are set here instead of waiting for the plug subject.
                if (bbDeviceController.isAudioDevicePlugged()) {
                    readerConnected = true;
                    channel.invokeMethod("EVENT_AUDIO_CONNECTED", null);
                }
                // Completes as soon as audio is started, whether or not a reader is plugged in; a
                // missing reader shows up later as noDeviceError from connectIfNeeded.
                emitter.onComplete();
            }
        }));
    }

    public final Completable stopAudio(final CreditCardDonglePlugin.Processing processing) {
        // Stops audio only when startAudio started it. A second call does nothing to the reader.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                if (usingAudio) {
                    usingAudio = false;
                    logDebug("[BBPOS] --> stopAudio()");
                    bbDeviceController.stopAudio();
                }
                emitter.onComplete();
            }
        });
    }

    /**** PRIVATE ****/

    private Completable connectIfNeeded(final CreditCardDonglePlugin.Processing processing, final DeviceErrorCode noDeviceError) {
        // Cancellation is checked first. An audio session with no reader plugged in ends with
        // noDeviceError and does not fall back to Bluetooth. With neither audio nor a link, it
        // reconnects to remoteDevice, which is still null if no Bluetooth device has connected
        // yet.
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() {
                if (processing.isCancelling()) {
                    return Completable.error(new DeviceException(DeviceErrorCode.CANCEL, null, null));
                }
                if (readerConnected) {
                    return Completable.complete();
                } else if (usingAudio) {
                    return Completable.error(new DeviceException(noDeviceError, null, null));
                } else {
                    // connect first runs stopAudio, which does nothing here because usingAudio is
                    // false. It then waits for onBTConnected or onError from the controller.
                    return connect(remoteDevice, processing);
                }
            }
        });
    }

    /**
     * Used as the model name in readInfo when the reader reports none, naming the current
     * transport: bbpos_walker_audio in audio mode, bbpos_walker_bt otherwise.
     */
    private String getConnectionTag() {
        return usingAudio ? "bbpos_walker_audio" : "bbpos_walker_bt";
    }

    /**
     * Debug lines go to Flutter as EVENT_DEBUG_LOG events rather than to the Android log.
     */
    private void logDebug(String message) {
        channel.invokeMethod("EVENT_DEBUG_LOG", message);
    }

    /**
     * Used by the OTA paths. The error is passed on only while emitter.isDisposed() is false.
     */
    private void emitErrorIfActive(CompletableEmitter emitter, DeviceException error) {
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        }
    }

    /**
     * Same guard as emitErrorIfActive, for a SingleEmitter; getOtaVersions uses it on both its
     * callback and its thrown-exception paths.
     */
    private void emitSingleErrorIfActive(SingleEmitter<?> emitter, DeviceException error) {
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        }
    }

    // Disconnects the Bluetooth reader after an operation unless it is a low-energy device.
    private void disconnectBluetoothIfIdle() {
        // Nothing to do when the link is already down.
        if (!readerConnected) {
            return;
        }
        boolean disconnect;
        try {
            // Below API 18 BluetoothDevice.getType does not exist, so the check short-circuits to
            // disconnect. Otherwise only a known device whose type is not DEVICE_TYPE_LE is
            // disconnected, and a null remoteDevice leaves the link up.
            disconnect = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ||
                    (remoteDevice != null &&
                    remoteDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE);
        } catch (Exception ignored) {
            // If reading the device type throws, the reader is disconnected anyway.
            disconnect = true;
        }
        // An audio session is never dropped here, whatever the device type. Example: on API 21 a
        // classic Bluetooth reader gives disconnect true and disconnectBT is called, while a
        // DEVICE_TYPE_LE reader gives false and the link stays up.
        if (!usingAudio && disconnect) {
            logDebug("[BBPOS] --> disconnectBT(): onOperationFinished()");
            bbDeviceController.disconnectBT();
        }
    }

    /**** REQUIRED METHODS ****/

    @Override
    public void close() {
        // Clears the delegate and OTA listener set by the last operation; the controllers and the
        // constructor's subject subscriptions are left as they are.
        deviceListener.setDelegate(null);
        otaListener.setListener(null);
    }

    @Override
    public Completable connect(final BluetoothDevice remoteDevice, final CreditCardDonglePlugin.Processing processing) {
        // stopAudio runs first so an audio session is ended before Bluetooth is tried, and the
        // Bluetooth attempt starts only when stopAudio completes.
        return stopAudio(processing).andThen(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) {
                // Leaves audio mode even when stopAudio found it already off, so later calls treat
                // the link as Bluetooth.
                usingAudio = false;
                // The stream ends on the first onError or onBTConnected. A cancel requested while
                // connecting turns either outcome into CancelException.
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            emitter.onError(DeviceException.Companion.fromBbError(error, str));
                        }
                    }

                    @Override
                    public void onBTConnected(BluetoothDevice bluetoothDevice) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            emitter.onComplete();
                        }
                    }
                });
                logDebug("[BBPOS] --> connectBT(" + remoteDevice + ")");
                // remoteDevice here is the parameter, which hides the field; the field is updated
                // afterwards by the Bluetooth-connected subject.
                bbDeviceController.connectBT(remoteDevice);
            }
        }));
    }

    @Override
    public Completable disconnect(final CreditCardDonglePlugin.Processing processing) {
        // Completes on onBTDisconnected and fails on onError. A cancel requested during the wait
        // turns either outcome into CancelException. No readerConnected check is made first.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) {
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            emitter.onError(DeviceException.Companion.fromBbError(error, str));
                        }
                    }

                    @Override
                    public void onBTDisconnected() {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            emitter.onComplete();
                        }
                    }
                });
                logDebug("[BBPOS] --> disconnectBT()");
                bbDeviceController.disconnectBT();
            }
        });
    }

    @Override
    public Single<String> readBatteryLevel(final CreditCardDonglePlugin.Processing processing) {
        // Reuses readInfo's connect-and-query flow and keeps only the battery text; for example, a
        // reported percentage of 85 gives "85%".
        return readInfo(processing).map(BatteryLevelMapper.INSTANCE);
    }

    @Override
    public Single<DongleInfo> readInfo(final CreditCardDonglePlugin.Processing processing) {
        // Connects if needed, failing with NO_DEVICE in audio mode when nothing is plugged in,
        // then asks the reader for its device info and waits for the reply.
        return connectIfNeeded(processing, DeviceErrorCode.NO_DEVICE).andThen(Single.create(new SingleOnSubscribe<DongleInfo>() {
            @Override
            public void subscribe(final SingleEmitter<DongleInfo> emitter) {
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onReturnDeviceInfo(Hashtable<String, String> data) {
                        // The raw reply map is wrapped in DeviceInfo, whose getters supply each
                        // DongleInfo field below.
                        DeviceInfo deviceInfo = new DeviceInfo(data);
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            String modelName = deviceInfo.getModelName();
                            // A reader that reports no model name is labelled by transport
                            // instead.
                            if (modelName == null) {
                                modelName = getConnectionTag();
                            }
                            // The battery percentage gets a % suffix, and a null PIN KSN becomes
                            // an empty string, so that DongleInfo field is never null.
                            emitter.onSuccess(new DongleInfo(
                                    deviceInfo.getBatteryPercentage() + "%",
                                    deviceInfo.getBootloaderVersion(),
                                    modelName,
                                    "ANYWHERECOMMERCE",
                                    deviceInfo.getSerialNumber(),
                                    deviceInfo.getFirmwareVersion(),
                                    deviceInfo.getPinKsn() != null ? deviceInfo.getPinKsn() : ""
                            ));
                        }
                    }

                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            emitter.onError(DeviceException.Companion.fromBbError(error, str));
                        }
                    }

                    // Losing the link while waiting for the info ends the read with NO_DEVICE
                    // whether or not a cancel was requested; the two handlers below do the same.
                    @Override
                    public void onNoAudioDeviceDetected() {
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onAudioDeviceUnplugged() {
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onBTDisconnected() {
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus) {
                        // Only a status other than LOW fails the read, with
                        // BATTERY_CRITICALLY_LOW; LOW itself is ignored while reading info.
                        if (batteryStatus != BBDeviceController.BatteryStatus.LOW) {
                            emitter.onError(new DeviceException(DeviceErrorCode.BATTERY_CRITICALLY_LOW, null, null));
                        }
                    }
                });
                logDebug("[BBPOS] --> getDeviceInfo()");
                bbDeviceController.getDeviceInfo();
            }
        }));
    }

    @Override
    public Single<List<String>> getOtaVersions(final CreditCardDonglePlugin.Processing processing) {
        // Returns the firmware versions in the OTA target version list.
        // Entries without a firmwareVersion are skipped, so the list can be empty. It does not
        // connect first, so a missing reader shows up as NO_DEVICE from the catch below.
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final SingleEmitter<List<String>> emitter) {
                // Only device errors are handled on the main bridge; the version list itself
                // arrives through the OTA listener set next.
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        emitSingleErrorIfActive(emitter, DeviceException.Companion.fromBbError(error, str));
                    }
                });
                otaListener.setListener(new OtaListenerAdapter() {
                    @Override
                    public void onReturnTargetVersionListResult(BBDeviceOTAController.OTAResult otaResult, List<Hashtable<String, String>> list, String str) {
                        // A failed OTA result ends the Single with an error mapped from otaResult
                        // with no message, and the list is not read.
                        if (otaResult != BBDeviceOTAController.OTAResult.SUCCESS) {
                            emitSingleErrorIfActive(emitter, DeviceException.Companion.fromOtaResult(otaResult, null));
                            return;
                        }
                        List<String> versions = new ArrayList<>();
                        // Example: a list of two entries, only the first holding a firmwareVersion
                        // key, yields a one-element list with that version.
                        for (Hashtable<String, String> target : list) {
                            String version = target.get("firmwareVersion");
                            if (version != null) {
                                versions.add(version);
                            }
                        }
                        emitter.onSuccess(versions);
                    }
                });
                // Polls the OTA controller every 500 ms on the subscribing thread until it leaves
                // DEVICE_BUSY. An interrupt is ignored and polling continues, so the wait has no
                // time limit.
                while (bbDeviceOTAController.getBBDeviceOTAControllerState() == BBDeviceOTAController.BBDeviceOTAControllerState.DEVICE_BUSY) {
                    logDebug("device busy, waiting...");
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException ignored) {
                    }
                }
                logDebug("[BBPOS] --> getTargetVersionListWithData(" + DEFAULTS.getParams() + ")");
                // Errors thrown by the request map as follows: no internet gives NO_CONNECTION, a
                // reader that is not connected gives NO_DEVICE, and any other exception gives
                // DEVICE_BUSY.
                try {
                    // The shared parameter table is sent as it is, with no per-request keys added.
                    bbDeviceOTAController.getTargetVersionListWithData(DEFAULTS.getParams());
                } catch (NoInternetConnectionException e) {
                    emitSingleErrorIfActive(emitter, new DeviceException(DeviceErrorCode.NO_CONNECTION, null, null));
                } catch (BBDeviceNotConnectedException e2) {
                    emitSingleErrorIfActive(emitter, new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                } catch (Exception e3) {
                    emitSingleErrorIfActive(emitter, new DeviceException(DeviceErrorCode.DEVICE_BUSY, null, null));
                }
            }
        });
    }

    @Override
    public Completable processEmvOnlineResult(final CreditCardDonglePlugin.Processing processing, final String onlineResult) {
        // Hands onlineResult to the reader and completes only on APPROVED. Any other
        // result ends with an exception carrying the batch and reversal data received before it.
        return connectIfNeeded(processing, DeviceErrorCode.TRANSACTION_RESULT_NO_DEVICE).andThen(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) {
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onReturnTransactionResult(BBDeviceController.TransactionResult transactionResult) {
                        logDebug("[BBPOS] <-- onReturnTransactionResult(" + transactionResult + ") [processEmvOnlineResult]");
                        // Example: APPROVED completes the Completable. Any other result, such as a
                        // decline, fails it with a DeviceException built from that result plus the
                        // stored batchData and reversalData.
                        if (transactionResult == BBDeviceController.TransactionResult.APPROVED) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(DeviceException.Companion.fromBbTransactionResult(transactionResult, batchData, reversalData));
                        }
                        // Runs after the emitter is signalled, on either outcome, so a non-LE
                        // Bluetooth link is dropped once the transaction has ended.
                        disconnectBluetoothIfIdle();
                    }

                    // Losing the link while waiting for the final result fails with
                    // TRANSACTION_RESULT_NO_DEVICE; no disconnect is attempted, as the link is
                    // already gone. The next two handlers do the same.
                    @Override
                    public void onNoAudioDeviceDetected() {
                        logDebug("[BBPOS] <-- onNoAudioDeviceDetected() [processEmvOnlineResult]");
                        emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_NO_DEVICE, null, null));
                    }

                    @Override
                    public void onAudioDeviceUnplugged() {
                        logDebug("[BBPOS] <-- onAudioDeviceUnplugged() [processEmvOnlineResult]");
                        emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_NO_DEVICE, null, null));
                    }

                    @Override
                    public void onBTDisconnected() {
                        logDebug("[BBPOS] <-- onBTDisconnected() [processEmvOnlineResult]");
                        emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_NO_DEVICE, null, null));
                    }

                    // Unlike the other operations, this handler does not check for cancellation:
                    // controller errors always map through fromBbError. It then drops an idle
                    // Bluetooth link as on the result path.
                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        emitter.onError(DeviceException.Companion.fromBbError(error, str));
                        disconnectBluetoothIfIdle();
                    }

                    @Override
                    public void onReturnBatchData(String str) {
                        logDebug("[BBPOS] <-- onReturnBatchData(" + str + ") [processEmvOnlineResult]");
                        // Kept in the field so a later non-approved result can attach it to its
                        // exception.
                        batchData = str;
                    }

                    @Override
                    public void onReturnReversalData(String str) {
                        logDebug("[BBPOS] <-- onReturnReversalData(" + str + ") [processEmvOnlineResult]");
                        // Kept for the same reason as batchData; sendAmount clears both at the
                        // start of the next payment.
                        reversalData = str;
                    }

                    @Override
                    public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus) {
                        // LOW only warns the user through an EVENT_EMV_PROGRESS message; any other
                        // status aborts with BATTERY_CRITICALLY_LOW.
                        if (batteryStatus == BBDeviceController.BatteryStatus.LOW) {
                            channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.BATTERY_LOW.name());
                        } else {
                            emitter.onError(new DeviceException(DeviceErrorCode.BATTERY_CRITICALLY_LOW, null, null));
                        }
                    }

                    @Override
                    public void onRequestDisplayText(BBDeviceController.DisplayText displayText) {
                        // Display prompts are only logged at this stage, not forwarded as
                        // progress.
                        logDebug("[BBPOS] <-- onRequestDisplayText(" + displayText + ") [processEmvOnlineResult]");
                    }
                });
                logDebug("[BBPOS] --> sendOnlineProcessResult(" + onlineResult + ")");
                // The delegate is set before this call, so callbacks caused by the result reach
                // the handlers above.
                bbDeviceController.sendOnlineProcessResult(onlineResult);
            }
        }));
    }

    @Override
    public Completable selectEmvApp(final int appIndex) {
        // Passes the application index appIndex to selectApplication, the
        // same call sendAmount makes with 0 when there is a single application. No timeout is set.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                logDebug("[BBPOS] --> selectApplication(" + appIndex + ")");
                bbDeviceController.selectApplication(appIndex);
                // Completes as soon as the call is issued, without waiting for any callback from
                // the reader.
                emitter.onComplete();
            }
        });
    }

    @Override
    public Single<Object> sendAmount(final CreditCardDonglePlugin.Processing processing, final double amount) {
        // Reset when sendAmount is called rather than when it is subscribed, so data from an
        // earlier transaction is dropped before this one starts.
        batchData = null;
        reversalData = null;
        // Connects if needed, then starts a card read. The Single succeeds with the online-process
        // TLV string for a chip card or with a swipe data map for a magstripe card, and fails on
        // any other ending.
        return connectIfNeeded(processing, DeviceErrorCode.NO_DEVICE).andThen(Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) {
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onReturnTransactionResult(BBDeviceController.TransactionResult transactionResult) {
                        // Whatever transaction result arrives during the card read ends the Single
                        // as an error built from it. Success here comes only through
                        // onRequestOnlineProcess or a swipe.
                        emitter.onError(DeviceException.Companion.fromBbTransactionResult(transactionResult, batchData, reversalData));
                    }

                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                        } else {
                            emitter.onError(DeviceException.Companion.fromBbError(error, str));
                        }
                    }

                    @Override
                    public void onRequestSelectApplication(ArrayList<String> arrayList) {
                        if (processing.isCancelling()) {
                            logDebug("[BBPOS] --> cancelSelectApplication()");
                            bbDeviceController.cancelSelectApplication();
                            emitter.onError(new CancelException());
                            return;
                        }
                        // With one candidate application it is picked automatically as index 0.
                        // With more, the list goes to Flutter as EVENT_EMV_CHOOSE_APP, and the
                        // reply comes back through selectEmvApp.
                        if (arrayList.size() == 1) {
                            bbDeviceController.selectApplication(0);
                        } else {
                            channel.invokeMethod("EVENT_EMV_CHOOSE_APP", arrayList);
                        }
                    }

                    @Override
                    public void onRequestSetAmount() {
                        if (processing.isCancelling()) {
                            logDebug("[BBPOS] --> cancelSetAmount()");
                            bbDeviceController.cancelSetAmount();
                            emitter.onError(new CancelException());
                            return;
                        }
                        // Rounds to cents and formats as a double, for example 12.3456 becomes
                        // 1234.56, rounds to 1235 and gives "12.35", while 10 gives "10.0".
                        String amountText = String.valueOf(Math.round(amount * 100) / 100.0);
                        // Currency is fixed to MXN and the transaction type to GOODS; the second
                        // setAmount argument is passed as an empty string.
                        CurrencyCode currencyCode = CurrencyCode.MXN;
                        BBDeviceController.TransactionType transactionType = BBDeviceController.TransactionType.GOODS;
                        logDebug("[BBPOS] --> setAmount(" + amountText + ", " + currencyCode.getAlphaCode() + ", " + transactionType + ", " + currencyCode.getNumericCode() + ")");
                        bbDeviceController.setAmount(amountText, "", currencyCode.getAlphaCode(), transactionType, currencyCode.getNumericCode());
                    }

                    @Override
                    public void onRequestTerminalTime() {
                        // Answers the reader's time request with the current local time in the
                        // shared short timestamp format.
                        SimpleDateFormat shortFormat = TimestampFormats.INSTANCE.getShortFormat();
                        Calendar instance = Calendar.getInstance();
                        String format = shortFormat.format(instance.getTime());
                        logDebug("[BBPOS] --> sendTerminalTime(" + format + ")");
                        bbDeviceController.sendTerminalTime(format);
                    }

                    @Override
                    public void onRequestOnlineProcess(String tlv) {
                        Log.e("CreditCardDonglePlugin", "onRequestOnlineProcess");
                        // The chip-card success point: the reader's TLV is emitted for the host to
                        // authorise and later passed to processEmvOnlineResult. When cancelling,
                        // an empty result goes back to the reader instead, and the Single is left
                        // for a later callback to end.
                        if (processing.isCancelling()) {
                            logDebug("[BBPOS] --> sendOnlineProcessResult(null)");
                            bbDeviceController.sendOnlineProcessResult("");
                        } else {
                            emitter.onSuccess(tlv);
                        }
                    }

                    @Override
                    public void onRequestFinalConfirm() {
                        // When cancelling, the transaction is declined at the final confirmation
                        // and the read fails with CancelException; otherwise it is confirmed and
                        // the flow goes on.
                        if (processing.isCancelling()) {
                            logDebug("[BBPOS] --> sendFinalConfirmResult(false)");
                            bbDeviceController.sendFinalConfirmResult(false);
                            emitter.onError(new CancelException());
                        } else {
                            logDebug("[BBPOS] --> sendFinalConfirmResult(true)");
                            bbDeviceController.sendFinalConfirmResult(true);
                        }
                    }

                    @Override
                    public void onRequestDisplayText(BBDeviceController.DisplayText displayText) {
                        // Every prompt is forwarded as progress; TRANSACTION_TERMINATED also ends
                        // the read as NO_CARD.
                        channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.Companion.fromDisplayText(displayText).name());
                        if (displayText == BBDeviceController.DisplayText.TRANSACTION_TERMINATED) {
                            emitter.onError(new DeviceException(DeviceErrorCode.NO_CARD, null, null));
                        }
                    }

                    @Override
                    public void onReturnCancelCheckCardResult(boolean isSuccess) {
                        // Reached after cancelCheckCard; the success flag is ignored, and the read
                        // always ends as cancelled.
                        emitter.onError(new CancelException());
                    }

                    @Override
                    public void onReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult, Hashtable<String, String> data) {
                        // A card result has arrived, so the cancel hook set in onWaitingForCard is
                        // replaced with one that does nothing. Later cancels rely on the
                        // isCancelling checks in the other callbacks.
                        processing.setOnCancel(NoOpAction.INSTANCE);
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        // Example: a swipe returns MSR, and the Single succeeds at once with the
                        // card data map. An inserted chip starts EMV, and success waits for
                        // onRequestOnlineProcess. Any other result maps through
                        // fromCheckCardResult to an error.
                        switch (checkCardResult) {
                            case MSR:
                                emitter.onSuccess(new TransactionOnlineResult("swipe", data).toMap());
                                break;
                            case INSERTED_CARD:
                                BBDeviceController.EmvOption emvOption = BBDeviceController.EmvOption.START;

                                Hashtable<String, Object> emvParams = new Hashtable<>();
                                emvParams.put("emvOption", emvOption);
                                // EMV starts with onlineProcessTimeout 120, the same value as the
                                // checkCardTimeout set below.
                                emvParams.put("onlineProcessTimeout", 120);
                                logDebug("[BBPOS] --> startEmv(" + emvParams + ")");
                                bbDeviceController.startEmv(emvParams);
                                break;
                            default:
                                emitter.onError(DeviceException.Companion.fromCheckCardResult(checkCardResult));
                                break;
                        }
                    }

                    @Override
                    public void onWaitingForCard(BBDeviceController.CheckCardMode checkCardMode) {
                        // A cancel already requested is sent to the reader at once. Otherwise a
                        // hook is registered so a later cancel calls cancelCheckCard, and the user
                        // is told to present a card.
                        if (processing.isCancelling()) {
                            logDebug("[BBPOS] --> cancelCheckCard()");
                            bbDeviceController.cancelCheckCard();
                        } else {
                            processing.setOnCancel(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                                @Override
                                public kotlin.Unit invoke() {
                                    logDebug("[BBPOS] --> cancelCheckCard()");
                                    bbDeviceController.cancelCheckCard();
                                    return kotlin.Unit.INSTANCE;
                                }
                            });
                            channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.PRESENT_CARD.name());
                        }
                    }

                    @Override
                    public void onBTDisconnected() {
                        // Losing the link at any step of the card read, including the EMV stage,
                        // ends it with NO_DEVICE; the other link-loss handlers below do the same.
                        logDebug("[BBPOS] <-- onBTDisconnected() [startEmv]");
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onAudioDeviceUnplugged() {
                        logDebug("[BBPOS] <-- onAudioDeviceUnplugged() [startEmv]");
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus) {
                        // Same battery rule as processEmvOnlineResult: LOW warns, and any other
                        // status aborts with BATTERY_CRITICALLY_LOW.
                        if (batteryStatus == BBDeviceController.BatteryStatus.LOW) {
                            channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.BATTERY_LOW.name());
                        } else {
                            emitter.onError(new DeviceException(DeviceErrorCode.BATTERY_CRITICALLY_LOW, null, null));
                        }
                    }

                    @Override
                    public void onNoAudioDeviceDetected() {
                        logDebug("[BBPOS] <-- onNoAudioDeviceDetected() [startEmv]");
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }
                });
                // Accepts either a swipe or a chip insertion; the reader's replies come back
                // through the delegate set above.
                Hashtable<String, Object> checkCardParams = new Hashtable<>();
                checkCardParams.put("checkCardMode", BBDeviceController.CheckCardMode.SWIPE_OR_INSERT);
                checkCardParams.put("checkCardTimeout", 120);
                logDebug("[BBPOS] --> checkCard(" + checkCardParams + ")");
                // Issued last, after the delegate is in place, so the first card callback is not
                // missed.
                bbDeviceController.checkCard(checkCardParams);
            }
        }));
    }

    @Override
    public Completable startOtaUpdate(final CreditCardDonglePlugin.Processing processing, final String version) {
        // Updates the reader firmware to the given version in two OTA
        // steps: setTargetVersionWithData, then startRemoteFirmwareUpdate on SUCCESS. It completes
        // on a successful update result and forwards progress as EVENT_OTA_PROGRESS. It does not
        // connect first.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) {
                // Device errors during either OTA step fail the update, provided the emitter is
                // not yet disposed.
                deviceListener.setDelegate(new DeviceListenerAdapter() {
                    @Override
                    public void onError(BBDeviceController.Error error, String str) {
                        emitErrorIfActive(emitter, DeviceException.Companion.fromBbError(error, str));
                    }
                });
                otaListener.setListener(new OtaListenerAdapter() {
                    @Override
                    public void onReturnSetTargetVersionResult(BBDeviceOTAController.OTAResult result, String message) {
                        // On SUCCESS the second step is sent from inside this callback, after its
                        // own busy wait. Any other result ends the update with the mapped OTA
                        // error and its message.
                        if (result == BBDeviceOTAController.OTAResult.SUCCESS) {
                            // Built from a copy of the shared defaults, so firmwareType and
                            // forceUpdate never enter the shared table used by later requests.
                            Hashtable<String, Object> params = new Hashtable<>();
                            params.putAll(DEFAULTS.getParams());
                            params.put("firmwareType", BBDeviceOTAController.FirmwareType.MAIN_PROCESSOR);
                            params.put("forceUpdate", 0);
                            logDebug("[BBPOS] --> startRemoteFirmwareUpdate(" + params + ")");
                            while (bbDeviceOTAController.getBBDeviceOTAControllerState() == BBDeviceOTAController.BBDeviceOTAControllerState.DEVICE_BUSY) {
                                logDebug("device busy, waiting...");
                                try {
                                    Thread.sleep(500L);
                                } catch (InterruptedException ignored) {
                                }
                            }
                            try {
                                // Thrown failures map as in the first step: no internet gives
                                // NO_CONNECTION, no reader gives NO_DEVICE, and anything else
                                // gives DEVICE_BUSY.
                                bbDeviceOTAController.startRemoteFirmwareUpdate(params);
                            } catch (NoInternetConnectionException e) {
                                emitErrorIfActive(emitter, new DeviceException(DeviceErrorCode.NO_CONNECTION, null, null));
                            } catch (BBDeviceNotConnectedException e2) {
                                emitErrorIfActive(emitter, new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                            } catch (Exception e3) {
                                emitErrorIfActive(emitter, new DeviceException(DeviceErrorCode.DEVICE_BUSY, null, null));
                            }
                        } else {
                            emitErrorIfActive(emitter, DeviceException.Companion.fromOtaResult(result, message));
                        }
                    }

                    @Override
                    public void onReturnRemoteFirmwareUpdateResult(BBDeviceOTAController.OTAResult result, String message) {
                        // Only this callback completes the stream; a successful first step alone
                        // does not finish the update.
                        if (result == BBDeviceOTAController.OTAResult.SUCCESS) {
                            emitter.onComplete();
                        } else {
                            emitErrorIfActive(emitter, DeviceException.Companion.fromOtaResult(result, message));
                        }
                    }

                    @Override
                    public void onReturnOTAProgress(double progress) {
                        // Progress goes to Flutter as the raw double, with no scaling.
                        channel.invokeMethod("EVENT_OTA_PROGRESS", progress);
                    }
                });
                // The first request carries a copy of the defaults plus the chosen version, and
                // applyToAll is sent as 0.
                Hashtable<String, Object> params = new Hashtable<>();
                params.putAll(DEFAULTS.getParams());
                params.put("firmwareVersion", version);
                params.put("applyToAll", 0);
                logDebug("[BBPOS] --> setTargetVersionWithData(" + params + ")");
                // Same 500 ms busy wait as getOtaVersions, on the subscribing thread, before the
                // OTA controller is called.
                while (bbDeviceOTAController.getBBDeviceOTAControllerState() == BBDeviceOTAController.BBDeviceOTAControllerState.DEVICE_BUSY) {
                    logDebug("device busy, waiting...");
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException ignored) {
                    }
                }
                try {
                    // Its result arrives in onReturnSetTargetVersionResult above, which starts the
                    // second step.
                    bbDeviceOTAController.setTargetVersionWithData(params);
                } catch (NoInternetConnectionException e) {
                    emitErrorIfActive(emitter, new DeviceException(DeviceErrorCode.NO_CONNECTION, null, null));
                } catch (BBDeviceNotConnectedException e2) {
                    emitErrorIfActive(emitter, new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                } catch (Exception e3) {
                    emitErrorIfActive(emitter, new DeviceException(DeviceErrorCode.DEVICE_BUSY, null, null));
                }
            }
        });
    }

    /**** HELPERS ****/

    // Gives access to the shared parameters sent with the OTA requests.
    public static final class Defaults {
        /**
         * Private, so DEFAULTS is the only instance.
         */
        private Defaults() {
        }

        public final Hashtable<String, Object> getParams() {
            // Returns the shared table itself, not a copy, so a caller that adds keys to it
            // changes every later request.
            return defaultParams;
        }
    }

    /**
     * Static entry point the OTA methods use to reach defaultParams.
     */
    public static final Defaults DEFAULTS;

    static {
        DEFAULTS = new Defaults();
        Hashtable<String, Object> _hashtable = new Hashtable<>();
        // These entries go with every target-version request and firmware update. listType
        // FIRMWARE makes the target list one of firmware versions, which getOtaVersions reads.
        _hashtable.putAll(kotlin.collections.MapsKt.hashMapOf(
                kotlin.TuplesKt.to("vendorID", "YOUR_VENDOR_ID"),
                kotlin.TuplesKt.to("vendorSecret", "YOUR_VENDOR_SECRET"),
                kotlin.TuplesKt.to("appID", "YOUR_APP_ID"),
                kotlin.TuplesKt.to("appSecret", "YOUR_APP_SECRET"),
                kotlin.TuplesKt.to("listType", BBDeviceOTAController.TargetVersionType.FIRMWARE)
        ));
        // The final static field is assigned once, after the table is filled.
        defaultParams = _hashtable;
    }
}
