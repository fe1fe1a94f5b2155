/*
 * Drives a Bluetooth card reader through QPOSService and exposes each step as an RxJava
 * Completable or Single for a Flutter MethodChannel. Each operation installs a fresh
 * QposServiceAdapter through setDelegate on the shared QposEventBridge and then issues one service
 * command; that adapter's callbacks finish the operation's emitter. A payment runs as connect,
 * then sendAmount, which may pause in selectEmvApp while the user picks an application, then
 * processEmvOnlineResult with the host response. The fields remoteDevice, iccData, batchData and
 * reversalData carry state between these calls. Progress, debug and connection events are pushed
 * to Flutter by method name.
 */
package app.qpos.bridge;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import dongle.plugin.CurrencyCode;
import app.device.CancelException;
import app.device.TransactionOnlineResult;
import app.device.DeviceErrorCode;
import app.device.DeviceException;
import app.device.DeviceOperations;
import app.device.DisplayMessage;
import app.device.DongleInfo;
import app.device.PosEnumSwitchMaps;
import app.bbpos.bridge.TimestampFormats;
import app.card.dongle.device.tlv.TlvParser;
import app.card.dongle.device.tlv.TlvTag;
import dongle.plugin.CreditCardDonglePlugin.Processing;

import com.dspread.xpos.QPOSService;

import io.flutter.plugin.common.MethodChannel;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Each override returns a cold Rx source whose device work starts only on subscription. sendAmount
 * is the one exception: it clears its stored transaction data as soon as it is called.
 */
