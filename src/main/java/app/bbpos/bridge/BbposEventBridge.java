/*
 * Acts as the single listener for every callback of the card reader SDK controller and fans each
 * event out to the rest of the app. Each callback first sends a debug line to the Dart side over
 * the Flutter method channel. It then hands the event to at most one attached delegate, which
 * setDelegate admits only while no other delegate is attached. The audio plug and unplug events,
 * the Bluetooth connect and disconnect events, and some transaction results are also pushed onto
 * RxJava PublishSubjects, so code that subscribes through the getters can follow them without
 * becoming the delegate. The delegate reference and its attach trace are the only mutable state,
 * shared by setDelegate and every callback.
 */
package app.bbpos.bridge;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.CAPK;

import app.device.DeviceBusyException;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Receives all [BBDeviceControllerListener] events and sends them to the interested parties.
 */
public final class BbposEventBridge implements BBDeviceController.BBDeviceControllerListener {

    /**
     * Used only by log. Every callback sends its debug line through it as an EVENT_DEBUG_LOG call
     * before checking for a delegate, so events are logged even when nobody handles them.
     */
    private final MethodChannel channel;

    /**
     * Emits Boolean.TRUE on each onAudioDevicePlugged; the value carries no data and subscribers
     * only learn that the event happened. As a PublishSubject it delivers only to observers
     * subscribed at the moment of emission and keeps no backlog, so a late subscriber misses
     * earlier plugs.
     */
    private final PublishSubject<Object> audioPluggedSubject;
    /**
     * Same pattern as the plugged subject, fed with Boolean.TRUE by onAudioDeviceUnplugged before
     * the delegate is called.
     */
    private final PublishSubject<Object> audioUnpluggedSubject;
    /**
     * Fed with Boolean.TRUE by onBTDisconnected, before the delegate is told, so subscribers see
     * the disconnect even if the delegate throws.
     */
    private final PublishSubject<Object> btDisconnectedSubject;
    /**
     * Carries the connected BluetoothDevice itself. Unlike the other subjects it is fed after the
     * delegate has been called, so a delegate that throws prevents the emission.
     */
    private final PublishSubject<BluetoothDevice> btConnectedSubject;
    /**
     * Receives transaction results only while no delegate is attached. When a delegate exists,
     * onReturnTransactionResult sends the result there alone, so subscribers here see just the
     * results that no delegate took.
     */
    private final PublishSubject<BBDeviceController.TransactionResult> transactionResultSubject;

    /**
     * The one listener that receives forwarded callbacks; null means events reach only the log
     * and, for a few of them, the subjects. Each callback copies this field into a local before
     * testing it, so the null check and the call use the same reference even if setDelegate
     * changes the field in between.
     */
    private BBDeviceController.BBDeviceControllerListener delegate;
    // Stack trace of where the current delegate was attached, reported when a second one is attached
    private Throwable attachTrace;

    /**
     * All five subjects are created here and never replaced, so a subscription taken through a
     * getter stays attached for the bridge's lifetime. The channel is kept only for logging.
     */
    public BbposEventBridge(final MethodChannel channel) {
        this.channel = channel;
        this.audioPluggedSubject = PublishSubject.create();
        this.audioUnpluggedSubject = PublishSubject.create();
        this.btDisconnectedSubject = PublishSubject.create();
        this.btConnectedSubject = PublishSubject.create();
        this.transactionResultSubject = PublishSubject.create();
    }

    /**
     * Sends the text to the Dart side under the EVENT_DEBUG_LOG method name with no result
     * callback, so this class never learns whether the Dart side handled the message.
     */
    private final void log(final String s) {
        this.channel.invokeMethod("EVENT_DEBUG_LOG", s);
    }

    /**
     * The getters return the subjects themselves rather than a read-only Observable view, so
     * callers can subscribe and can also push values of their own into them.
     */
    public final PublishSubject<Object> getAudioPluggedSubject() {
        return this.audioPluggedSubject;
    }

    public final PublishSubject<Object> getAudioUnpluggedSubject() {
        return this.audioUnpluggedSubject;
    }

    /**
     * Emits the device passed to onBTConnected. By the time a subscriber sees it, the delegate has
     * already handled the connection.
     */
    public final PublishSubject<BluetoothDevice> getBtConnectedSubject() {
        return this.btConnectedSubject;
    }

