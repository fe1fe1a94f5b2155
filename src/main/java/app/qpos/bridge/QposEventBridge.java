/*
 * Receives QPOSService listener callbacks, writes a one-line trace of each to the Flutter side
 * over a MethodChannel, then passes the same arguments to whichever listener is active. The active
 * listener is the delegate installed through setDelegate or, while none is attached, a
 * NoOpListener created in the constructor. setDelegate admits one delegate at a time, and it must
 * be cleared with null before another is set. The connection and disconnection callbacks also push
 * Boolean true into two PublishSubjects, which other code reaches through the getters. Selected
 * arguments pass through masked before logging, so the trace shows only *** or null for them.
 */
package app.qpos.bridge;

import android.bluetooth.BluetoothDevice;

import com.dspread.xpos.QPOSService.Display;
import com.dspread.xpos.QPOSService.DoTradeResult;
import com.dspread.xpos.QPOSService.Error;
import com.dspread.xpos.QPOSService.QPOSServiceListener;
import com.dspread.xpos.QPOSService.TransactionResult;
import com.dspread.xpos.QPOSService.UpdateInformationResult;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import app.device.DeviceBusyException;

/**
 * Each override follows the same order: log, then resolve the listener, then forward. Because the
 * listener is resolved on every call, a delegate swapped between two callbacks takes effect from
 * the next callback.
 */
public final class QposEventBridge implements QPOSServiceListener {
    /**
     * Listener set by setDelegate. It is null when none is attached, and getActiveListener then
     * falls back to defaultListener.
     */
    private QPOSServiceListener delegate;
    /**
     * Stack snapshot taken when the current delegate was attached. It is non-null exactly while
     * delegate is non-null, because setDelegate sets and clears both together. It becomes the
     * argument of the DeviceBusyException thrown on a second attach, so the exception refers back
     * to the earlier attach site.
     */
    private Throwable attachTrace;
    /**
     * Fallback NoOpListener built once in the constructor and never replaced.
     */
    private final QPOSServiceListener defaultListener;
    /**
     * Emits Boolean true after each disconnection callback has been forwarded. As a PublishSubject
     * it delivers only to observers subscribed at that moment and replays nothing to later
     * subscribers.
     */
    private final PublishSubject<Object> disconnectedSubject;
    /**
     * Counterpart of disconnectedSubject for connection callbacks. Keeping two separate subjects
     * lets subscribers tell the events apart, since both carry the same value.
     */
    private final PublishSubject<Object> connectedSubject;
    /**
     * Flutter channel that carries the debug trace. Every callback logs through it before
     * forwarding, so it must not be null.
     */
    private final MethodChannel channel;

    /**
     * Returns the subject itself rather than a read-only Observable, so holders can subscribe to
     * it and could also emit into it.
     */
    public final PublishSubject<Object> getConnectedSubject() {
        return this.connectedSubject;
    }

    public final PublishSubject<Object> getDisconnectedSubject() {
        return this.disconnectedSubject;
    }

    /**
     * Reads delegate once into a local so the null test and the return see the same value.
     * Example: before any setDelegate, or after setDelegate(null), this returns the NoOpListener
     * from the constructor.
     */
    public final QPOSServiceListener getActiveListener() {
        QPOSServiceListener listener = this.delegate;
                return (listener != null ? listener : this.defaultListener);
    }


    /**
     * Sends the text as the argument of a Flutter method call named EVENT_DEBUG_LOG and passes no
     * result callback, so no reply or error from the Dart side comes back here.
     */
    private final void logDebug(String message) {
        this.channel.invokeMethod("EVENT_DEBUG_LOG", message);
    }

    // Card data, PIN blocks and key material are not written to the debug log.
    private static String masked(Object value) {
        // Only null-ness survives. masked(null) gives "null", and any other value, even an empty
        // map, gives "***".
        return value == null ? "null" : "***";
    }

