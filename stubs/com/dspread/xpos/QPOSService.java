// Stand-in for the dspread QPOS SDK's QPOSService (a Bluetooth card reader, not served). It plays a
// QPOS mini and answers each call with the listener callbacks the reader makes, posted to the
// main looper: connectBT links to a valid Bluetooth address, getQposInfo/getQposId/getKsn report a
// reader whose id and KSN come from that address, doCheckCard asks for the amount, then waits
// CARD_DELAY_MS for the customer, who taps when the trade mode allows it and otherwise inserts a
// chip card with two applications (credit and debit); the EMV steps build the online request from
// the amount and time that were set, and sendOnlineProcessResult approves when the host's tag 8A
// is "00" and declines otherwise.
package com.dspread.xpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draviria.mit.sdk.utils.TLVParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Replies come from code alone, with no Bluetooth traffic, unlike the SDK, whose replies come from
 * the device.
 */
public class QPOSService {
    /** How long the customer takes to present the card once the reader asks for it. */
    public static final long CARD_DELAY_MS = 1000;

    private static final List<String> APPS = Arrays.asList("VISA CREDITO", "VISA DEBITO");
    private static final List<String> AIDS = Arrays.asList("A0000000031010", "A0000000032010");
    private static final String PAN = "4761739001010119";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CommunicationMode communicationMode;
    private Context context;
    private QPOSServiceListener listener;
    private String address;
    private int battery = 100;
    private CardTradeMode tradeMode = CardTradeMode.SWIPE_INSERT_CARD;
    private Runnable cardArrival;
    // the running transaction
    private String amount;
    private String currency;
    private String time;
    private String aid;
    private String nfcTlv;
    private boolean awaitingApp;
    private boolean awaitingOnline;

    private QPOSService(CommunicationMode mode) {
        communicationMode = mode;
    }

    /** Each call gives its own reader link. */
    public static QPOSService getInstance(CommunicationMode mode) {
        return new QPOSService(mode);
    }

    public static String getSdkVersion() {
        return "4.0.0-standin";
    }

    public void setConext(Context context) {
        this.context = context;
    }

    public void initListener(QPOSServiceListener listener) {
        this.listener = listener;
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    public boolean isQposPresent() {
        return address != null;
    }

    private boolean refuseWithoutLink() {
        if (address != null) {
            return false;
        }
        post(() -> listener.onRequestNoQposDetected());
        return true;
    }

    /**
     * Only the form of the address is checked. No Bluetooth connection is opened, unlike the SDK's
     * connectBT, which connects to the device at that address.
     */
    public void connectBT(String target) {
        if (target == null || !BluetoothAdapter.checkBluetoothAddress(target)) {
            post(() -> listener.onRequestNoQposDetected());
            return;
        }
        address = target;
        post(() -> listener.onRequestQposConnected());
    }

    public void disconnectBT() {
        if (address == null) {
            post(() -> listener.onError(Error.CMD_NOT_AVAILABLE));
            return;
        }
        address = null;
        cancelCardWait();
        post(() -> listener.onRequestQposDisconnected());
    }

    private String id() {
        return address.replace(":", "");
    }

    /**
     * The timeout is ignored. The battery figures come from a counter that drops by one for each
     * ended transaction and each tap, not from the reader; at 100 the level reads 3.3 + 0.9 =
     * 4.20V.
     */
    public void getQposInfo(int timeout) {
        if (refuseWithoutLink()) {
            return;
        }
        final Hashtable<String, String> info = new Hashtable<>();
        info.put("firmwareVersion", "5.1.2");
        info.put("bootloaderVersion", "1.4");
        info.put("hardwareVersion", "MPOS-MINI");
        info.put("batteryLevel", String.format(Locale.US, "%.2fV", 3.3 + 0.9 * battery / 100.0));
        info.put("batteryPercentage", String.valueOf(battery));
        info.put("isCharging", "false");
        info.put("isUsbConnected", "false");
        info.put("isSupportedTrack1", "true");
        info.put("isSupportedTrack2", "true");
        info.put("isSupportedTrack3", "false");
        post(() -> listener.onQposInfoResult(info));
    }

    public void getQposId() {
        if (refuseWithoutLink()) {
            return;
        }
        final Hashtable<String, String> data = new Hashtable<>();
        data.put("posId", "MPOS" + id());
        post(() -> listener.onQposIdResult(data));
    }

    /** The key serial numbers arrive through onQposIdResult, without a posId. */
    public void getKsn() {
        if (refuseWithoutLink()) {
            return;
        }
        final Hashtable<String, String> data = new Hashtable<>();
        data.put("pinKsn", "FFFF" + id() + "00E00001");
        data.put("trackKsn", "FFFF" + id() + "00E00002");
        data.put("emvKsn", "FFFF" + id() + "00E00003");
        post(() -> listener.onQposIdResult(data));
    }

    public void setCardTradeMode(CardTradeMode mode) {
        tradeMode = mode;
    }

    public void doCheckCard() {
        if (refuseWithoutLink()) {
            return;
        }
        amount = null;
        aid = null;
        nfcTlv = null;
        post(() -> listener.onRequestSetAmount());
    }

    /**
     * Cashback and transaction type are ignored, and no card is read. After CARD_DELAY_MS the
     * result depends only on the trade mode: NFC_ONLINE for SWIPE_TAP_INSERT_CARD and ICC for
     * every other mode, so no swipe is ever reported.
     */
    public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type) {
        this.amount = amount;
        this.currency = currencyCode;
        post(() -> listener.onRequestWaitingUser());
        cardArrival = () -> {
            cardArrival = null;
            if (tradeMode == CardTradeMode.SWIPE_TAP_INSERT_CARD) {
                nfcTlv = onlineRequest(AIDS.get(0));
                Hashtable<String, String> card = new Hashtable<>();
                card.put("maskedPAN", PAN.substring(0, 6) + "******" + PAN.substring(12));
                card.put("expiryDate", "2812");
                card.put("cardholderName", "STAND IN/CARD");
                battery = Math.max(0, battery - 1);
                listener.onDoTradeResult(DoTradeResult.NFC_ONLINE, card);
            } else {
                listener.onDoTradeResult(DoTradeResult.ICC, new Hashtable<String, String>());
            }
        };
        handler.postDelayed(cardArrival, CARD_DELAY_MS);
    }