    public final PublishSubject<Object> getBtDisconnectedSubject() {
        return this.btDisconnectedSubject;
    }

    /**
     * Subscribe before a transaction starts. Results arriving while no delegate is attached are
     * emitted once and are not replayed to later subscribers.
     */
    public final PublishSubject<BBDeviceController.TransactionResult> getTransactionResultSubject() {
        return this.transactionResultSubject;
    }

    /**
     * Attaches or detaches the single delegate. Passing null detaches, clears the stored trace and
     * never throws. Passing a listener while another is attached throws DeviceBusyException, built
     * from the trace recorded when the current holder attached, and leaves the holder in place.
     * Otherwise the listener is stored and a new Throwable captures the caller's stack. Example:
     * setDelegate(a) succeeds; setDelegate(b) throws with a's trace and a stays attached;
     * setDelegate(null) followed by setDelegate(b) succeeds.
     */
    public final void setDelegate(final BBDeviceController.BBDeviceControllerListener delegate) {
        if (delegate == null) {
            this.attachTrace = null;
        }
        // Only a non-null replacement conflicts. References are not compared, so attaching the
        // same listener a second time also throws.
        if (this.delegate != null && delegate != null) {
            throw new DeviceBusyException(this.attachTrace);
        }
        this.delegate = delegate;
        // The trace is taken only after the assignment succeeds, so its stack shows the call path
        // of the attach that now holds the bridge.
        if (delegate != null) {
            this.attachTrace = new Throwable();
        }
    }

    /**
     * Follows the plain pattern of most callbacks here: it logs the event with its arguments and
     * then forwards them unchanged to the delegate if one is attached. With no delegate the event
     * ends after the log line.
     */
    @Override
    public void onAudioAutoConfigCompleted(final boolean b, final String s) {
        this.log("[BBPOS] <-- onAudioAutoConfigCompleted(" + b + ", " + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAudioAutoConfigCompleted(b, s);
        }
    }

    /**
     * The error value reaches only the log and the delegate. The bridge takes no recovery step and
     * emits nothing on any subject.
     */
    @Override
    public void onAudioAutoConfigError(final BBDeviceController.AudioAutoConfigError audioAutoConfigError) {
        this.log("[BBPOS] <-- onAudioAutoConfigError(" + audioAutoConfigError + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAudioAutoConfigError(audioAutoConfigError);
        }
    }

    /**
     * Progress values are logged exactly as given, and each update makes its own channel call, so
     * frequent updates mean frequent log traffic to the Dart side.
     */
    @Override
    public void onAudioAutoConfigProgressUpdate(final double n) {
        this.log("[BBPOS] <-- onAudioAutoConfigProgressUpdate(" + n + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAudioAutoConfigProgressUpdate(n);
        }
    }