    // Remembers where the current delegate was set; setting another one without clearing it first throws.
    public final void setDelegate(QPOSServiceListener delegate) {
        // Passing null first wipes the recorded trace. The busy check below therefore cannot fire,
        // and the delegate is simply cleared.
        if (delegate == null) {
            this.attachTrace = null;
        }
        // Example: setDelegate(a) records trace T; setDelegate(b) then throws with T and a stays
        // attached; setDelegate(null) clears both; setDelegate(b) now succeeds. Attaching the same
        // listener a second time also throws.
        if (this.attachTrace != null) {
            throw new DeviceBusyException(this.attachTrace);
        } else {
            this.delegate = delegate;
            if (delegate != null) {
                // A new Throwable captures the current call stack without being thrown. It is
                // recorded only for non-null delegates.
                this.attachTrace = new Throwable();
            }
        }
    }


    /**
     * String.valueOf turns a null map into the text null. Otherwise the map is logged in full, in
     * Hashtable's {key=value} form.
     */
    @Override
    public void getMifareCardVersion(Hashtable<String, String> data) {
        String dataText = String.valueOf(data);
        this.logDebug("[QPOS] <-- getMifareCardVersion(" + dataText + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.getMifareCardVersion(data);
        }
    }

    /**
     * Same shape as getMifareCardVersion: the map is converted to text for the log and then
     * forwarded as the same object.
     */
    @Override
    public void getMifareFastReadData(Hashtable<String, String> data) {
        String dataText = String.valueOf(data);
        this.logDebug("[QPOS] <-- getMifareFastReadData(" + dataText + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.getMifareFastReadData(data);
        }
    }

    @Override
    public void getMifareReadData(Hashtable<String, String> data) {
        String dataText = String.valueOf(data);
        this.logDebug("[QPOS] <-- getMifareReadData(" + dataText + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.getMifareReadData(data);
        }
    }

    /**
     * String concatenation renders the boolean as true or false in the trace.
     */
    @Override
    public void onAddKey(boolean result) {

        this.logDebug("[QPOS] <-- onAddKey(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onAddKey(result);
        }
    }

    @Override
    public void onBluetoothBoardStateResult(boolean result) {
        this.logDebug("[QPOS] <-- onBluetoothBoardStateResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onBluetoothBoardStateResult(result);
        }
    }

    /**
     * Callbacks without arguments log only the method name followed by empty parentheses.
     */
    @Override
    public void onBluetoothBondFailed() {
        this.logDebug("[QPOS] <-- onBluetoothBondFailed()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onBluetoothBondFailed();
        }
    }

    @Override
    public void onBluetoothBondTimeout() {
        this.logDebug("[QPOS] <-- onBluetoothBondTimeout()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onBluetoothBondTimeout();
        }
    }

    @Override
    public void onBluetoothBonded() {
        this.logDebug("[QPOS] <-- onBluetoothBonded()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onBluetoothBonded();
        }
    }

    @Override
    public void onBluetoothBonding() {
        this.logDebug("[QPOS] <-- onBluetoothBonding()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onBluetoothBonding();
        }

    }

    /**
     * The string is appended as received, and a null value appears as the text null.
     */
    @Override
    public void onCbcMacResult(String cbcMac) {
        this.logDebug("[QPOS] <-- onCbcMacResult(" + cbcMac + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onCbcMacResult(cbcMac);
        }

    }

    @Override
    public void onConfirmAmountResult(boolean result) {
        this.logDebug("[QPOS] <-- onConfirmAmountResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onConfirmAmountResult(result);
        }

    }

    /**
     * The device is logged through its toString, and the same BluetoothDevice object is forwarded.
     */
    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {

        this.logDebug("[QPOS] <-- onDeviceFound(" + bluetoothDevice + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onDeviceFound(bluetoothDevice);
        }

    }

    /**
     * Only the result enum appears in readable form. The decoded map is shown as *** or null,
     * while the listener still receives the full map.
     */
    @Override
    public void onDoTradeResult(DoTradeResult result, Hashtable<String, String> decodeData) {

        this.logDebug("[QPOS] <-- onDoTradeResult(" + result + ", " + masked(decodeData) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onDoTradeResult(result, decodeData);
        }

    }