    public void cancelSetAmount() {
        endTransaction(TransactionResult.CANCEL);
    }

    private void cancelCardWait() {
        if (cardArrival != null) {
            handler.removeCallbacks(cardArrival);
            cardArrival = null;
        }
    }

    /** Stops what the reader is doing and returns it to idle. */
    public void resetQPOS() {
        endTransaction(TransactionResult.CANCEL);
    }

    public Hashtable<String, String> getNFCBatchData() {
        Hashtable<String, String> data = new Hashtable<>();
        if (nfcTlv != null) {
            data.put("tlv", nfcTlv);
        }
        return data;
    }

    /**
     * The EMV option is ignored.
     */
    public void doEmvApp(EmvOption option) {
        post(() -> listener.onRequestTime());
    }

    public void sendTime(String terminalTime) {
        time = terminalTime;
        awaitingApp = true;
        post(() -> listener.onRequestSelectEmvApp(new ArrayList<>(APPS)));
    }

    public void selectEmvApp(int index) {
        if (!awaitingApp) {
            post(() -> listener.onError(Error.CMD_NOT_AVAILABLE));
            return;
        }
        awaitingApp = false;
        if (index < 0 || index >= AIDS.size()) {
            endTransaction(TransactionResult.SELECT_APP_FAIL);
            return;
        }
        aid = AIDS.get(index);
        awaitingOnline = true;
        final String request = onlineRequest(aid);
        post(() -> listener.onRequestDisplay(Display.PLEASE_WAIT));
        post(() -> listener.onRequestOnlineProcess(request));
    }

    public void cancelSelectEmvApp() {
        endTransaction(TransactionResult.CANCEL);
    }

    /** One tag of the inserted card, as {"tlv": tag+length+value}. */
    public Hashtable<String, Object> getICCTag(int encrypt, int count, String tags) {
        Hashtable<String, Object> result = new Hashtable<>();
        String value = valueOf(onlineRequest(aid), tags);
        if (!value.isEmpty()) {
            result.put("tlv", tlv(tags, value));
        }
        return result;
    }