    /**
     * The subject fires before the delegate is consulted. Subscribers hear about the plug whether
     * or not a delegate is attached, and even if the delegate then throws.
     */
    @Override
    public void onAudioDevicePlugged() {
        this.log("[BBPOS] <-- onAudioDevicePlugged()");
        this.audioPluggedSubject.onNext(Boolean.TRUE);
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAudioDevicePlugged();
        }
    }

    /**
     * Mirrors onAudioDevicePlugged: subject first, then the delegate, so both paths see every
     * unplug.
     */
    @Override
    public void onAudioDeviceUnplugged() {
        this.log("[BBPOS] <-- onAudioDeviceUnplugged()");
        this.audioUnpluggedSubject.onNext(Boolean.TRUE);
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onAudioDeviceUnplugged();
        }
    }

    /**
     * The order differs from the other connection events: the delegate runs first and the device
     * is emitted afterwards. A subscriber reacting to the emission can therefore rely on the
     * delegate having already processed the connection.
     */
    @Override
    public void onBTConnected(final BluetoothDevice bluetoothDevice) {
        this.log("[BBPOS] <-- onBTConnected(" + bluetoothDevice + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBTConnected(bluetoothDevice);
        }
        this.btConnectedSubject.onNext(bluetoothDevice);
    }

    /**
     * The subject fires first, so code watching for disconnection is notified whether or not a
     * delegate holds the bridge at that moment.
     */
    @Override
    public void onBTDisconnected() {
        this.log("[BBPOS] <-- onBTDisconnected()");
        this.btDisconnectedSubject.onNext(Boolean.TRUE);
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBTDisconnected();
        }
    }

    /**
     * Pairing requests have no subject. Without a delegate nothing responds to them beyond the log
     * entry.
     */
    @Override
    public void onBTRequestPairing() {
        this.log("[BBPOS] <-- onBTRequestPairing()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBTRequestPairing();
        }
    }

    /**
     * The scan list is logged through its toString, and the same list reference is passed on, so
     * the delegate receives exactly what the controller supplied.
     */
    @Override
    public void onBTReturnScanResults(final List<BluetoothDevice> list) {
        this.log("[BBPOS] <-- onBTReturnScanResults(" + list + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBTReturnScanResults(list);
        }
    }

    /**
     * Scan completion reaches only the delegate. Code watching the subjects gets no signal that a
     * scan stopped.
     */
    @Override
    public void onBTScanStopped() {
        this.log("[BBPOS] <-- onBTScanStopped()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBTScanStopped();
        }
    }

    /**
     * A timed-out scan is also delegate-only. With no delegate attached, the timeout leaves
     * nothing behind except the log line.
     */
    @Override
    public void onBTScanTimeout() {
        this.log("[BBPOS] <-- onBTScanTimeout()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBTScanTimeout();
        }
    }

    /**
     * Barcode reader connection changes feed no subject, unlike the Bluetooth and audio connection
     * events.
     */
    @Override
    public void onBarcodeReaderConnected() {
        this.log("[BBPOS] <-- onBarcodeReaderConnected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBarcodeReaderConnected();
        }
    }

    @Override
    public void onBarcodeReaderDisconnected() {
        this.log("[BBPOS] <-- onBarcodeReaderDisconnected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBarcodeReaderDisconnected();
        }
    }

    /**
     * The battery status is forwarded as received; the bridge does not act on a low battery
     * itself.
     */
    @Override
    public void onBatteryLow(final BBDeviceController.BatteryStatus batteryStatus) {
        this.log("[BBPOS] <-- onBatteryLow(" + batteryStatus + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onBatteryLow(batteryStatus);
        }
    }

    @Override
    public void onDeviceDisplayingPrompt() {
        this.log("[BBPOS] <-- onDeviceDisplayingPrompt()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onDeviceDisplayingPrompt();
        }
    }

    /**
     * The flag is logged and forwarded without any interpretation here.
     */
    @Override
    public void onDeviceHere(final boolean b) {
        this.log("[BBPOS] <-- onDeviceHere(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onDeviceHere(b);
        }
    }

    @Override
    public void onDeviceReset() {
        this.log("[BBPOS] <-- onDeviceReset()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onDeviceReset();
        }
    }

    @Override
    public void onEnterStandbyMode() {
        this.log("[BBPOS] <-- onEnterStandbyMode()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onEnterStandbyMode();
        }
    }

    /**
     * Controller errors go only to the log and the delegate. The transaction subject emits nothing
     * for an error, so a subscriber waiting on that subject gets no notice from this path.
     */
    @Override
    public void onError(final BBDeviceController.Error error, final String s) {
        this.log("[BBPOS] <-- onError(" + error + ", " + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onError(error, s);
        }
    }

    @Override
    public void onNoAudioDeviceDetected() {
        this.log("[BBPOS] <-- onNoAudioDeviceDetected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onNoAudioDeviceDetected();
        }
    }

    @Override
    public void onPowerButtonPressed() {
        this.log("[BBPOS] <-- onPowerButtonPressed()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onPowerButtonPressed();
        }
    }

    @Override
    public void onPowerDown() {
        this.log("[BBPOS] <-- onPowerDown()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onPowerDown();
        }
    }

    @Override
    public void onPrintDataCancelled() {
        this.log("[BBPOS] <-- onPrintDataCancelled()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onPrintDataCancelled();
        }
    }

    @Override
    public void onPrintDataEnd() {
        this.log("[BBPOS] <-- onPrintDataEnd()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onPrintDataEnd();
        }
    }

    @Override
    public void onRequestClearDisplay() {
        this.log("[BBPOS] <-- onRequestClearDisplay()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestClearDisplay();
        }
    }

    /**
     * Only the event name is logged. The count n is forwarded to the delegate but does not appear
     * in the log line.
     */
    @Override
    public void onRequestDisplayAsterisk(final int n) {
        this.log("[BBPOS] <-- onRequestDisplayAsterisk()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestDisplayAsterisk(n);
        }
    }

    @Override
    public void onRequestDisplayLEDIndicator(final BBDeviceController.ContactlessStatus contactlessStatus) {
        this.log("[BBPOS] <-- onRequestDisplayLEDIndicator(" + contactlessStatus + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestDisplayLEDIndicator(contactlessStatus);
        }
    }

    @Override
    public void onRequestDisplayText(final BBDeviceController.DisplayText displayText) {
        this.log("[BBPOS] <-- onRequestDisplayText(" + displayText + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestDisplayText(displayText);
        }
    }

    @Override
    public void onRequestFinalConfirm() {
        this.log("[BBPOS] <-- onRequestFinalConfirm()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestFinalConfirm();
        }
    }

    @Override
    public void onRequestKeypadResponse() {
        this.log("[BBPOS] <-- onRequestKeypadResponse()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestKeypadResponse();
        }
    }

    /**
     * The string argument is forwarded to the delegate but left out of the log line, unlike most
     * callbacks, which log every argument.
     */
    @Override
    public void onRequestOnlineProcess(final String s) {
        this.log("[BBPOS] <-- onRequestOnlineProcess()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestOnlineProcess(s);
        }
    }

    @Override
    public void onRequestPinEntry(final BBDeviceController.PinEntrySource pinEntrySource) {
        this.log("[BBPOS] <-- onRequestPinEntry(" + pinEntrySource + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestPinEntry(pinEntrySource);
        }
    }

    /**
     * Both the integer and the flag appear in the log line, in argument order, before being
     * forwarded.
     */
    @Override
    public void onRequestPrintData(final int n, final boolean b) {
        this.log("[BBPOS] <-- onRequestPrintData(" + n + ", " + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestPrintData(n, b);
        }
    }

    @Override
    public void onRequestProduceAudioTone(final BBDeviceController.ContactlessStatusTone contactlessStatusTone) {
        this.log("[BBPOS] <-- onRequestProduceAudioTone(" + contactlessStatusTone + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestProduceAudioTone(contactlessStatusTone);
        }
    }

    /**
     * The candidate list is logged in full, and the same ArrayList is handed on. Only the delegate
     * can act on the choice; nothing here picks an entry.
     */
    @Override
    public void onRequestSelectApplication(final ArrayList<String> list) {
        this.log("[BBPOS] <-- onRequestSelectApplication(" + list + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestSelectApplication(list);
        }
    }

    @Override
    public void onRequestSetAmount() {
        this.log("[BBPOS] <-- onRequestSetAmount()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestSetAmount();
        }
    }

    @Override
    public void onRequestStartEmv() {
        this.log("[BBPOS] <-- onRequestStartEmv()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestStartEmv();
        }
    }

    @Override
    public void onRequestTerminalTime() {
        this.log("[BBPOS] <-- onRequestTerminalTime()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestTerminalTime();
        }
    }

    /**
     * Only the selection result is logged. The integer that comes with it reaches the delegate but
     * not the log.
     */
    @Override
    public void onReturnAccountSelectionResult(final BBDeviceController.AccountSelectionResult accountSelectionResult, final int n) {
        this.log("[BBPOS] <-- onReturnAccountSelectionResult(" + accountSelectionResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnAccountSelectionResult(accountSelectionResult, n);
        }
    }

    /**
     * The whole amount table is written to the log through its toString before the same table is
     * forwarded.
     */
    @Override
    public void onReturnAmount(final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnAmount(" + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnAmount(hashtable);
        }
    }

    @Override
    public void onReturnAmountConfirmResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnAmountConfirmResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnAmountConfirmResult(b);
        }
    }

    /**
     * Only the success flag is logged; the result table goes to the delegate without appearing in
     * the log.
     */
    @Override
    public void onReturnApduResult(final boolean b, final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnApduResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnApduResult(b, hashtable);
        }
    }

    @Override
    public void onReturnBarcode(final String s) {
        this.log("[BBPOS] <-- onReturnBarcode(" + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnBarcode(s);
        }
    }

    /**
     * The batch data string is forwarded but not included in the log line.
     */
    @Override
    public void onReturnBatchData(final String s) {
        this.log("[BBPOS] <-- onReturnBatchData()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnBatchData(s);
        }
    }

    @Override
    public void onReturnCAPKDetail(final CAPK capk) {
        this.log("[BBPOS] <-- onReturnCAPKDetail(" + capk + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnCAPKDetail(capk);
        }
    }

    @Override
    public void onReturnCAPKList(final List<CAPK> list) {
        this.log("[BBPOS] <-- onReturnCAPKList(" + list + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnCAPKList(list);
        }
    }

    @Override
    public void onReturnCAPKLocation(final String s) {
        this.log("[BBPOS] <-- onReturnCAPKLocation(" + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnCAPKLocation(s);
        }
    }

    @Override
    public void onReturnCancelCheckCardResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnCancelCheckCardResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnCancelCheckCardResult(b);
        }
    }

    /**
     * The check card result is logged but the accompanying table is not. The table is forwarded
     * intact to the delegate.
     */
    @Override
    public void onReturnCheckCardResult(final BBDeviceController.CheckCardResult checkCardResult, final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnCheckCardResult(" + checkCardResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnCheckCardResult(checkCardResult, hashtable);
        }
    }

    @Override
    public void onReturnControlLEDResult(final boolean b, final String s) {
        this.log("[BBPOS] <-- onReturnControlLEDResult(" + b + ", " + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnControlLEDResult(b, s);
        }
    }

    @Override
    public void onReturnDeviceInfo(final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnDeviceInfo(" + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnDeviceInfo(hashtable);
        }
    }

    @Override
    public void onReturnDisableAccountSelectionResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnDisableAccountSelectionResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnDisableAccountSelectionResult(b);
        }
    }

    @Override
    public void onReturnDisableInputAmountResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnDisableInputAmountResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnDisableInputAmountResult(b);
        }
    }

    @Override
    public void onReturnDisplayPromptResult(final BBDeviceController.DisplayPromptResult displayPromptResult) {
        this.log("[BBPOS] <-- onReturnDisplayPromptResult(" + displayPromptResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnDisplayPromptResult(displayPromptResult);
        }
    }

    /**
     * Only the flag is logged; the card data string reaches the delegate alone.
     */
    @Override
    public void onReturnEmvCardDataResult(final boolean b, final String s) {
        this.log("[BBPOS] <-- onReturnEmvCardDataResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEmvCardDataResult(b, s);
        }
    }

    /**
     * As with the card data result, the log shows the flag but not the string that is forwarded.
     */
    @Override
    public void onReturnEmvCardNumber(final boolean b, final String s) {
        this.log("[BBPOS] <-- onReturnEmvCardNumber(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEmvCardNumber(b, s);
        }
    }

    /**
     * The report string is forwarded without being logged; the log records only that the callback
     * fired.
     */
    @Override
    public void onReturnEmvReport(final String s) {
        this.log("[BBPOS] <-- onReturnEmvReport()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEmvReport(s);
        }
    }

    /**
     * The report table is likewise forwarded but kept out of the log line.
     */
    @Override
    public void onReturnEmvReportList(final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnEmvReportList()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEmvReportList(hashtable);
        }
    }

    @Override
    public void onReturnEnableAccountSelectionResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnEnableAccountSelectionResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEnableAccountSelectionResult(b);
        }
    }

    @Override
    public void onReturnEnableInputAmountResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnEnableInputAmountResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEnableInputAmountResult(b);
        }
    }

    /**
     * Only the success flag is logged; the result table is passed on without being written to the
     * log.
     */
    @Override
    public void onReturnEncryptDataResult(final boolean b, final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnEncryptDataResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEncryptDataResult(b, hashtable);
        }
    }

    /**
     * Same handling as the encrypt data result: the flag is logged and the table goes only to the
     * delegate.
     */
    @Override
    public void onReturnEncryptPinResult(final boolean b, final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnEncryptPinResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnEncryptPinResult(b, hashtable);
        }
    }

    @Override
    public void onReturnFunctionKey(final BBDeviceController.FunctionKey functionKey) {
        this.log("[BBPOS] <-- onReturnFunctionKey(" + functionKey + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnFunctionKey(functionKey);
        }
    }

    /**
     * The log line holds the flag alone, and the table is forwarded untouched.
     */
    @Override
    public void onReturnInjectSessionKeyResult(final boolean b, final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnInjectSessionKeyResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnInjectSessionKeyResult(b, hashtable);
        }
    }

    @Override
    public void onReturnNfcDataExchangeResult(final boolean b, final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnNfcDataExchangeResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnNfcDataExchangeResult(b, hashtable);
        }
    }

    /**
     * The detection result is logged, while the accompanying table reaches only the delegate.
     */
    @Override
    public void onReturnNfcDetectCardResult(final BBDeviceController.NfcDetectCardResult nfcDetectCardResult, final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnNfcDetectCardResult(" + nfcDetectCardResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnNfcDetectCardResult(nfcDetectCardResult, hashtable);
        }
    }

    @Override
    public void onReturnPhoneNumber(final BBDeviceController.PhoneEntryResult phoneEntryResult, final String s) {
        this.log("[BBPOS] <-- onReturnPhoneNumber(" + phoneEntryResult + ", " + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnPhoneNumber(phoneEntryResult, s);
        }
    }

    /**
     * The entry result is logged, but its table is forwarded without appearing in the log.
     */
    @Override
    public void onReturnPinEntryResult(final BBDeviceController.PinEntryResult pinEntryResult, final Hashtable<String, String> hashtable) {
        this.log("[BBPOS] <-- onReturnPinEntryResult(" + pinEntryResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnPinEntryResult(pinEntryResult, hashtable);
        }
    }

    @Override
    public void onReturnPowerOffIccResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnPowerOffIccResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnPowerOffIccResult(b);
        }
    }

    /**
     * All four values appear in the log line in argument order, then go to the delegate unchanged.
     */
    @Override
    public void onReturnPowerOnIccResult(final boolean b, final String s, final String s2, final int n) {
        this.log("[BBPOS] <-- onReturnPowerOnIccResult(" + b + ", " + s + ", " + s2 + ", " + n + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnPowerOnIccResult(b, s, s2, n);
        }
    }

    @Override
    public void onReturnPrintResult(final BBDeviceController.PrintResult printResult) {
        this.log("[BBPOS] <-- onReturnPrintResult(" + printResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnPrintResult(printResult);
        }
    }

    /**
     * The AID table is written to the log in full through its toString.
     */
    @Override
    public void onReturnReadAIDResult(final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnReadAIDResult(" + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnReadAIDResult(hashtable);
        }
    }

    @Override
    public void onReturnReadGprsSettingsResult(final boolean b, final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnReadGprsSettingsResult(" + b + ", " + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnReadGprsSettingsResult(b, hashtable);
        }
    }

    @Override
    public void onReturnReadTerminalSettingResult(final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnReadTerminalSettingResult(" + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnReadTerminalSettingResult(hashtable);
        }
    }

    @Override
    public void onReturnReadWiFiSettingsResult(final boolean b, final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnReadWiFiSettingsResult(" + b + ", " + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnReadWiFiSettingsResult(b, hashtable);
        }
    }

    @Override
    public void onReturnRemoveCAPKResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnRemoveCAPKResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnRemoveCAPKResult(b);
        }
    }

    /**
     * The reversal data string is forwarded but not logged.
     */
    @Override
    public void onReturnReversalData(final String s) {
        this.log("[BBPOS] <-- onReturnReversalData()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnReversalData(s);
        }
    }

    @Override
    public void onReturnSetPinPadButtonsResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnSetPinPadButtonsResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnSetPinPadButtonsResult(b);
        }
    }

    /**
     * Unlike the other subject-fed callbacks, this one chooses a single target. With no delegate,
     * the result is emitted on the transaction subject and the method returns; with a delegate
     * attached, only the delegate receives it. Example: while a delegate holds the bridge the
     * subject stays silent; after setDelegate(null), the next result is emitted on the subject.
     */
    @Override
    public void onReturnTransactionResult(final BBDeviceController.TransactionResult transactionResult) {
        this.log("[BBPOS] <-- onReturnTransactionResult(" + transactionResult + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate == null) {
            // The early return keeps a result from reaching both the subject and a delegate.
            this.transactionResultSubject.onNext(transactionResult);
            return;
        }
        if (delegate != null) {
            delegate.onReturnTransactionResult(transactionResult);
        }
    }

    /**
     * The per-entry status table is logged in full and forwarded as the same Hashtable.
     */
    @Override
    public void onReturnUpdateAIDResult(final Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {
        this.log("[BBPOS] <-- onReturnUpdateAIDResult(" + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnUpdateAIDResult(hashtable);
        }
    }

    @Override
    public void onReturnUpdateCAPKResult(final boolean b) {
        this.log("[BBPOS] <-- onReturnUpdateCAPKResult(" + b + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnUpdateCAPKResult(b);
        }
    }

    @Override
    public void onReturnUpdateGprsSettingsResult(final boolean b, final Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {
        this.log("[BBPOS] <-- onReturnUpdateGprsSettingsResult(" + b + ", " + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnUpdateGprsSettingsResult(b, hashtable);
        }
    }

    @Override
    public void onReturnUpdateTerminalSettingResult(final BBDeviceController.TerminalSettingStatus terminalSettingStatus) {
        this.log("[BBPOS] <-- onReturnUpdateTerminalSettingResult(" + terminalSettingStatus + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnUpdateTerminalSettingResult(terminalSettingStatus);
        }
    }

    @Override
    public void onReturnUpdateWiFiSettingsResult(final boolean b, final Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {
        this.log("[BBPOS] <-- onReturnUpdateWiFiSettingsResult(" + b + ", " + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnUpdateWiFiSettingsResult(b, hashtable);
        }
    }

    @Override
    public void onReturnVasResult(final BBDeviceController.VASResult vasResult, final Hashtable<String, Object> hashtable) {
        this.log("[BBPOS] <-- onReturnVasResult(" + vasResult + ", " + hashtable + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onReturnVasResult(vasResult, hashtable);
        }
    }

    @Override
    public void onSerialConnected() {
        this.log("[BBPOS] <-- onSerialConnected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onSerialConnected();
        }
    }

    @Override
    public void onSerialDisconnected() {
        this.log("[BBPOS] <-- onSerialDisconnected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onSerialDisconnected();
        }
    }

    /**
     * Session errors go only to the log and the delegate, with no subject emission.
     */
    @Override
    public void onSessionError(final BBDeviceController.SessionError sessionError, final String s) {
        this.log("[BBPOS] <-- onSessionError(" + sessionError + ", " + s + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onSessionError(sessionError, s);
        }
    }

    /**
     * Session start is delegate-only; nothing in the bridge records that a session exists.
     */
    @Override
    public void onSessionInitialized() {
        this.log("[BBPOS] <-- onSessionInitialized()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onSessionInitialized();
        }
    }

    /**
     * USB connection events have no subject, so only the delegate learns of them.
     */
    @Override
    public void onUsbConnected() {
        this.log("[BBPOS] <-- onUsbConnected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onUsbConnected();
        }
    }

    @Override
    public void onUsbDisconnected() {
        this.log("[BBPOS] <-- onUsbDisconnected()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onUsbDisconnected();
        }
    }

    /**
     * The card mode is logged and forwarded; the bridge does not track whether it is waiting for a
     * card.
     */
    @Override
    public void onWaitingForCard(final BBDeviceController.CheckCardMode checkCardMode) {
        this.log("[BBPOS] <-- onWaitingForCard(" + checkCardMode + ')');
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onWaitingForCard(checkCardMode);
        }
    }

    /**
     * The last callback, with the same log-then-forward pattern and no subject.
     */
    @Override
    public void onWaitingReprintOrPrintNext() {
        this.log("[BBPOS] <-- onWaitingReprintOrPrintNext()");
        final BBDeviceController.BBDeviceControllerListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onWaitingReprintOrPrintNext();
        }
    }
}
