// Stand-in for the BBPOS BBDevice SDK's BBDeviceController (a card reader, not served). It plays a
// reader over Bluetooth or the audio jack and answers each call with the listener callbacks the
// reader makes, posted to the main looper: connectBT connects to the given device, getDeviceInfo
// reports a reader whose serial and KSNs come from the connected address, checkCard waits
// CARD_DELAY_MS for the customer to insert a chip card (two applications, credit and debit), the
// EMV steps build the card's online request from the amount, currency and time that were set, and
// sendOnlineProcessResult approves when the host's tag 8A is "00" and declines otherwise. While
// audio detection is on, each headset plug broadcast reports the audio reader plugged in or out.
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.draviria.mit.sdk.utils.TLVParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class BBDeviceController {
    /** How long the customer takes to insert the card once the reader asks for it. */
    public static final long CARD_DELAY_MS = 1000;

    private static final List<String> APPS = Arrays.asList("VISA CREDITO", "VISA DEBITO");
    private static final List<String> AIDS = Arrays.asList("A0000000031010", "A0000000032010");
    private static final String PAN = "4761739001010119";
    private static BBDeviceController instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BBDeviceControllerListener listener;
    private ConnectionMode mode = ConnectionMode.NONE;
    private BluetoothDevice device;
    private boolean detectAudio;
    private int battery = 100;
    private Runnable cardArrival;
    // the running transaction
    private String amount;
    private String currencyNumeric;
    private String terminalTime;
    private String aid;
    private boolean awaitingApp;
    private boolean awaitingOnline;

    private BBDeviceController(Context context) {
        this.context = context;
    }

    /** One reader per application, as the SDK keeps one controller; the listener is replaced. */
    public static synchronized BBDeviceController getInstance(Context context, BBDeviceControllerListener listener) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BBDeviceController(app);
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * A fixed string, whereas the SDK returns the version of its own library.
     */
    public static String getApiVersion() {
        return "3.0.0-standin";
    }

    private void post(final Runnable r) {
        handler.post(r);
    }

    private boolean isConnected() {
        return mode == ConnectionMode.BLUETOOTH || (mode == ConnectionMode.AUDIO && isAudioDevicePlugged());
    }

    /** Posts the reader's answer to a command sent without a link. */
    private boolean refuseWithoutLink() {
        if (isConnected()) {
            return false;
        }
        post(() -> {
            if (mode == ConnectionMode.AUDIO) {
                listener.onNoAudioDeviceDetected();
            } else {
                listener.onError(Error.COMM_LINK_UNINITIALIZED, "No reader connected");
            }
        });
        return true;
    }

    /** While detection is on, the headset plug broadcast is reported as the reader plugged or pulled out. */
    public void setDetectAudioDevicePlugged(boolean detect) {
        if (detect && !detectAudio) {
            context.registerReceiver(headsetPlug, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        } else if (!detect && detectAudio) {
            context.unregisterReceiver(headsetPlug);
        }
        detectAudio = detect;
    }

    private final BroadcastReceiver headsetPlug = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getIntExtra("state", 0) == 1) {
                listener.onAudioDevicePlugged();
            } else {
                listener.onAudioDeviceUnplugged();
            }
        }
    };

    /** A reader in the audio jack shows as a wired headset. */
    public boolean isAudioDevicePlugged() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return detectAudio && audio != null && audio.isWiredHeadsetOn();
    }

    public ConnectionMode getConnectionMode() {
        return mode;
    }

    public void startAudio() {
        mode = ConnectionMode.AUDIO;
    }

    public void stopAudio() {
        if (mode == ConnectionMode.AUDIO) {
            mode = ConnectionMode.NONE;
        }
    }

    public void connectBT(final BluetoothDevice target) {
        if (target == null) {
            post(() -> listener.onError(Error.INPUT_INVALID, "No Bluetooth device given"));
            return;
        }
        mode = ConnectionMode.BLUETOOTH;
        device = target;
        post(() -> listener.onBTConnected(target));
    }

    public void disconnectBT() {
        if (mode != ConnectionMode.BLUETOOTH) {
            post(() -> listener.onError(Error.COMM_LINK_UNINITIALIZED, "Bluetooth is not connected"));
            return;
        }
        mode = ConnectionMode.NONE;
        cancelCardWait();
        post(() -> listener.onBTDisconnected());
    }

    public void getDeviceInfo() {
        if (refuseWithoutLink()) {
            return;
        }
        // Serial and KSNs derive from the link: the Bluetooth address, or a fixed audio reader id.
        String id = (device != null && mode == ConnectionMode.BLUETOOTH ? device.getAddress() : "00:00:00:00:A0:D1").replace(":", "");
        final Hashtable<String, String> info = new Hashtable<>();
        info.put("firmwareVersion", "1.00.03.37");
        info.put("bootloaderVersion", "1.00.00.05");
        info.put("hardwareVersion", "2.0");
        // Battery is simulated: it starts at 100 and every endTransaction takes one point off, so
        // after ten transactions this gives 90 percent and 3.3 + 0.81 = "4.11" volts, where a real
        // reader reports its measured charge.
        info.put("batteryLevel", String.format(Locale.US, "%.2f", 3.3 + 0.9 * battery / 100.0));
        info.put("batteryPercentage", String.valueOf(battery));
        info.put("pinKsn", "FFFF" + id + "00E00001");
        info.put("trackKsn", "FFFF" + id + "00E00002");
        info.put("emvKsn", "FFFF" + id + "00E00003");
        info.put("uid", id);
        info.put("vendorID", "BBPOS");
        info.put("productID", mode == ConnectionMode.AUDIO ? "WALKER-AUDIO" : "CHB");
        info.put("terminalSettingVersion", "1");
        info.put("deviceSettingVersion", "1");
        post(() -> listener.onReturnDeviceInfo(info));
    }

    public void checkCard(Hashtable<String, Object> params) {
        if (refuseWithoutLink()) {
            return;
        }
        final CheckCardMode checkMode = (CheckCardMode) params.get("checkCardMode");
        post(() -> listener.onWaitingForCard(checkMode));
        // Whatever checkCardMode asks for, a chip card is reported inserted after CARD_DELAY_MS
        // with an empty data table; a real reader waits for the customer and can also report a
        // swipe, a tap or no card.
        cardArrival = () -> {
            cardArrival = null;
            listener.onReturnCheckCardResult(CheckCardResult.INSERTED_CARD, new Hashtable<String, String>());
        };
        handler.postDelayed(cardArrival, CARD_DELAY_MS);
    }

    private void cancelCardWait() {
        if (cardArrival != null) {
            handler.removeCallbacks(cardArrival);
            cardArrival = null;
        }
    }

    public void cancelCheckCard() {
        cancelCardWait();
        post(() -> listener.onReturnCancelCheckCardResult(true));
    }

    /**
     * The params, including any EmvOption, are ignored; the steps always run amount, terminal
     * time, application, final confirm, online request.
     */
    public void startEmv(Hashtable<String, Object> params) {
        amount = null;
        aid = null;
        post(() -> listener.onRequestSetAmount());
    }

    /**
     * Only amount and currencyNumeric are kept; cashbackAmount, currencyCode and transactionType
     * have no effect in this stub.
     */
    public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType transactionType, String currencyNumeric) {
        this.amount = amount;
        this.currencyNumeric = currencyNumeric;
        post(() -> listener.onRequestTerminalTime());
    }

    public void cancelSetAmount() {
        endTransaction(TransactionResult.CANCELED);
    }

    public void sendTerminalTime(String time) {
        terminalTime = time;
        awaitingApp = true;
        // The card always offers these two fixed applications, and the index chosen in
        // selectApplication picks the AID at the same place in AIDS, e.g. 1 gives A0000000032010.
        post(() -> listener.onRequestSelectApplication(new ArrayList<>(APPS)));
    }

    public void selectApplication(int index) {
        if (!awaitingApp) {
            post(() -> listener.onError(Error.CMD_NOT_AVAILABLE, "No application selection pending"));
            return;
        }
        awaitingApp = false;
        if (index < 0 || index >= AIDS.size()) {
            endTransaction(TransactionResult.SELECT_APP_FAIL);
            return;
        }
        aid = AIDS.get(index);
        post(() -> listener.onRequestFinalConfirm());
    }

    public void cancelSelectApplication() {
        awaitingApp = false;
        endTransaction(TransactionResult.CANCELED);
    }

    public void sendFinalConfirmResult(boolean confirmed) {
        if (!confirmed) {
            endTransaction(TransactionResult.CANCELED);
            return;
        }
        awaitingOnline = true;
        final String request = onlineRequest();
        post(() -> listener.onRequestOnlineProcess(request));
    }

    /** The card's online request (ARQC) as TLV, from what the terminal set. */
    private String onlineRequest() {
        // A real card's request carries a cryptogram (9F26) and more, while this builds only seven
        // tags from what the terminal set; e.g. amount "12.34" and currency "484" give 9F02
        // 000000001234 and 5F2A 0484.
        long minor = Math.round(Double.parseDouble(amount == null ? "0" : amount) * 100);
        String date = terminalTime == null ? "000000" : terminalTime.substring(0, 6);
        String currency = String.format(Locale.US, "%4s", currencyNumeric == null ? "" : currencyNumeric).replace(' ', '0');
        return tlv("5A", PAN) + tlv("4F", aid) + tlv("9F02", String.format(Locale.US, "%012d", minor))
                + tlv("5F2A", currency) + tlv("9A", date) + tlv("9F27", "80") + tlv("9F17", "03");
    }

    public void sendOnlineProcessResult(String response) {
        if (!awaitingOnline) {
            post(() -> listener.onError(Error.CMD_NOT_AVAILABLE, "No transaction waiting for the host"));
            return;
        }
        awaitingOnline = false;
        if (response == null || response.isEmpty()) {
            endTransaction(TransactionResult.TERMINATED);
            return;
        }
        String code = valueOf(response, "8A");
        final String batch = onlineRequest() + tlv("8A", code);
        post(() -> listener.onReturnBatchData(batch));
        // "3030" is the response code "00" in ASCII; here the host's code alone decides, with a
        // missing 8A read as "" and so declined, while a real card makes its own final decision.
        if ("3030".equals(code)) {
            endTransaction(TransactionResult.APPROVED);
        } else {
            final String reversal = tlv("5A", PAN) + tlv("9F27", "00") + tlv("8A", code);
            post(() -> listener.onReturnReversalData(reversal));
            endTransaction(TransactionResult.DECLINED);
        }
    }

    private void endTransaction(final TransactionResult result) {
        awaitingApp = false;
        awaitingOnline = false;
        cancelCardWait();
        battery = Math.max(0, battery - 1);
        post(() -> listener.onReturnTransactionResult(result));
    }

    private static String tlv(String tag, String hexValue) {
        String value = hexValue == null ? "" : hexValue;
        return tag + String.format(Locale.US, "%02X", value.length() / 2) + value;
    }

    /** The value of a tag in a TLV string (read with the payment SDK's parser), "" when absent. */
    private static String valueOf(String tlvs, String tag) {
        TLVParser.TLV found = TLVParser.searchTLV(TLVParser.parse(tlvs), tag);
        return found == null ? "" : found.value;
    }

    public enum ConnectionMode { NONE, AUDIO, BLUETOOTH }

    public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_INSERT_OR_TAP }

    public enum CheckCardResult { NO_CARD, INSERTED_CARD, NOT_ICC, BAD_SWIPE, MSR, MAG_HEAD_FAIL, USE_ICC_CARD, TAP_CARD_DETECTED, MANUAL_PAN_ENTRY, CARD_NOT_SUPPORTED }

    public enum EmvOption { START, START_WITH_FORCE_ONLINE }

    public enum TransactionType { GOODS, SERVICES, CASHBACK, REFUND }

    public enum TransactionResult {
        APPROVED, TERMINATED, DECLINED, CANCELED, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR, CARD_NOT_SUPPORTED,
        MISSING_MANDATORY_DATA, CARD_BLOCKED, INVALID_ICC_DATA, ICC_CARD_REMOVED, CANCELED_OR_TIMEOUT, TIMEOUT,
        NO_EMV_APPS, CARD_SCHEME_NOT_MATCHED, APPLICATION_BLOCKED, CONDITION_NOT_SATISFIED
    }

    public enum Error {
        UNKNOWN, CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID_FORMAT, INPUT_INVALID,
        CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR, FAIL_TO_START_BT, FAIL_TO_START_AUDIO, VOLUME_WARNING_NOT_ACCEPTED,
        HARDWARE_NOT_SUPPORTED, AUDIO_PERMISSION_DENIED, BLUETOOTH_LOCATION_PERMISSION_DENIED, BLUETOOTH_PERMISSION_DENIED,
        CHANNEL_BUFFER_FULL, COMM_LINK_UNINITIALIZED, INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE, PAIRING_ERROR,
        PAIRING_ERROR_INCORRECT_PASSKEY, PAIRING_ERROR_ALREADY_PAIRED_WITH_ANOTHER_DEVICE, BLE_SECURE_CONNECTION_NOT_SUPPORTED,
        BTV4_NOT_SUPPORTED, FAIL_TO_START_SERIAL, PCI_ERROR, SERIAL_PERMISSION_DENIED, TAMPER, USB_DEVICE_NOT_FOUND,
        USB_DEVICE_PERMISSION_DENIED, USB_NOT_SUPPORTED, FAIL_TO_START_USB, NFC_NOT_SUPPORTED, NFC_PERMISSION_DENIED,
        NFC_DISABLED, CURRENT_APP_IS_NOT_THE_DEFAULT_NFC_SERVICE
    }

    public enum DisplayText {
        APPROVED, CALL_YOUR_BANK, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD, NOT_ACCEPTED, PIN_OK,
        PLEASE_WAIT, PROCESSING_ERROR, REMOVE_CARD, USE_CHIP_READER, USE_MAG_STRIPE, TRY_AGAIN, TRANSACTION_TERMINATED,
        PROCESSING, PRESENT_CARD, AUTHORISING, CARD_INSERTED, CARD_REMOVED, NO_EMV_APPS
    }

    public enum BatteryStatus { LOW, CRITICALLY_LOW }

    public enum SessionError { FIRMWARE_NOT_SUPPORTED, INVALID_SESSION, INVALID_VENDOR_TOKEN, SESSION_NOT_INITIALIZED }

    public enum NfcDetectCardResult { CARD_DETECTED, TIMEOUT }

    public enum DisplayPromptResult { CONFIRMED, CANCELED, TIMEOUT }

    public enum AccountSelectionResult { SUCCESS, CANCELED, TIMEOUT }

    public enum TerminalSettingStatus { SUCCESS, TAG_NOT_FOUND, FAILED }

    public enum PrintResult { SUCCESS, NO_PAPER, FAILED }

    public enum PhoneEntryResult { ENTERED, CANCEL, TIMEOUT }

    public enum FunctionKey { NONE, CANCEL, CONFIRM }

    public enum VASResult { SUCCESS, FAILED }

    public enum PinEntryResult { ENTERED, CANCEL, TIMEOUT, BYPASS }

    public enum PinEntrySource { KEYPAD, SMARTPOS }

    public enum ContactlessStatusTone { SUCCESS, ALERT }

    public enum ContactlessStatus { NOT_READY, IDLE, READY_TO_READ, PROCESSING, CARD_READ_SUCCESSFULLY, PROCESSING_ERROR }

    public enum AudioAutoConfigError { PHONE_NOT_SUPPORTED, INTERRUPTED }

    /** What the reader reports; every callback arrives on the main thread. */
    public interface BBDeviceControllerListener {
        void onAudioAutoConfigCompleted(boolean b, String s);
        void onAudioAutoConfigError(AudioAutoConfigError audioAutoConfigError);
        void onAudioAutoConfigProgressUpdate(double n);
        void onAudioDevicePlugged();
        void onAudioDeviceUnplugged();
        void onBTConnected(BluetoothDevice bluetoothDevice);
        void onBTDisconnected();
        void onBTRequestPairing();
        void onBTReturnScanResults(List<BluetoothDevice> list);
        void onBTScanStopped();
        void onBTScanTimeout();
        void onBarcodeReaderConnected();
        void onBarcodeReaderDisconnected();
        void onBatteryLow(BatteryStatus batteryStatus);
        void onDeviceDisplayingPrompt();
        void onDeviceHere(boolean b);
        void onDeviceReset();
        void onEnterStandbyMode();
        void onError(Error error, String s);
        void onNoAudioDeviceDetected();
        void onPowerButtonPressed();
        void onPowerDown();
        void onPrintDataCancelled();
        void onPrintDataEnd();
        void onRequestClearDisplay();
        void onRequestDisplayAsterisk(int n);
        void onRequestDisplayLEDIndicator(ContactlessStatus contactlessStatus);
        void onRequestDisplayText(DisplayText displayText);
        void onRequestFinalConfirm();
        void onRequestKeypadResponse();
        void onRequestOnlineProcess(String s);
        void onRequestPinEntry(PinEntrySource pinEntrySource);
        void onRequestPrintData(int n, boolean b);
        void onRequestProduceAudioTone(ContactlessStatusTone contactlessStatusTone);
        void onRequestSelectApplication(ArrayList<String> list);
        void onRequestSetAmount();
        void onRequestStartEmv();
        void onRequestTerminalTime();
        void onReturnAccountSelectionResult(AccountSelectionResult accountSelectionResult, int n);
        void onReturnAmount(Hashtable<String, String> hashtable);
        void onReturnAmountConfirmResult(boolean b);
        void onReturnApduResult(boolean b, Hashtable<String, Object> hashtable);
        void onReturnBarcode(String s);
        void onReturnBatchData(String s);
        void onReturnCAPKDetail(CAPK capk);
        void onReturnCAPKList(List<CAPK> list);
        void onReturnCAPKLocation(String s);
        void onReturnCancelCheckCardResult(boolean b);
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> hashtable);
        void onReturnControlLEDResult(boolean b, String s);
        void onReturnDeviceInfo(Hashtable<String, String> hashtable);
        void onReturnDisableAccountSelectionResult(boolean b);
        void onReturnDisableInputAmountResult(boolean b);
        void onReturnDisplayPromptResult(DisplayPromptResult displayPromptResult);
        void onReturnEmvCardDataResult(boolean b, String s);
        void onReturnEmvCardNumber(boolean b, String s);
        void onReturnEmvReport(String s);
        void onReturnEmvReportList(Hashtable<String, String> hashtable);
        void onReturnEnableAccountSelectionResult(boolean b);
        void onReturnEnableInputAmountResult(boolean b);
        void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnEncryptPinResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnFunctionKey(FunctionKey functionKey);
        void onReturnInjectSessionKeyResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnNfcDetectCardResult(NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> hashtable);
        void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String s);
        void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable<String, String> hashtable);
        void onReturnPowerOffIccResult(boolean b);
        void onReturnPowerOnIccResult(boolean b, String s, String s2, int n);
        void onReturnPrintResult(PrintResult printResult);
        void onReturnReadAIDResult(Hashtable<String, Object> hashtable);
        void onReturnReadGprsSettingsResult(boolean b, Hashtable<String, Object> hashtable);
        void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable);
        void onReturnReadWiFiSettingsResult(boolean b, Hashtable<String, Object> hashtable);
        void onReturnRemoveCAPKResult(boolean b);
        void onReturnReversalData(String s);
        void onReturnSetPinPadButtonsResult(boolean b);
        void onReturnTransactionResult(TransactionResult transactionResult);
        void onReturnUpdateAIDResult(Hashtable<String, TerminalSettingStatus> hashtable);
        void onReturnUpdateCAPKResult(boolean b);
        void onReturnUpdateGprsSettingsResult(boolean b, Hashtable<String, TerminalSettingStatus> hashtable);
        void onReturnUpdateTerminalSettingResult(TerminalSettingStatus terminalSettingStatus);
        void onReturnUpdateWiFiSettingsResult(boolean b, Hashtable<String, TerminalSettingStatus> hashtable);
        void onReturnVasResult(VASResult vasResult, Hashtable<String, Object> hashtable);
        void onSerialConnected();
        void onSerialDisconnected();
        void onSessionError(SessionError sessionError, String s);
        void onSessionInitialized();
        void onUsbConnected();
        void onUsbDisconnected();
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onWaitingReprintOrPrintNext();
    }
}