public final class QposChannelHandler
extends DeviceOperations {
    /**
     * Carries connection and progress events and, through logDebug, every debug line. Each
     * invokeMethod call here is fire-and-forget, with no result handler.
     */
    private final MethodChannel channel;
    /**
     * Registered with the service in the constructor. Operations swap its delegate to route
     * callbacks, and close sets the delegate to null.
     */
    private final QposEventBridge listener;
    private final QPOSService qposService;
    /**
     * The device from the latest connect call. connectIfNeeded reconnects to it when no reader is
     * present, so an earlier connect must have set it.
     */
    private BluetoothDevice remoteDevice;
    /**
     * batchData and reversalData are cleared by sendAmount and filled only by
     * processEmvOnlineResult's callbacks. They are then handed to fromQposTransactionResult when a
     * result is not a success.
     */
    private String batchData;
    /**
     * TLV text from onEmvICCExceptionData during sendAmount. getPinBlockedError reads it to turn a
     * failed transaction result into PIN_BLOCKED.
     */
    private String iccData;
    private String reversalData;

    public QposChannelHandler(Context context, MethodChannel methodChannel, QposEventBridge qposEventBridge, QPOSService qposService) {
        this.channel = methodChannel;
        this.listener = qposEventBridge;
        this.qposService = qposService;
        // Connection and disconnection are forwarded to Flutter for the handler's whole life,
        // whatever delegate is currently set.
        qposEventBridge.getConnectedSubject().subscribe(new Consumer<Object>() {

            @Override
            public final void accept(Object event) {
                QposChannelHandler.this.channel.invokeMethod("EVENT_BT_CONNECTED", null);
            }
        });
        qposEventBridge.getDisconnectedSubject().subscribe(new Consumer<Object>() {

            @Override
            public final void accept(Object event) {
                QposChannelHandler.this.channel.invokeMethod("EVENT_BT_DISCONNECTED", null);
            }
        });
        // The context is set before the listener is attached. Every later command relies on this
        // listener receiving the service callbacks.
        this.logDebug("[QPOS] --> setConext()");
        qposService.setConext(context);
        this.logDebug("[QPOS] --> initListener()");
        qposService.initListener(qposEventBridge);
    }

    public QposChannelHandler(Context context, MethodChannel methodChannel) {
        // Builds its own bridge on the same channel and takes the Bluetooth-mode service from
        // QPOSService.getInstance.
        this(context, methodChannel, new QposEventBridge(methodChannel), QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH));
    }

    /**
     * These static accessors let QposInfoSingle, a separate class, reach the private listener,
     * service and logDebug.
     */
    public static final QposEventBridge getListener(QposChannelHandler handler) {
        return handler.listener;
    }

    public static final QPOSService getQposService(QposChannelHandler handler) {
        return handler.qposService;
    }

    public static final void sendDebugLog(QposChannelHandler handler, String message) {
        handler.logDebug(message);
    }

    /**
     * Deferred so that isQposPresent is checked when the chain is subscribed, not when it is
     * built. A present reader skips straight on. Otherwise connect is re-run against remoteDevice
     * with the same Processing, so a cancel still applies.
     */
    private final Completable connectIfNeeded(final Processing processing) {
        return Completable.defer(new Callable<CompletableSource>() {

            @Override
            public final CompletableSource call() {
                if (QposChannelHandler.this.qposService.isQposPresent()) {
                    return Completable.complete();
                } else {
                    return QposChannelHandler.this.connect(QposChannelHandler.this.remoteDevice, processing);
                }
            }
        });
    }

    /**
     * Connects first if needed, then runs QposInfoSingle. withPosId selects the longer request
     * chain that also asks for the reader ID and KSN.
     */
    private final Single<DongleInfo> getDeviceInfo(boolean withPosId, Processing processing) {
        return this.connectIfNeeded(processing).andThen(Single.create(new QposInfoSingle<Processing>(this, processing, withPosId)));
    }

    /**
     * Returns null when no ICC data was received, when tag 95 is absent, or when the masked bit is
     * clear. Example: a value of 0000200000 parses to 0x200000, the AND is non-zero, and the
     * result is PIN_BLOCKED. A value of 0000000000 gives null.
     */
    private final DeviceException getPinBlockedError() {
        String iccData = this.iccData;
        if (iccData == null) {
            return null;
        }
        TlvTag tvr = TlvParser.findTag(TlvParser.parse(iccData), "95");
        if (tvr != null) {
            String value = tvr.value;
            // TVR flag "PIN try limit exceeded"
            if ((Long.parseLong(value, 16) & 0x200000L) != 0) {
                // A tag value that is not hex makes Long.parseLong throw
                // NumberFormatException.
                return new DeviceException(DeviceErrorCode.PIN_BLOCKED, null, null);
            }
        }
        return null;
    }

    /**
     * Debug lines go to Flutter as EVENT_DEBUG_LOG, not to logcat.
     */
    private final void logDebug(String message) {
        this.channel.invokeMethod("EVENT_DEBUG_LOG", message);
    }

    @Override
    public void close() {
        // Once the delegate is dropped, a pending operation's emitter gets no further device
        // callbacks.
        this.listener.setDelegate(null);
    }

    @Override
    public Completable connect(final BluetoothDevice bluetoothDevice, final Processing processing) {
        // Completes on onRequestQposConnected. It fails on a bond failure, on no reader found, or
        // on a service error. If a cancel was requested, both the connected callback and the error
        // callback end in CancelException instead.
        return Completable.create(new CompletableOnSubscribe(){

            @Override
            public final void subscribe(final CompletableEmitter emitter) {
                // Stored before the connection succeeds, so even a failed attempt changes the
                // device that connectIfNeeded uses next.
                QposChannelHandler.this.remoteDevice = bluetoothDevice;
                QposChannelHandler.this.listener.setDelegate(new QposServiceAdapter(){

                    @Override
                    public void onBluetoothBondFailed() {
                        emitter.onError(new DeviceException(DeviceErrorCode.BLUETOOTH_CONNECTION_FAILED, null, null));
                    }

                    @Override
                    public void onError(QPOSService.Error error) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        emitter.onError(DeviceException.Companion.fromQposError(error));
                    }

                    @Override
                    public void onRequestNoQposDetected() {
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onRequestQposConnected() {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        emitter.onComplete();
                    }
                });
                QposChannelHandler.this.logDebug("[QPOS] --> connectBT(" + bluetoothDevice.getAddress() + ")");
                QposChannelHandler.this.qposService.connectBT(bluetoothDevice.getAddress());
            }
        });
    }

    @Override
    public Completable disconnect(final Processing processing) {
        // Completes when the service reports the disconnection. This delegate handles only onError
        // and onRequestQposDisconnected, so only those two callbacks can end this Completable.
        return Completable.create(new CompletableOnSubscribe(){

            @Override
            public final void subscribe(final CompletableEmitter emitter) {
                QposChannelHandler.this.listener.setDelegate(new QposServiceAdapter(){

                    @Override
                    public void onError(QPOSService.Error error) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        emitter.onError(DeviceException.Companion.fromQposError(error));
                    }

                    @Override
                    public void onRequestQposDisconnected() {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        emitter.onComplete();
                    }
                });
                QposChannelHandler.this.logDebug("[QPOS] --> disconnectBT()");
                QposChannelHandler.this.qposService.disconnectBT();
            }
        });
    }

    /**
     * No OTA versions are listed for this device, so the result is always an empty list.
     */
    @Override
    public Single<List<String>> getOtaVersions(Processing processing) {
        return Single.create(EmptyListSingle.INSTANCE);
    }

    @Override
    public Single<Object> sendAmount(final Processing processing, final double amount) {
        // Reset when sendAmount is called, before subscription, so ICC, batch or reversal data
        // from an earlier transaction are not reported for this one.
        this.iccData = null;
        this.batchData = null;
        this.reversalData = null;
        // Succeeds with one of two values. Swipe and contactless reads give a map from
        // TransactionOnlineResult.toMap. Chip cards give the online-process String. Every
        // transaction-result callback, and every other non-success path, ends in an error.
        return Single.create(new SingleOnSubscribe<Object>(){

            @Override
            public final void subscribe(final SingleEmitter<Object> emitter) {
                QposChannelHandler.this.listener.setDelegate(new QposServiceAdapter(){

                    @Override
                    public void onDoTradeResult(QPOSService.DoTradeResult result, Hashtable<String, String> hashtable) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        // Cases are PosEnumSwitchMaps indices, not raw ordinals. Index 1 finishes
                        // a swipe, and 2 starts the chip flow, whose success later comes through
                        // onRequestOnlineProcess. Indices 8 and 9 finish a contactless read, and
                        // 10 is a decline. Any other index fails through fromDoTradeResult.
                        switch (PosEnumSwitchMaps.QPOS_DO_TRADE_RESULT_CASES[result.ordinal()]) {
                            case 1: {
                                emitter.onSuccess(new TransactionOnlineResult("swipe", hashtable).toMap());
                                break;
                            }
                            case 2: {
                                // Nothing is emitted here. The Single stays open until the EMV
                                // callbacks below end it.
                                QPOSService.EmvOption option = QPOSService.EmvOption.START;
                                QposChannelHandler.this.logDebug("[QPOS] --> doEmvApp(" + option + ")");
                                QposChannelHandler.this.qposService.doEmvApp(option);
                                break;
                            }
                            case 8: {
                                // The service's result table is changed in place: nfcType records
                                // online or offline, and the tlv from getNFCBatchData is added
                                // only when present.
                                hashtable.put("nfcType", "online");
                                Hashtable<String, String> nfcBatchData = QposChannelHandler.this.qposService.getNFCBatchData();
                                String tlv = nfcBatchData != null ? nfcBatchData.get("tlv") : null;
                                if (tlv != null) {
                                    hashtable.put("tlv", tlv);
                                }
                                emitter.onSuccess(new TransactionOnlineResult("nfc", hashtable).toMap());
                                break;
                            }
                            case 9: {
                                hashtable.put("nfcType", "offline");
                                Hashtable<String, String> nfcBatchData = QposChannelHandler.this.qposService.getNFCBatchData();
                                String tlv = nfcBatchData != null ? nfcBatchData.get("tlv") : null;
                                if (tlv != null) {
                                    hashtable.put("tlv", tlv);
                                }
                                emitter.onSuccess(new TransactionOnlineResult("nfc", hashtable).toMap());
                                break;
                            }
                            case 10: {
                                emitter.onError(new DeviceException(DeviceErrorCode.DECLINED, null, null));
                                break;
                            }
                            default: {
                                emitter.onError(DeviceException.Companion.fromDoTradeResult(result));
                                break;
                            }
                        }
                        // Logged for every result that gets past the cancel check above.
                        Log.i("CreditCardDonglePlugin", result.name());
                    }

                    @Override
                    public void onEmvICCExceptionData(String data) {
                        // Only stored here. It is consulted when a transaction result arrives,
                        // through getPinBlockedError.
                        QposChannelHandler.this.iccData = data;
                    }

                    @Override
                    public void onError(QPOSService.Error error) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        emitter.onError(DeviceException.Companion.fromQposError(error));
                    }

                    @Override
                    public void onRequestDisplay(QPOSService.Display display) {
                        // Flutter receives the DisplayMessage name mapped from the service's
                        // display value.
                        QposChannelHandler.this.channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.Companion.fromDisplay(display).name());
                    }

                    @Override
                    public void onRequestNoQposDetected() {
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onRequestOnlineProcess(String data) {
                        // 9F17: remaining PIN tries
                        String pinTryCounter = (String) QposChannelHandler.this.qposService.getICCTag(0, 1, "9F17").get("tlv");
                        // Only the last two characters are parsed, and as decimal. A tlv ending in
                        // 00 gives 0 and fails with PIN_BLOCKED. One ending in 03 gives 3 and
                        // carries on. One ending in 0A gives null and is not treated as blocked.
                        if (pinTryCounter != null && !kotlin.text.StringsKt.isBlank(pinTryCounter)) {
                            Integer remainingTries = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.takeLast(pinTryCounter, 2));
                            if (remainingTries != null && remainingTries.intValue() <= 0) {
                                emitter.onError(new DeviceException(DeviceErrorCode.PIN_BLOCKED, null, null));
                                return;
                            }
                        }
                        // The PIN check comes first, so a blocked card reports PIN_BLOCKED even
                        // while a cancel is pending.
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        // The raw online-process data is the success value. The caller sends it to
                        // the host and passes the response back through processEmvOnlineResult.
                        emitter.onSuccess(data);
                    }

                    @Override
                    public void onRequestQposDisconnected() {
                        // A disconnect mid-transaction is reported as NO_DEVICE, the same as no
                        // reader found.
                        emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
                    }

                    @Override
                    public void onRequestSelectEmvApp(ArrayList<String> apps) {
                        // While cancelling, the pending application choice is cancelled on the
                        // reader before the Single fails.
                        if (processing.isCancelling()) {
                            QposChannelHandler.this.logDebug("[QPOS] --> cancelSelectEmvApp()");
                            QposChannelHandler.this.qposService.cancelSelectEmvApp();
                            emitter.onError(new CancelException());
                            return;
                        }
                        // A single application is selected at once. With several, or none, the
                        // list goes to Flutter as EVENT_EMV_CHOOSE_APP and the choice comes back
                        // through selectEmvApp(appIndex).
                        if (apps.size() == 1) {
                            QposChannelHandler.this.qposService.selectEmvApp(0);
                        } else {
                            QposChannelHandler.this.channel.invokeMethod("EVENT_EMV_CHOOSE_APP", apps);
                        }
                    }

                    @Override
                    public void onRequestSetAmount() {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        // From here a cancel calls cancelSetAmount on the reader.
                        // onRequestWaitingUser sets its own hook, so which hook runs depends on
                        // how far the transaction has got.
                        processing.setOnCancel(() -> {
                            QposChannelHandler.this.logDebug("[QPOS] --> cancelSetAmount()");
                            QposChannelHandler.this.qposService.cancelSetAmount();
                            return Unit.INSTANCE;
                        });
                        // The amount goes to the reader as whole cents: amount * 100 is rounded to
                        // a long and printed without decimals. So 12.5 becomes 1250 and 7 becomes
                        // 700.
                        String amountInCents = String.format("%.0f", (double) kotlin.math.MathKt.roundToLong(amount * 100));
                        // Currency is fixed to MXN and the type to GOODS, whatever the caller
                        // passes; only the amount varies per call.
                        CurrencyCode currency = CurrencyCode.MXN;
                        String currencyCode = currency.getCode();
                        QPOSService.TransactionType type = QPOSService.TransactionType.GOODS;
                        QposChannelHandler.this.logDebug("[QPOS] --> setAmount(" + amountInCents + ", \"\", " + currencyCode + ", " + type + ")");
                        QposChannelHandler.this.qposService.setAmount(amountInCents, "", currency.getCode(), type);
                    }

                    @Override
                    public void onRequestTime() {
                        // The time is formatted twice, for the log and for sendTime, from separate
                        // Calendar instances. The logged time can therefore differ slightly from
                        // the one sent.
                        TimestampFormats formats = TimestampFormats.INSTANCE;
                        SimpleDateFormat format = formats.getLongFormat();
                        Calendar now = Calendar.getInstance();
                        QposChannelHandler.this.logDebug("[QPOS] --> sendTime(" + format.format(now.getTime()) + ")");
                        QPOSService service = QposChannelHandler.this.qposService;
                        SimpleDateFormat sendFormat = formats.getLongFormat();
                        Calendar sendTime = Calendar.getInstance();
                        service.sendTime(sendFormat.format(sendTime.getTime()));
                    }

                    @Override
                    public void onRequestTransactionResult(QPOSService.TransactionResult transactionResult) {
                        // In sendAmount every result fails the Single. Index 1 maps to an UNKNOWN
                        // error, 2 and 3 to TRANSACTION_RESULT_FAILED, and the rest go through
                        // fromQposTransactionResult. Except for index 1, a PIN_BLOCKED found in
                        // the stored ICC data takes precedence.
                        switch (PosEnumSwitchMaps.QPOS_TRANSACTION_RESULT_CASES[transactionResult.ordinal()]) {
                            case 1: {
                                emitter.onError(DeviceException.Companion.fromQposError(QPOSService.Error.UNKNOWN));
                                break;
                            }
                            case 2: 
                            case 3: {
                                DeviceException pinBlocked = QposChannelHandler.this.getPinBlockedError();
                                if (pinBlocked == null) {
                                    emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_FAILED, null, null));
                                    return;
                                }
                                emitter.onError(pinBlocked);
                                break;
                            }
                            default: {
                                DeviceException pinBlocked = QposChannelHandler.this.getPinBlockedError();
                                if (pinBlocked == null) {
                                    // batchData and reversalData are set only by processEmvOnlineResult's
                                    // delegate, so during this read they are still null from the
                                    // reset.
                                    emitter.onError(DeviceException.Companion.fromQposTransactionResult(transactionResult, QposChannelHandler.this.batchData, QposChannelHandler.this.reversalData));
                                    return;
                                }
                                emitter.onError(pinBlocked);
                            }
                        }
                    }

                    @Override
                    public void onRequestWaitingUser() {
                        DisplayMessage progress;
                        // If a cancel is already pending, the Single fails and Flutter is shown
                        // CANCELLED. Otherwise the cancel hook becomes resetQPOS plus a CANCELLED
                        // event, and Flutter is shown PRESENT_CARD.
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            progress = DisplayMessage.CANCELLED;
                        } else {
                            processing.setOnCancel(() -> {
                                QposChannelHandler.this.logDebug("[QPOS] --> resetQPOS()");
                                QposChannelHandler.this.qposService.resetQPOS();
                                QposChannelHandler.this.channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.CANCELLED.name());
                                return Unit.INSTANCE;
                            });
                            progress = DisplayMessage.PRESENT_CARD;
                        }
                        QposChannelHandler.this.channel.invokeMethod("EVENT_EMV_PROGRESS", progress.name());
                    }
                });
                // Tap is only offered for amounts up to 400
                if (amount > 400) {
                    // At the boundary, 400.00 still allows tap, while 400.01 allows only swipe or
                    // insert.
                    QposChannelHandler.this.qposService.setCardTradeMode(QPOSService.CardTradeMode.SWIPE_INSERT_CARD);
                } else {
                    QposChannelHandler.this.qposService.setCardTradeMode(QPOSService.CardTradeMode.SWIPE_TAP_INSERT_CARD);
                }
                // The delegate and the trade mode are both set before doCheckCard, so they are in
                // place before the reader starts reporting the card.
                QposChannelHandler.this.logDebug("[QPOS] --> doCheckCard()");
                QposChannelHandler.this.qposService.doCheckCard();
            }
        });
    }

    @Override
    public Completable processEmvOnlineResult(final Processing processing, final String onlineResponse) {
        // Sends the host response and completes only on transaction result index 1. Batch and
        // reversal data are stored as they arrive and attached to the error for other results.
        // Data arriving after the result callback is therefore not included.
        return Completable.create(new CompletableOnSubscribe(){

            @Override
            public final void subscribe(final CompletableEmitter emitter) {
                QposChannelHandler.this.listener.setDelegate(new QposServiceAdapter(){

                    @Override
                    public void onError(QPOSService.Error error) {
                        if (processing.isCancelling()) {
                            emitter.onError(new CancelException());
                            return;
                        }
                        emitter.onError(DeviceException.Companion.fromQposError(error));
                    }

                    @Override
                    public void onRequestBatchData(String data) {
                        QposChannelHandler.this.logDebug("[QPOS] <-- onReturnBatchData(" + data + ") [processEmvOnlineResult]");
                        QposChannelHandler.this.batchData = data;
                    }

                    @Override
                    public void onRequestDisplay(QPOSService.Display display) {
                        Log.i("CreditCardDonglePlugin", display.name());
                        QposChannelHandler.this.channel.invokeMethod("EVENT_EMV_PROGRESS", DisplayMessage.Companion.fromDisplay(display).name());
                    }

                    @Override
                    public void onRequestNoQposDetected() {
                        // Losing the reader at this stage yields TRANSACTION_RESULT_NO_DEVICE
                        // rather than NO_DEVICE. Callers can thus tell a loss after the online
                        // step from one before it.
                        emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_NO_DEVICE, null, null));
                    }

                    @Override
                    public void onRequestQposDisconnected() {
                        emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_NO_DEVICE, null, null));
                    }

                    @Override
                    public void onRequestTransactionResult(QPOSService.TransactionResult transactionResult) {
                        // Here index 1 completes, whereas in sendAmount the same index is an
                        // UNKNOWN error. Indices 2 and 3 fail without the PIN-blocked check that
                        // sendAmount makes.
                        switch (PosEnumSwitchMaps.QPOS_TRANSACTION_RESULT_CASES[transactionResult.ordinal()]) {
                            default: {
                                emitter.onError(DeviceException.Companion.fromQposTransactionResult(transactionResult, QposChannelHandler.this.batchData, QposChannelHandler.this.reversalData));
                                break;
                            }
                            case 2: 
                            case 3: {
                                emitter.onError(new DeviceException(DeviceErrorCode.TRANSACTION_RESULT_FAILED, null, null));
                                break;
                            }
                            case 1: {
                                emitter.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onReturnReversalData(String data) {
                        QposChannelHandler.this.logDebug("[QPOS] <-- onReturnReversalData(" + data + ") [processEmvOnlineResult]");
                        QposChannelHandler.this.reversalData = data;
                    }
                });
                QposChannelHandler.this.logDebug("[QPOS] --> sendOnlineProcessResult(" + onlineResponse + ")");
                QposChannelHandler.this.qposService.sendOnlineProcessResult(onlineResponse);
            }
        });
    }

    @Override
    public Single<String> readBatteryLevel(Processing processing) {
        // Skips the ID and KSN requests and keeps only the battery level, through
        // BatteryLevelMapper.
        return this.getDeviceInfo(false, processing).map(BatteryLevelMapper.INSTANCE);
    }

    @Override
    public Single<DongleInfo> readInfo(Processing processing) {
        // Takes the full chain, so the result also carries the reader ID and the KSN.
        return this.getDeviceInfo(true, processing);
    }

    @Override
    public Completable selectEmvApp(final int appIndex) {
        // Forwards the index and completes at once, without waiting for any callback. The delegate
        // is left alone, so the open sendAmount Single keeps receiving the rest of the
        // transaction.
        return Completable.create(new CompletableOnSubscribe(){

            @Override
            public final void subscribe(CompletableEmitter emitter) {
                QposChannelHandler.this.logDebug("[QPOS] --> selectEmvApp(" + appIndex + ")");
                QposChannelHandler.this.qposService.selectEmvApp(appIndex);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Completable startOtaUpdate(Processing processing, String version) {
        return Completable.defer(CompleteCallable.INSTANCE);
    }

}