    /**
     * Logged as *** or null; the raw string goes only to the listener.
     */
    @Override
    public void onEmvICCExceptionData(String data) {

        this.logDebug("[QPOS] <-- onEmvICCExceptionData(" + masked(data) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onEmvICCExceptionData(data);
        }

    }

    @Override
    public void onEncryptData(String resultEncData) {

        this.logDebug("[QPOS] <-- onEncryptData(" + masked(resultEncData) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onEncryptData(resultEncData);
        }

    }

    /**
     * The error value is logged through its toString before the listener sees it. If the listener
     * throws, the trace line has already been sent.
     */
    @Override
    public void onError(Error errorState) {

        this.logDebug("[QPOS] <-- onError(" + errorState + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onError(errorState);
        }

    }

    @Override
    public void onFinishMifareCardResult(boolean result) {

        this.logDebug("[QPOS] <-- onFinishMifareCardResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onFinishMifareCardResult(result);
        }

    }

    @Override
    public void onGetBuzzerStatusResult(String result) {

        this.logDebug("[QPOS] <-- onGetBuzzerStatusResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onGetBuzzerStatusResult(result);
        }

    }

    /**
     * The card number reaches the trace only as *** or null.
     */
    @Override
    public void onGetCardNoResult(String cardno) {

        this.logDebug("[QPOS] <-- onGetCardNoResult(" + masked(cardno) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onGetCardNoResult(cardno);
        }

    }

    /**
     * Both the flag and the amount string are logged as received, in parameter order.
     */
    @Override
    public void onGetInputAmountResult(boolean result, String amount) {


        this.logDebug("[QPOS] <-- onGetInputAmountResult(" + result + ", " + amount + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onGetInputAmountResult(result, amount);
        }

    }

    /**
     * Logs the int code followed by both strings, in parameter order.
     */
    @Override
    public void onGetPosComm(int code, String data, String extra) {
        this.logDebug("[QPOS] <-- onGetPosComm(" + code + ", " + data + ", " + extra + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onGetPosComm(code, data, extra);
        }

    }

    @Override
    public void onGetShutDownTime(String s) {

        this.logDebug("[QPOS] <-- onGetShutDownTime(" + s + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onGetShutDownTime(s);
        }

    }

    @Override
    public void onGetSleepModeTime(String time) {

        this.logDebug("[QPOS] <-- onGetSleepModeTime(" + time + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onGetSleepModeTime(time);
        }

    }

    @Override
    public void onLcdShowCustomDisplay(boolean result) {
        this.logDebug("[QPOS] <-- onLcdShowCustomDisplay(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onLcdShowCustomDisplay(result);
        }

    }

    /**
     * The map is logged in full before being forwarded.
     */
    @Override
    public void onOperateMifareCardResult(Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- onOperateMifareCardResult(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onOperateMifareCardResult(data);
        }

    }

    /**
     * The key string is reduced to *** or null in the trace.
     */
    @Override
    public void onPinKey_TDES_Result(String pinKey) {

        this.logDebug("[QPOS] <-- onPinKey_TDES_Result(" + masked(pinKey) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onPinKey_TDES_Result(pinKey);
        }

    }

    /**
     * Each string is masked separately, so a trace can read (***, null) when only extra is null.
     */
    @Override
    public void onQposDoGetTradeLog(String log, String extra) {

        this.logDebug("[QPOS] <-- onQposDoGetTradeLog(" + masked(log) + ", " + masked(extra) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposDoGetTradeLog(log, extra);
        }

    }

    @Override
    public void onQposDoGetTradeLogNum(String num) {

        this.logDebug("[QPOS] <-- onQposDoGetTradeLogNum(" + num + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposDoGetTradeLogNum(num);
        }

    }

