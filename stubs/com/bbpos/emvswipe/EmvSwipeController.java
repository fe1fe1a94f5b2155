// Stand-in for the BBPOS EmvSwipe reader SDK (com.bbpos.emvswipe.EmvSwipeController, the audio-jack
// "Walker" card reader). A device, so a plain stand-in: each call is answered, on the main thread,
// with the listener callbacks the reader makes, worked out from the call's input (amount, currency,
// the card held to the reader). The card is chosen with presentCard/removeCard; with no card the
// reader waits in checkCard until cancelCheckCard.
package com.bbpos.emvswipe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draviria.mit.sdk.utils.TLVParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Nothing here reaches audio hardware or a card: each callback's data is built in code from the
 * presented card, the amount and SHA-256 digests, whereas the SDK gets it from the reader.
 */
public class EmvSwipeController {

    public enum CheckCardMode { SWIPE, INSERT, SWIPE_OR_INSERT }
    public enum CheckCardResult { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, MAG_HEAD_FAIL, NO_RESPONSE, USE_ICC_CARD, TRACK2_ONLY, TAP_CARD_DETECTED }
    public enum StartEmvResult { SUCCESS, FAIL }
    public enum EmvOption { START, START_WITH_FORCE_ONLINE }
    public enum TransactionType { GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND }
    public enum TransactionResult { APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR, CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, CARD_BLOCKED, INVALID_ICC_DATA, ICC_CARD_REMOVED, NO_EMV_APPS }
    public enum ConnectionMode { NONE, AUDIO, BLUETOOTH, USB }
    public enum AutoConfigError { PHONE_NOT_SUPPORTED, INTERRUPTED }
    public enum BatteryStatus { LOW, CRITICALLY_LOW }
    public enum TerminalSettingStatus { SUCCESS, LENGTH_INCORRECT, TLV_INCORRECT, TAG_NOT_FOUND, BOOTLOADER_NOT_SUPPORT, TAG_NOT_ALLOWED_TO_ACCESS, USER_DEFINED_DATA_NOT_ENABLED, TAG_NOT_WRITTEN_CORRECTLY }
    public enum Error { UNKNOWN, CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR, FAIL_TO_START_AUDIO, VOLUME_WARNING_NOT_ACCEPTED, DEVICE_RESET, COMM_LINK_UNINITIALIZED }
    public enum DisplayText {
        AMOUNT, AMOUNT_OK_OR_NOT, APPROVED, CALL_YOUR_BANK, CANCEL_OR_ENTER, CARD_ERROR, DECLINED, ENTER_AMOUNT,
        ENTER_PIN, INCORRECT_PIN, INSERT_CARD, NOT_ACCEPTED, PIN_OK, PLEASE_WAIT, PROCESSING_ERROR, REMOVE_CARD,
        USE_CHIP_READER, USE_MAG_STRIPE, TRY_AGAIN, REFER_TO_YOUR_PAYMENT_DEVICE, TRANSACTION_TERMINATED,
        TRY_ANOTHER_INTERFACE, ONLINE_REQUIRED, PROCESSING, WELCOME, PRESENT_ONLY_ONE_CARD, CAPK_LOADING_FAILED,
        LAST_PIN_TRY, INSERT_OR_TAP_CARD, SELECT_ACCOUNT, APPROVED_PLEASE_SIGN, TAP_CARD_AGAIN, AUTHORISING,
        INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD, INSERT_OR_SWIPE_CARD, MULTIPLE_CARDS_DETECTED
    }