    /**
     * The values a card would supply (PAN, 9F27 80, 9F17 03) are fixed here. The amount is read as
     * minor units, so "150" gives 000000000150; currency "840" becomes 0840; the date is
     * characters 2 to 8 of the time.
     */
    private String onlineRequest(String application) {
        long minor = amount == null ? 0 : Long.parseLong(amount);
        String date = time == null || time.length() < 8 ? "000000" : time.substring(2, 8);
        String currencyCode = String.format(Locale.US, "%4s", currency == null ? "" : currency).replace(' ', '0');
        return tlv("5A", PAN) + tlv("4F", application) + tlv("9F02", String.format(Locale.US, "%012d", minor))
                + tlv("5F2A", currencyCode) + tlv("9A", date) + tlv("9F27", "80") + tlv("9F17", "03");
    }

    /**
     * Only tag 8A decides, with no second card cryptogram as in EMV. 3030 approves; any other
     * code, a missing tag or a null response declines and first posts reversal data.
     */
    public void sendOnlineProcessResult(String response) {
        if (!awaitingOnline) {
            post(() -> listener.onError(Error.CMD_NOT_AVAILABLE));
            return;
        }
        awaitingOnline = false;
        String code = response == null ? "" : valueOf(response, "8A");
        post(() -> listener.onRequestDisplay(Display.PROCESSING));
        final String batch = onlineRequest(aid) + tlv("8A", code);
        post(() -> listener.onRequestBatchData(batch));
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
        post(() -> listener.onRequestTransactionResult(result));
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

    public enum CommunicationMode { AUDIO, BLUETOOTH, UART, USB }

    public enum CardTradeMode { ONLY_INSERT_CARD, ONLY_SWIPE_CARD, SWIPE_INSERT_CARD, SWIPE_TAP_INSERT_CARD, TAP_INSERT_CARD }

    public enum EmvOption { START, START_WITH_FORCE_ONLINE }

    public enum TransactionType { GOODS, SERVICES, CASH, CASHBACK, REFUND }

    public enum DoTradeResult { NONE, MCR, ICC, BAD_SWIPE, NO_RESPONSE, NOT_ICC, NO_UPDATE_WORK_KEY, NFC_ONLINE, NFC_OFFLINE, NFC_DECLINED }

    public enum TransactionResult {
        APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR, CARD_NOT_SUPPORTED,
        MISSING_MANDATORY_DATA, CARD_BLOCKED_OR_NO_EMV_APPS, INVALID_ICC_DATA, FALLBACK, NFC_TERMINATED, CARD_REMOVED, TRADE_LOG_FULL
    }

    public enum Error {
        TIMEOUT, MAC_ERROR, CMD_TIMEOUT, CMD_NOT_AVAILABLE, DEVICE_RESET, UNKNOWN, DEVICE_BUSY, INPUT_OUT_OF_RANGE,
        INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR,
        WR_DATA_ERROR, EMV_APP_CFG_ERROR, EMV_CAPK_CFG_ERROR, APDU_ERROR, ICC_ONLINE_TIMEOUT, AMOUNT_OUT_OF_LIMIT
    }

    public enum Display {
        TRY_ANOTHER_INTERFACE, PLEASE_WAIT, REMOVE_CARD, CLEAR_DISPLAY_MSG, PROCESSING, PIN_OK, TRANSACTION_TERMINATED,
        INPUT_PIN_ING, MAG_TO_ICC_TRADE, INPUT_OFFLINE_PIN_ONLY, CARD_REMOVED, INPUT_LAST_OFFLINE_PIN, MSR_DATA_READY
    }

    public enum UpdateInformationResult { UPDATE_SUCCESS, UPDATE_FAIL, UPDATE_PACKET_VEFIRY_ERROR, UPDATE_PACKET_LEN_ERROR }

    /** What the reader reports; every callback arrives on the main thread. */
    public interface QPOSServiceListener {
        void getMifareCardVersion(Hashtable<String, String> data);
        void getMifareFastReadData(Hashtable<String, String> data);
        void getMifareReadData(Hashtable<String, String> data);
        void onAddKey(boolean result);
        void onBluetoothBoardStateResult(boolean result);
        void onBluetoothBondFailed();
        void onBluetoothBondTimeout();
        void onBluetoothBonded();
        void onBluetoothBonding();
        void onCbcMacResult(String cbcMac);
        void onConfirmAmountResult(boolean result);
        void onDeviceFound(BluetoothDevice bluetoothDevice);
        void onDoTradeResult(DoTradeResult result, Hashtable<String, String> decodeData);
        void onEmvICCExceptionData(String data);
        void onEncryptData(String resultEncData);
        void onError(Error errorState);
        void onFinishMifareCardResult(boolean result);
        void onGetBuzzerStatusResult(String result);
        void onGetCardNoResult(String cardno);
        void onGetInputAmountResult(boolean result, String amount);
        void onGetPosComm(int code, String data, String extra);
        void onGetShutDownTime(String s);
        void onGetSleepModeTime(String time);
        void onLcdShowCustomDisplay(boolean result);
        void onOperateMifareCardResult(Hashtable<String, String> data);
        void onPinKey_TDES_Result(String pinKey);
        void onQposDoGetTradeLog(String log, String extra);
        void onQposDoGetTradeLogNum(String num);
        void onQposDoSetRsaPublicKey(boolean result);
        void onQposDoTradeLog(boolean result);
        void onQposGenerateSessionKeysResult(Hashtable<String, String> data);
        void onQposIdResult(Hashtable<String, String> posId);
        void onQposInfoResult(Hashtable<String, String> posInfoData);
        void onQposIsCardExist(boolean cardExists);
        void onQposKsnResult(Hashtable<String, String> ksn);
        void onReadBusinessCardResult(boolean result, String s);
        void onReadMifareCardResult(Hashtable<String, String> data);
        void onRequestBatchData(String tlv);
        void onRequestCalculateMac(String calMac);
        void onRequestDeviceScanFinished();
        void onRequestDisplay(Display d);
        void onRequestFinalConfirm();
        void onRequestIsServerConnected();
        void onRequestNoQposDetected();
        void onRequestNoQposDetectedUnbond();
        void onRequestOnlineProcess(String data);
        void onRequestQposConnected();
        void onRequestQposDisconnected();
        void onRequestSelectEmvApp(ArrayList<String> appList);
        void onRequestSetAmount();
        void onRequestSetPin();
        void onRequestSignatureResult(byte[] data);
        void onRequestTime();
        void onRequestTransactionLog(String tlv);
        void onRequestTransactionResult(TransactionResult transactionResult);
        void onRequestUpdateKey(String key);
        void onRequestUpdateWorkKeyResult(UpdateInformationResult result);
        void onRequestWaitingUser();
        void onReturnApduResult(boolean result, String apdu, int length);
        void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> results);
        void onReturnCustomConfigResult(boolean result, String config);
        void onReturnDownloadRsaPublicKey(HashMap<String, String> data);
        void onReturnGetEMVListResult(String result);
        void onReturnGetPinResult(Hashtable<String, String> pinBlock);
        void onReturnGetQuickEmvResult(boolean result);
        void onReturnNFCApduResult(boolean result, String apdu, int length);
        void onReturnPowerOffIccResult(boolean result);
        void onReturnPowerOffNFCResult(boolean result);
        void onReturnPowerOnIccResult(boolean result, String data, String extra, int length);
        void onReturnPowerOnNFCResult(boolean result, String data, String extra, int length);
        void onReturnRSAResult(String result);
        void onReturnReversalData(String data);
        void onReturnSetMasterKeyResult(boolean result);
        void onReturnSetSleepTimeResult(boolean result);
        void onReturnUpdateEMVRIDResult(boolean result);
        void onReturnUpdateEMVResult(boolean result);
        void onReturnUpdateIPEKResult(boolean result);
        void onReturniccCashBack(Hashtable<String, String> data);
        void onSearchMifareCardResult(Hashtable<String, String> data);
        void onSetBuzzerResult(boolean result);
        void onSetBuzzerStatusResult(boolean result);
        void onSetBuzzerTimeResult(boolean result);
        void onSetManagementKey(boolean result);
        void onSetParamsResult(boolean result, Hashtable<String, Object> data);
        void onSetSleepModeTime(boolean result);
        void onUpdateMasterKeyResult(boolean result, Hashtable<String, String> data);
        void onUpdatePosFirmwareResult(UpdateInformationResult result);
        void onVerifyMifareCardResult(boolean result);
        void onWaitingforData(String data);
        void onWriteBusinessCardResult(boolean result);
        void onWriteMifareCardResult(boolean result);
        void transferMifareData(String data);
        void verifyMifareULData(Hashtable<String, String> data);
        void writeMifareULData(String data);
    }
}