    @Override
    public void onQposDoSetRsaPublicKey(boolean result) {
        this.logDebug("[QPOS] <-- onQposDoSetRsaPublicKey(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposDoSetRsaPublicKey(result);
        }

    }

    @Override
    public void onQposDoTradeLog(boolean result) {

        this.logDebug("[QPOS] <-- onQposDoTradeLog(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposDoTradeLog(result);
        }

    }

    /**
     * The whole map is reduced to one *** or null, so no key names appear either.
     */
    @Override
    public void onQposGenerateSessionKeysResult(Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- onQposGenerateSessionKeysResult(" + masked(data) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposGenerateSessionKeysResult(data);
        }

    }

    /**
     * The id map is logged in full, in {key=value} form.
     */
    @Override
    public void onQposIdResult(Hashtable<String, String> posId) {

        this.logDebug("[QPOS] <-- onQposIdResult(" + posId + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposIdResult(posId);
        }

    }

    @Override
    public void onQposInfoResult(Hashtable<String, String> posInfoData) {

        this.logDebug("[QPOS] <-- onQposInfoResult(" + posInfoData + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposInfoResult(posInfoData);
        }

    }

    @Override
    public void onQposIsCardExist(boolean cardExists) {
        this.logDebug("[QPOS] <-- onQposIsCardExis(" + cardExists + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposIsCardExist(cardExists);
        }

    }

    /**
     * Logged in full like onQposIdResult.
     */
    @Override
    public void onQposKsnResult(Hashtable<String, String> ksn) {

        this.logDebug("[QPOS] <-- onQposKsnResult(" + ksn + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onQposKsnResult(ksn);
        }

    }

    @Override
    public void onReadBusinessCardResult(boolean result, String s) {

        this.logDebug("[QPOS] <-- onReadBusinessCardResult(" + result + ", " + s + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReadBusinessCardResult(result, s);
        }

    }

    @Override
    public void onReadMifareCardResult(Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- onReadMifareCardResult(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReadMifareCardResult(data);
        }

    }

    /**
     * The TLV string appears in the trace only as *** or null.
     */
    @Override
    public void onRequestBatchData(String tlv) {

        this.logDebug("[QPOS] <-- onRequestBatchData(" + masked(tlv) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestBatchData(tlv);
        }

    }

    @Override
    public void onRequestCalculateMac(String calMac) {

        this.logDebug("[QPOS] <-- onRequestCalculateMac(" + calMac + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestCalculateMac(calMac);
        }

    }

    @Override
    public void onRequestDeviceScanFinished() {
        this.logDebug("[QPOS] <-- onRequestDeviceScanFinished()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestDeviceScanFinished();
        }

    }

    /**
     * The Display value is logged through its toString.
     */
    @Override
    public void onRequestDisplay(Display d) {

        this.logDebug("[QPOS] <-- onRequestDisplay(" + d + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestDisplay(d);
        }

    }

    @Override
    public void onRequestFinalConfirm() {
        this.logDebug("[QPOS] <-- onRequestFinalConfirm()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestFinalConfirm();
        }

    }


    @Override
    public void onRequestIsServerConnected() {
        this.logDebug("[QPOS] <-- onRequestIsServerConnected()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestIsServerConnected();
        }

    }

    @Override
    public void onRequestNoQposDetected() {
        this.logDebug("[QPOS] <-- onRequestNoQposDetected()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestNoQposDetected();
        }

    }

    @Override
    public void onRequestNoQposDetectedUnbond() {
        this.logDebug("[QPOS] <-- onRequestNoQposDetectedUnbond()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestNoQposDetectedUnbond();
        }

    }

    /**
     * The data string is masked in the trace and forwarded unchanged.
     */
    @Override
    public void onRequestOnlineProcess(String data) {

        this.logDebug("[QPOS] <-- onRequestOnlineProcess(" + masked(data) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestOnlineProcess(data);
        }

    }