    /** The reader's callbacks (those the SDK's listeners implement). */
    public interface EmvSwipeControllerListener {
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData);
        void onOnlineProcessDataDetected();
        void onBatchDataDetected();
        void onReversalDataDetected();
        void onReturnCancelCheckCardResult(boolean isSuccess);
        void onReturnEncryptPinResult(Hashtable<String, String> decodeData);
        void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> decodeData);
        void onReturnStartEmvResult(StartEmvResult startEmvResult, String cardDataJsonString);
        void onReturnDeviceInfo(Hashtable<String, String> decodeData);
        void onReturnCAPKList(List<CAPK> capkList);
        void onReturnCAPKDetail(CAPK capk);
        void onReturnCAPKLocation(String result);
        void onReturnUpdateCAPKResult(boolean isSuccess);
        void onReturnEmvReportList(Hashtable<String, String> result);
        void onReturnEmvReport(String report);
        void onReturnTransactionResult(TransactionResult transactionResult);
        void onReturnTransactionResult(TransactionResult transactionResult, Hashtable<String, String> decodeData);
        void onReturnBatchData(String tlv);
        void onReturnTransactionLog(String tlv);
        void onReturnReversalData(String tlv);
        void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);
        void onReturnPowerOffIccResult(boolean isSuccess);
        void onReturnApduResult(boolean isSuccess, String apduResponse, int apduResponseLength);
        void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apduResponse);
        void onReturnViposExchangeApduResult(String viposApduResult);
        void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> batchApduResult);
        void onReturnEmvCardBalance(boolean isSuccess, String balance);
        void onReturnEmvCardDataResult(boolean isSuccess, String cardData);
        void onReturnEmvCardNumber(String cardNumber);
        void onReturnEmvLoadLog(String[] log);
        void onReturnEmvTransactionLog(String[] log);
        void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> data);
        void onReturnNfcDetectCardResult(Hashtable<String, Object> data);
        void onReturnKsn(Hashtable<String, String> data);
        void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);
        void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String data);
        void onRequestSelectApplication(ArrayList<String> appList);
        void onRequestSetAmount();
        void onRequestPinEntry();
        void onRequestVerifyID(String msg);
        void onRequestCheckServerConnectivity();
        void onRequestOnlineProcess(String tlv);
        void onRequestTerminalTime();
        void onRequestDisplayText(DisplayText displayText);
        void onRequestClearDisplay();
        void onRequestReferProcess(String msg);
        void onRequestAdviceProcess(String msg);
        void onRequestFinalConfirm();
        void onAutoConfigProgressUpdate(double percent);
        void onAutoConfigCompleted(boolean isDefaultSettings, String autoConfigSettings);
        void onAutoConfigError(AutoConfigError error);
        void onBatteryLow(BatteryStatus batteryStatus);
        void onNoDeviceDetected();
        void onDevicePlugged();
        void onDeviceUnplugged();
        void onDeviceHere(boolean isHere);
        void onError(Error errorState, String errorMessage);
        void onPowerDown();
        void onUsbConnected();
        void onUsbDisconnected();
    }

    private static final String SERIAL = "WP2000000001";
    private static final String KSN = "FFFF9876543210E00001";

    private static EmvSwipeController sInstance;
    // The card held to the reader: null while none is presented.
    private static String sPan = "4761739001010010";
    private static String sExpiry = "2512";
    private static boolean sChip = true;

    private final EmvSwipeControllerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAudioStarted;
    private boolean mWaitingForCard;
    private String mAmount;
    private String mCurrencyCode;
    private String mAutoConfig;
    private int mTransactionCounter;

    private EmvSwipeController(EmvSwipeControllerListener listener) {
        mListener = listener;
    }

    public static synchronized EmvSwipeController getInstance(Context context, EmvSwipeControllerListener listener) {
        if (sInstance == null || sInstance.mListener != listener) {
            sInstance = new EmvSwipeController(listener);
        }
        return sInstance;
    }

    public static String getApiVersion() {
        return "3.2.0";
    }

    /**
     * Does nothing in this stub, while the SDK's call switches its debug logging on or off.
     */
    public static void setDebugLogEnabled(boolean enabled) {
    }

    /** Stand-in control: the card the reader reads next (chip or magnetic stripe). */
    public static void presentCard(String pan, String expiryYYMM, boolean chip) {
        sPan = pan;
        sExpiry = expiryYYMM;
        sChip = chip;
    }

    /** Stand-in control: no card at the reader; checkCard then waits. */
    public static void removeCard() {
        sPan = null;
    }

    /** The reader is plugged into the audio jack: detecting it reports it at once. */
    public void setDetectDeviceChange(boolean detect) {
        if (detect) {
            post(new Runnable() { public void run() { mListener.onDevicePlugged(); } });
        }
    }

    public void setAutoConfig(String settings) {
        mAutoConfig = settings;
    }

    /**
     * Only sets the flag that getConnectionMode reads. Unlike the SDK, which starts exchanging
     * audio with the reader through the jack, no audio channel is opened.
     */
    public void startAudio() {
        mAudioStarted = true;
    }

    public void stopAudio() {
        mAudioStarted = false;
    }

    public ConnectionMode getConnectionMode() {
        return mAudioStarted ? ConnectionMode.AUDIO : ConnectionMode.NONE;
    }

    /**
     * Every value is fixed except response, which tells whether setAutoConfig or startAutoConfig
     * has stored settings; the SDK reads these figures from the reader.
     */
    public void getDeviceInfo() {
        final Hashtable<String, String> info = new Hashtable<>();
        info.put("firmwareVersion", "1.00.03.15");
        info.put("bootLoaderVersion", "1.2");
        info.put("hardwareVersion", "2.1");
        info.put("batteryLevel", "3.9");
        info.put("batteryPercentage", "80");
        info.put("isCharging", "false");
        info.put("isUsbConnected", "false");
        info.put("isSupportedTrack1", "true");
        info.put("isSupportedTrack2", "true");
        info.put("isSupportedTrack3", "false");
        info.put("isSupportedNfc", "false");
        info.put("pinKsn", KSN);
        info.put("trackKsn", KSN);
        info.put("emvKsn", KSN);
        info.put("csn", SERIAL);
        info.put("uid", SERIAL);
        info.put("vendorID", "BBPOS");
        info.put("productID", "WALKER");
        info.put("terminalSettingVersion", "1");
        info.put("deviceSettingVersion", "1");
        info.put("response", mAutoConfig == null ? "default" : "configured");
        post(new Runnable() { public void run() { mListener.onReturnDeviceInfo(info); } });
    }

    public void getKsn() {
        final Hashtable<String, String> ksn = new Hashtable<>();
        ksn.put("pinKsn", KSN);
        ksn.put("trackKsn", KSN);
        ksn.put("emvKsn", KSN);
        post(new Runnable() { public void run() { mListener.onReturnKsn(ksn); } });
    }

    /**
     * The cashback amount and the transaction type are ignored, and the amount is not checked, so
     * this always returns true.
     */
    public boolean setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type) {
        mAmount = amount;
        mCurrencyCode = currencyCode;
        post(new Runnable() { public void run() { mListener.onRequestDisplayText(DisplayText.AMOUNT_OK_OR_NOT); } });
        return true;
    }

    /** Reads the presented card: a chip reports ICC, a stripe its track data; no card waits. */
    public void checkCard() {
        final String pan = sPan;
        final boolean chip = sChip;
        mWaitingForCard = true;
        post(new Runnable() { public void run() { mListener.onWaitingForCard(CheckCardMode.SWIPE_OR_INSERT); } });
        if (pan == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (!mWaitingForCard) {
                    return;
                }
                mWaitingForCard = false;
                if (chip) {
                    mListener.onReturnCheckCardResult(CheckCardResult.ICC, new Hashtable<String, String>());
                } else {
                    mListener.onReturnCheckCardResult(CheckCardResult.MCR, stripeData(pan));
                }
            }
        });
    }

    public void cancelCheckCard() {
        final boolean wasWaiting = mWaitingForCard;
        mWaitingForCard = false;
        post(new Runnable() { public void run() { mListener.onReturnCancelCheckCardResult(wasWaiting); } });
    }

    public void startEmv(Hashtable<String, Object> options) {
        startEmv();
    }

    /**
     * The option and the terminal time are ignored. Instead of reading the card's application
     * list, the reader offers a single application, MASTERCARD when the PAN starts with 5 and VISA
     * CREDITO otherwise.
     */
    public void startEmv(EmvOption option, String terminalTime) {
        startEmv();
    }

    private void startEmv() {
        final ArrayList<String> apps = new ArrayList<>();
        apps.add(sPan != null && sPan.startsWith("5") ? "MASTERCARD" : "VISA CREDITO");
        post(new Runnable() { public void run() { mListener.onRequestSelectApplication(apps); } });
    }

    /**
     * Does nothing. This stub never asks for the terminal time, because startEmv goes straight to
     * application selection.
     */
    public void sendTerminalTime(String terminalTime) {
    }

    public void cancelSelectApplication() {
    }

    /**
     * The index is not checked, and the chosen application changes nothing in the data later sent
     * online.
     */
    public void selectApplication(int index) {
        post(new Runnable() { public void run() { mListener.onRequestFinalConfirm(); } });
    }

    /** After the cardholder's confirmation the card asks to go online with its EMV data. */
    public void sendFinalConfirmResult(boolean confirmed) {
        if (!confirmed) {
            post(new Runnable() { public void run() { mListener.onReturnTransactionResult(TransactionResult.TERMINATED, new Hashtable<String, String>()); } });
            return;
        }
        final String tlv = onlineTlv();
        post(new Runnable() { public void run() { mListener.onRequestDisplayText(DisplayText.PROCESSING); } });
        post(new Runnable() { public void run() { mListener.onRequestOnlineProcess(tlv); } });
    }

    public void sendServerConnectivity(boolean connected) {
    }

    /** The issuer's answer: tag 8A "00" (hex 3030) approves, any other code declines. */
    public void sendOnlineProcessResult(String tlv) {
        TLVParser.TLV code = TLVParser.searchTLV(TLVParser.parse(tlv), "8A");
        final TransactionResult result = code != null && "3030".equals(code.value) ? TransactionResult.APPROVED : TransactionResult.DECLINED;
        post(new Runnable() {
            public void run() {
                mListener.onRequestDisplayText(result == TransactionResult.APPROVED ? DisplayText.APPROVED : DisplayText.DECLINED);
                mListener.onReturnTransactionResult(result, new Hashtable<String, String>());
            }
        });
    }

    /** Audio calibration of the phone: reports progress, then the settings for this phone. */
    public void startAutoConfig() {
        for (int i = 1; i <= 4; i++) {
            final double percent = i * 25;
            post(new Runnable() { public void run() { mListener.onAutoConfigProgressUpdate(percent); } });
        }
        final String settings = hex(digest(android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL)).substring(0, 32);
        mAutoConfig = settings;
        post(new Runnable() { public void run() { mListener.onAutoConfigCompleted(false, settings); } });
    }

    private String onlineTlv() {
        String pan = sPan;
        String amount = String.format(Locale.US, "%012d", Math.round(Double.parseDouble(mAmount) * 100));
        String currency = String.format(Locale.US, "%04d", Integer.parseInt(mCurrencyCode));
        String evenPan = pan.length() % 2 == 0 ? pan : pan + "F";
        String masked = pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "F") + pan.substring(pan.length() - 4);
        if (masked.length() % 2 != 0) {
            masked += "F";
        }
        mTransactionCounter++;
        String atc = String.format(Locale.US, "%04X", mTransactionCounter);
        // In EMV the card computes the 9F26 cryptogram with its own key. Here it is the first 16
        // hex digits of a SHA-256 of PAN, amount, currency and counter; for example, a counter of
        // 1 gives 9F36 value 0001.
        String arqc = hex(digest(pan + amount + currency + atc)).substring(0, 16);
        return tlv("5A", evenPan) + tlv("5F24", sExpiry + "31") + tlv("9F02", amount) + tlv("5F2A", currency)
                + tlv("9F36", atc) + tlv("9F26", arqc) + tlv("C4", masked);
    }

    private static Hashtable<String, String> stripeData(String pan) {
        Hashtable<String, String> data = new Hashtable<>();
        String masked = pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "X") + pan.substring(pan.length() - 4);
        String track2 = pan + "=" + sExpiry + "1011000000000000";
        String track1 = "B" + pan + "^CARDHOLDER/TEST^" + sExpiry + "1010000000000000000";
        data.put("formatID", "38");
        data.put("maskedPAN", masked);
        data.put("PAN", masked);
        data.put("expiryDate", sExpiry);
        data.put("cardholderName", "CARDHOLDER/TEST");
        data.put("serviceCode", "101");
        data.put("ksn", KSN);
        // The stand-in does not encrypt: the track fields carry the tracks as hex of their text.
        data.put("encTrack1", hex(track1.getBytes(StandardCharsets.US_ASCII)));
        data.put("encTrack2", hex(track2.getBytes(StandardCharsets.US_ASCII)));
        data.put("encTrack3", "");
        data.put("track1Length", String.valueOf(track1.length()));
        data.put("track2Length", String.valueOf(track2.length()));
        data.put("track3Length", "0");
        return data;
    }

    private static String tlv(String tag, String value) {
        return tag + String.format(Locale.US, "%02X", value.length() / 2) + value;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