    @Override
    public void onRequestQposConnected() {
        this.logDebug("[QPOS] <-- onRequestQposConnected()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestQposConnected();
        }

        // Runs after the forward, so subscribers hear of the connection only once the listener has
        // returned. An exception from the listener skips this emission.
        this.connectedSubject.onNext(Boolean.valueOf(true));
    }


    @Override
    public void onRequestQposDisconnected() {
        this.logDebug("[QPOS] <-- onRequestQposDisconnected()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestQposDisconnected();
        }

        // Same order as the connect path: listener first, then the disconnected subject.
        this.disconnectedSubject.onNext(Boolean.valueOf(true));
    }

    /**
     * The ArrayList's toString lists the entries in list order.
     */
    @Override
    public void onRequestSelectEmvApp(ArrayList<String> appList) {

        this.logDebug("[QPOS] <-- onRequestSelectEmvApp(" + appList + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestSelectEmvApp(appList);
        }

    }

    @Override
    public void onRequestSetAmount() {
        this.logDebug("[QPOS] <-- onRequestSetAmount()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestSetAmount();
        }

    }

    @Override
    public void onRequestSetPin() {
        this.logDebug("[QPOS] <-- onRequestSetPin()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestSetPin();
        }

    }

    /**
     * Concatenating a byte array prints its type and identity hash, not the bytes, so the trace
     * does not show the signature contents.
     */
    @Override
    public void onRequestSignatureResult(byte[] data) {

        this.logDebug("[QPOS] <-- onRequestSignatureResult(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestSignatureResult(data);
        }

    }

    @Override
    public void onRequestTime() {
        this.logDebug("[QPOS] <-- onRequestTime()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestTime();
        }

    }

    /**
     * The TLV string is masked in the same way as in onRequestBatchData.
     */
    @Override
    public void onRequestTransactionLog(String tlv) {

        this.logDebug("[QPOS] <-- onRequestTransactionLog(" + masked(tlv) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestTransactionLog(tlv);
        }

    }

    @Override
    public void onRequestTransactionResult(TransactionResult transactionResult) {

        this.logDebug("[QPOS] <-- onRequestTransactionResult(" + transactionResult + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestTransactionResult(transactionResult);
        }

    }

    /**
     * The key string is masked; the listener receives it unchanged.
     */
    @Override
    public void onRequestUpdateKey(String key) {

        this.logDebug("[QPOS] <-- onRequestUpdateKey(" + masked(key) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestUpdateKey(key);
        }

    }

    @Override
    public void onRequestUpdateWorkKeyResult(UpdateInformationResult result) {

        this.logDebug("[QPOS] <-- onRequestUpdateWorkKeyResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestUpdateWorkKeyResult(result);
        }

    }

    @Override
    public void onRequestWaitingUser() {
        this.logDebug("[QPOS] <-- onRequestWaitingUser()");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onRequestWaitingUser();
        }

    }

    /**
     * Only the apdu string is masked. The success flag and the length int are logged as received.
     */
    @Override
    public void onReturnApduResult(boolean result, String apdu, int length) {

        this.logDebug("[QPOS] <-- onReturnApduResult(" + result + ", " + masked(apdu) + ", " + length + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnApduResult(result, apdu, length);
        }

    }

    /**
     * The whole ordered map is masked, so neither its Integer keys nor its values reach the trace.
     */
    @Override
    public void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> results) {

        this.logDebug("[QPOS] <-- onReturnBatchSendAPDUResult(" + masked(results) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnBatchSendAPDUResult(results);
        }

    }

    @Override
    public void onReturnCustomConfigResult(boolean result, String config) {

        this.logDebug("[QPOS] <-- onReturnCustomConfigResult(" + result + ", " + config + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnCustomConfigResult(result, config);
        }

    }

    @Override
    public void onReturnDownloadRsaPublicKey(HashMap<String, String> data) {

        this.logDebug("[QPOS] <-- onReturnDownloadRsaPublicKey(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnDownloadRsaPublicKey(data);
        }

    }

    @Override
    public void onReturnGetEMVListResult(String result) {

        this.logDebug("[QPOS] <-- onReturnGetEMVListResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnGetEMVListResult(result);
        }

    }

    /**
     * The PIN map shows only as *** or null; the listener gets the original map.
     */
    @Override
    public void onReturnGetPinResult(Hashtable<String, String> pinBlock) {

        this.logDebug("[QPOS] <-- onReturnGetPinResult(" + masked(pinBlock) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnGetPinResult(pinBlock);
        }

    }

    @Override
    public void onReturnGetQuickEmvResult(boolean result) {

        this.logDebug("[QPOS] <-- onReturnGetQuickEmvResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnGetQuickEmvResult(result);
        }

    }

    /**
     * Masks the apdu in the same way as onReturnApduResult. The length is logged as a plain int.
     */
    @Override
    public void onReturnNFCApduResult(boolean result, String apdu, int length) {

        this.logDebug("[QPOS] <-- onReturnNFCApduResult(" + result + ", " + masked(apdu) + ", " + length + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnNFCApduResult(result, apdu, length);
        }

    }

    @Override
    public void onReturnPowerOffIccResult(boolean result) {
        this.logDebug("[QPOS] <-- onReturnPowerOffIccResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnPowerOffIccResult(result);
        }

    }

    @Override
    public void onReturnPowerOffNFCResult(boolean result) {
        this.logDebug("[QPOS] <-- onReturnPowerOffNFCResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnPowerOffNFCResult(result);
        }

    }

    /**
     * All four arguments are logged as received, strings included, in parameter order.
     */
    @Override
    public void onReturnPowerOnIccResult(boolean result, String data, String extra, int length) {

        this.logDebug("[QPOS] <-- onReturnPowerOnIccResult(" + result + ", " + data + ", " + extra + ", " + length + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnPowerOnIccResult(result, data, extra, length);
        }

    }

    /**
     * Mirrors onReturnPowerOnIccResult, logging all four arguments as received.
     */
    @Override
    public void onReturnPowerOnNFCResult(boolean result, String data, String extra, int length) {

        this.logDebug("[QPOS] <-- onReturnPowerOnNFCResult(" + result + ", " + data + ", " + extra + ", " + length + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnPowerOnNFCResult(result, data, extra, length);
        }

    }

    @Override
    public void onReturnRSAResult(String result) {

        this.logDebug("[QPOS] <-- onReturnRSAResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnRSAResult(result);
        }

    }

    /**
     * The reversal data string is masked in the trace.
     */
    @Override
    public void onReturnReversalData(String data) {

        this.logDebug("[QPOS] <-- onReturnReversalData(" + masked(data) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnReversalData(data);
        }

    }

    @Override
    public void onReturnSetMasterKeyResult(boolean result) {

        this.logDebug("[QPOS] <-- onReturnSetMasterKeyResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnSetMasterKeyResult(result);
        }

    }

    @Override
    public void onReturnSetSleepTimeResult(boolean result) {
        this.logDebug("[QPOS] <-- onReturnSetSleepTimeResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnSetSleepTimeResult(result);
        }

    }

    @Override
    public void onReturnUpdateEMVRIDResult(boolean result) {

        this.logDebug("[QPOS] <-- onReturnUpdateEMVRIDResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnUpdateEMVRIDResult(result);
        }

    }

    @Override
    public void onReturnUpdateEMVResult(boolean result) {
        this.logDebug("[QPOS] <-- onReturnUpdateEMVResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnUpdateEMVResult(result);
        }

    }

    @Override
    public void onReturnUpdateIPEKResult(boolean result) {

        this.logDebug("[QPOS] <-- onReturnUpdateIPEKResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturnUpdateIPEKResult(result);
        }

    }

    /**
     * The map is masked as a whole before logging.
     */
    @Override
    public void onReturniccCashBack(Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- onReturniccCashBack(" + masked(data) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onReturniccCashBack(data);
        }

    }

    @Override
    public void onSearchMifareCardResult(Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- onSearchMifareCardResult(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSearchMifareCardResult(data);
        }

    }

    @Override
    public void onSetBuzzerResult(boolean result) {

        this.logDebug("[QPOS] <-- onSetBuzzerResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSetBuzzerResult(result);
        }

    }

    @Override
    public void onSetBuzzerStatusResult(boolean result) {
        this.logDebug("[QPOS] <-- onSetBuzzerStatusResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSetBuzzerStatusResult(result);
        }

    }

    @Override
    public void onSetBuzzerTimeResult(boolean result) {

        this.logDebug("[QPOS] <-- onSetBuzzerTimeResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSetBuzzerTimeResult(result);
        }

    }

    @Override
    public void onSetManagementKey(boolean result) {

        this.logDebug("[QPOS] <-- onSetManagementKey(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSetManagementKey(result);
        }

    }

    /**
     * The map's Object values are logged through their own toString methods.
     */
    @Override
    public void onSetParamsResult(boolean result, Hashtable<String, Object> data) {

        this.logDebug("[QPOS] <-- onSetParamsResult(" + result + ", " + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSetParamsResult(result, data);
        }

    }

    @Override
    public void onSetSleepModeTime(boolean result) {

        this.logDebug("[QPOS] <-- onSetSleepModeTime(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onSetSleepModeTime(result);
        }

    }

    /**
     * The flag is logged as received, while the map is reduced to *** or null.
     */
    @Override
    public void onUpdateMasterKeyResult(boolean result, Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- onUpdateMasterKeyResult(" + result + ", " + masked(data) + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onUpdateMasterKeyResult(result, data);
        }

    }

    @Override
    public void onUpdatePosFirmwareResult(UpdateInformationResult result) {

        this.logDebug("[QPOS] <-- onUpdatePosFirmwareResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onUpdatePosFirmwareResult(result);
        }

    }

    @Override
    public void onVerifyMifareCardResult(boolean result) {
        this.logDebug("[QPOS] <-- onVerifyMifareCardResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onVerifyMifareCardResult(result);
        }

    }

    /**
     * The string is logged as received before being forwarded.
     */
    @Override
    public void onWaitingforData(String data) {

        this.logDebug("[QPOS] <-- onWaitingforData(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onWaitingforData(data);
        }

    }

    @Override
    public void onWriteBusinessCardResult(boolean result) {
        this.logDebug("[QPOS] <-- onWriteBusinessCardResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onWriteBusinessCardResult(result);
        }

    }

    @Override
    public void onWriteMifareCardResult(boolean result) {

        this.logDebug("[QPOS] <-- onWriteMifareCardResult(" + result + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.onWriteMifareCardResult(result);
        }

    }

    @Override
    public void transferMifareData(String data) {

        this.logDebug("[QPOS] <-- transferMifareData(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.transferMifareData(data);
        }

    }

    /**
     * The map is logged in full, in {key=value} form.
     */
    @Override
    public void verifyMifareULData(Hashtable<String, String> data) {

        this.logDebug("[QPOS] <-- verifyMifareULData(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.verifyMifareULData(data);
        }

    }

    /**
     * Like every other callback, this one resolves the listener on each call. After
     * setDelegate(null), calls like this go to the NoOpListener.
     */
    @Override
    public void writeMifareULData(String data) {

        this.logDebug("[QPOS] <-- writeMifareULData(" + data + ")");
        QPOSServiceListener listener = this.getActiveListener();
        if (listener != null) {
            listener.writeMifareULData(data);
        }

    }

    /**
     * Creates both subjects and the fallback listener during construction, so the getters and
     * getActiveListener never see null fields. The channel must be non-null because logDebug uses
     * it on every callback.
     */
    public QposEventBridge(MethodChannel channel) {
        this.channel = channel;
        this.disconnectedSubject = PublishSubject.create();
        this.connectedSubject = PublishSubject.create();
        this.defaultListener = new NoOpListener();
    }
}
