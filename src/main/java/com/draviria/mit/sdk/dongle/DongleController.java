/*
 * Keeps one process-wide controller for an EMV card-reader dongle on top of the EmvSwipeController
 * library. Callers start transactions, wait for the reader, request the KSN or run
 * autoconfiguration, and the public on* methods take the library's events and translate them into
 * the SDK's Error and Message values. A lock flag allows one transaction at a time: lock installs
 * a wrapping result listener and unlock removes it, so reader messages reach the caller only while
 * an operation runs. Dongle waits and KSN requests each post a Handler timeout that is cancelled
 * when the answer arrives. onCreate must run first, since it creates the library controller and
 * applies an autoconfig string taken from app storage, a web service, or a built-in default.
 */
package com.draviria.mit.sdk.dongle;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.DisplayText;
import com.bbpos.emvswipe.EmvSwipeController.EmvOption;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.bbpos.emvswipe.EmvSwipeController.TransactionType;
import com.draviria.mit.sdk.Currency;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Progress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class DongleController {
    /**
     * The six EMV timeouts are sent as decimal strings in the startEmv options map, so each
     * becomes "120" there.
     */
    private static final int SELECT_APPLICATION_TIMEOUT = 120;
    private static final int FINAL_CONFIRM_TIMEOUT = 120;
    private static final int ONLINE_PROCESS_TIMEOUT = 120;
    private static final int AMOUNT_TIMEOUT = 120;
    private static final int CHECK_CARD_TIMEOUT = 120;
    private static final int PIN_ENTRY_TIMEOUT = 120;
    /**
     * In seconds; getKsn multiplies it by 1000 because Handler.postDelayed takes milliseconds,
     * giving a 10000 ms wait.
     */
    private static final int KSN_TIMEOUT = 10;
    /**
     * App-private file that caches the autoconfig string between runs, so the web service is only
     * queried when it is absent.
     */
    private static final String CONFIG_FILENAME = "DongleConfig.txt";

    /**
     * Created lazily by getInstance; every caller shares this one object and therefore one lock,
     * one set of listeners and one library controller.
     */
    private static DongleController sDongleController;

    public interface OnTransactionResultListener extends OnResultListener {
        void onTrackDataReceived(MagneticStripeData data);
        void onTlvReceived(String tlv);
    }

    public interface OnResultListener {
        void onProgress(Progress progress);
        void onMessage(Message message);
        void onFailure(Error error);
    }

    public interface OnDongleReadyListener {
        void onDongleReady(DongleInfo info);
        void onFailure(Error reason);
        void onDongleTimeout();
    }

    public interface OnDongleStatusListener {
        void onDongleStatusChange(boolean connected);
    }

    public interface OnAutoConfigListener {
        void onProgress(double progress);
        void onSuccess(boolean isDefaultSetting);
        void onFailure(Error error);
    }

    public interface OnKsnListener {
        void onSuccess(@Nullable Hashtable<String, String> ksn);
    }

    /**
     * Stays null until startup runs, so methods that call into it require onCreate to have been
     * called first.
     */
    private EmvSwipeController mSwipeController;

    private OnTransactionResultListener mTransactionResultListener;
    private OnDongleReadyListener mOnDongleReadyListener;
    private OnResultListener mResultListener;
    private OnAutoConfigListener mOnAutoConfigListener;
    private OnDongleStatusListener mDongleStatusListener;
    private OnKsnListener mKsnListener;

    private long mStarted;
    private long mEnded;

    /**
     * True from a successful lock until unlock or an unplug event; while set, lock throws
     * DongleBusyException instead of starting a second operation.
     */
    private boolean mLocked = false;
    private boolean mDonglePlugged = false;
    private boolean mAutoConfigured = false;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so this
     * singleton must first be created on a thread that has one, normally the main thread.
     */
    private final Handler mHandler = new Handler();
    private final Handler mKsnHandler = new Handler();

    private DongleController() {
        EmvSwipeController.setDebugLogEnabled(true);
    }

    public static DongleController getInstance() {
        if (sDongleController == null) {
            sDongleController = new DongleController();
        }

        return sDongleController;
    }

    /**
     * Fires when whenDongleIsReady's timeout elapses; the check matters because a reply, error or
     * abort may already have cleared the wait, in which case nothing is reported.
     */
    private final Runnable mDongleTimeout = new Runnable() {
        @Override
        public void run() {
            if (isWaitingForDongle()) {
                mOnDongleReadyListener.onDongleTimeout();
                stopWaitingForDongle();
            }
        }
    };

    /**
     * Reports a null KSN on timeout and clears the listener, so a reply arriving later through
     * onKsnCompleted is dropped.
     */
    private final Runnable mKsnTimeout = new Runnable() {
        @Override
        public void run() {
            if (mKsnListener != null) {
                mKsnListener.onSuccess(null);
            }
            mKsnListener = null;
        }
    };

    private final SwipeListener mSwipeListener = new SwipeListener(this);

    /**
     * Runs every time onCreate is called but creates the library controller only once; later calls
     * just retry autoconfig and restart audio.
     */
    private void startup(Context context) {
        if (mSwipeController == null) {
            Timber.d("=== Getting EmvSwipeController instance");
            mSwipeController = EmvSwipeController.getInstance(context, mSwipeListener);
            // The swipe listener needs the controller reference, which exists only after
            // getInstance returns, so it is set here rather than at construction.
            mSwipeListener.setSwipeController(mSwipeController);
            mSwipeController.setDetectDeviceChange(true);
        }

        // mAutoConfigured turns true only after a string is applied, so another startup while the
        // background fetch is still running starts a second fetch.
        if (!mAutoConfigured) {

            if(hasAutoConfig(context)) {
                mAutoConfigured = true;
                mSwipeController.setAutoConfig(this.loadAutoConfig(context));
                Timber.i("Autoconfig string successfully loaded from local storage.");
            } else {
                new RetrieveAutoConfigTask(context).execute();
            }
        }

        // Audio is started only if a plug event has already been seen; otherwise
        // onDongleStatusChange starts it when the dongle is plugged in.
        if (mDonglePlugged) {
            Timber.d("==> startAudio()");
            mSwipeController.startAudio();
        }
    }

    /**
     * timeout goes straight to postDelayed and is therefore in milliseconds; calling again
     * replaces the previous listener without notifying it and restarts the timer.
     */
    public void whenDongleIsReady(OnDongleReadyListener listener, int timeout) {
        mOnDongleReadyListener = listener;
        mHandler.removeCallbacks(mDongleTimeout);
        mHandler.postDelayed(mDongleTimeout, timeout);

        // If the dongle is already plugged, device info is requested now and the reply arrives in
        // onDongleInfo; if not, onDongleStatusChange makes this request on plug-in.
        if (mDonglePlugged) {
            Timber.d("==> getDeviceInfo() - whenDongleIsReady");
            mSwipeController.getDeviceInfo();
        }
    }

    public void startTransaction(double amount, Currency currency, TransactionType transactionType, OnTransactionResultListener callback)
            throws DongleBusyException {
        // Locking first means a busy controller throws before any amount is sent to the dongle.
        lock(callback);
        mTransactionResultListener = callback;

        Timber.d("==> setAmount(%s, %s, %s)", amount, currency.code(), transactionType);
        // The amount is sent as Java's decimal text of the double, for example 12.5 becomes "12.5"
        // and 10 becomes "10.0"; the second argument, left empty here, is the cashback amount.
        mSwipeController.setAmount(String.valueOf(amount), "", String.valueOf(currency.code()), transactionType);

        // checkCard reports the card type through this listener: a chip card continues into the
        // EMV flow, while a swiped card ends the operation with track data.
        mSwipeListener.setOnCheckCardListener(new SwipeListener.OnCheckCardListener() {
            @Override
            public void onChipDataResult(CheckCardResult result) {
                // Forcing online means the card's data is sent for online authorisation, which
                // returns through onTlvReceived and sendOnlineProcessResult.
                EmvOption emvOption = EmvOption.START_WITH_FORCE_ONLINE;

                String terminalTime = SwipeListener.DATE_FORMAT.format(Calendar.getInstance().getTime());

                Hashtable<String, Object> emvOptionsData = new Hashtable<>();
                emvOptionsData.put("terminalTime", terminalTime);                   // Current EMV terminal time
                emvOptionsData.put("checkCardTimeout", String.valueOf(CHECK_CARD_TIMEOUT));             // Timeout for checkCard
                emvOptionsData.put("setAmountTimeout", String.valueOf(AMOUNT_TIMEOUT));                  // Timeout for setAmount
                emvOptionsData.put("selectApplicationTimeout", String.valueOf(SELECT_APPLICATION_TIMEOUT));     // Timeout for application select
                emvOptionsData.put("finalConfirmTimeout", String.valueOf(FINAL_CONFIRM_TIMEOUT));          // Timeout for final confirm
                emvOptionsData.put("onlineProcessTimeout", String.valueOf(ONLINE_PROCESS_TIMEOUT));         // Timeout for online process
                emvOptionsData.put("pinEntryTimeout", String.valueOf(PIN_ENTRY_TIMEOUT));                // Timeout for pin entry
                emvOptionsData.put("emvOption", emvOption.name());                                  // EMV option <EmvOption>

                Timber.d("==> startEmv(%s)", emvOptionsData);
                mSwipeController.startEmv(emvOptionsData);
            }

            @Override
            public void onMagneticStripeDataResult(MagneticStripeData data) {
                // Unlocking before handing over the track data lets the callback start a new
                // transaction right away without getting DongleBusyException.
                unlock();
                Timber.i("Got magnetic data: %s.", data);
                mTransactionResultListener.onTrackDataReceived(data);
            }
        });

        Timber.d("==> checkCard()");
        mSwipeController.checkCard();
    }

    /**
     * Goes to the listener of the most recent startTransaction, which is never cleared; before any
     * transaction has started it throws NullPointerException.
     */
    public void onTlvReceived(String tlv) {
        mTransactionResultListener.onTlvReceived(tlv);
    }

    /**
     * Passes the online processing result on to the dongle.
     * Null or empty results are ignored.
     * @param tlv HEX data string containing the result
     */
    public void sendOnlineProcessResult(String tlv) {
        if (tlv == null || tlv.isEmpty()) return;

        Timber.d("==> sendOnlineProcessResult(%s)", tlv);
        mSwipeController.sendOnlineProcessResult(tlv);
    }

    /**
     * Answers only a pending wait, then stopWaitingForDongle cancels the timeout and clears the
     * listener, so onDongleReady fires at most once per wait.
     */
    public void onDongleInfo(Hashtable<String, String> info) {
        if (this.isWaitingForDongle()) {
            this.mOnDongleReadyListener.onDongleReady(new DongleInfo(info));
            stopWaitingForDongle();
        }
    }

    /**
     * Requires startup to have created the library controller; progress, completion and errors
     * come back through the three onAutoConfig methods below.
     */
    public void startAutoconfig(OnAutoConfigListener listener) {
        this.mOnAutoConfigListener = listener;
        this.mSwipeController.startAutoConfig();
    }

    public void onAutoConfigProgress(double progress) {
        if (this.mOnAutoConfigListener != null) {
            this.mOnAutoConfigListener.onProgress(progress);
        }
    }

    public void onAutoConfigCompleted(boolean isDefaultSetting, String settings) {
        if (this.mOnAutoConfigListener != null) {
            this.mOnAutoConfigListener.onSuccess(isDefaultSetting);
        }
    }

    /**
     * A new request replaces any pending listener without notifying it and restarts the 10-second
     * timeout.
     */
    public void getKsn(@NonNull OnKsnListener callback) {
        mKsnListener = callback;
        mKsnHandler.removeCallbacks(mKsnTimeout);
        mKsnHandler.postDelayed(mKsnTimeout, KSN_TIMEOUT * 1000);

        Timber.d("==> getKsn()");
        mSwipeController.getKsn();
    }

    /**
     * Cancelling the timeout first keeps it from also reporting null; clearing the listener makes
     * a duplicate reply deliver nothing.
     */
    public void onKsnCompleted(Hashtable<String, String> ksn) {
        mKsnHandler.removeCallbacks(mKsnTimeout);

        if (mKsnListener != null) {
            mKsnListener.onSuccess(ksn);
        }

        mKsnListener = null;
    }

    /**
     * Only two error kinds reach the listener; any other value is logged and the listener is left
     * without any result.
     */
    public void onAutoConfigError(EmvSwipeController.AutoConfigError autoConfigError) {
        if (this.mOnAutoConfigListener != null) {
            switch (autoConfigError) {
                case PHONE_NOT_SUPPORTED:
                    this.mOnAutoConfigListener.onFailure(Error.DONGLE_PHONE_NOT_SUPPORTED);
                    break;
                case INTERRUPTED:
                    this.mOnAutoConfigListener.onFailure(Error.ABORTED);
                    break;
                default:
                    Timber.e(new Throwable(autoConfigError.name()), "Got unknown auto config error: %s", autoConfigError);
            }

        }
    }

    public void onBatchData(String tlv) {
    }

    /**
     * The plugged flag is updated before the synchronized block, so a startup or whenDongleIsReady
     * call that reads it afterwards sees the new state.
     */
    public void onDongleStatusChange(boolean plugged) {
        mDonglePlugged = plugged;

        synchronized (this) {
            if (!plugged) {
                // Unplugging releases the lock directly, so a transaction that was running does
                // not block the next one once the dongle returns.
                mLocked = false;
                // Audio is stopped only in audio connection mode, since stopAudio applies to the
                // headphone-jack link.
                if (mSwipeController.getConnectionMode() == EmvSwipeController.ConnectionMode.AUDIO) {
                    Timber.d("==> stopAudio()");
                    mSwipeController.stopAudio();
                }
            } else {
                Timber.d("==> startAudio()");
                mSwipeController.startAudio();
            }
        }

        // Finishes a wait that began before the dongle was plugged in: device info is requested
        // and its reply completes the wait in onDongleInfo.
        if (plugged && isWaitingForDongle()) {
            Timber.d("==> getDeviceInfo() - onDongleStatusChange");
            mSwipeController.getDeviceInfo();
        }

        if (mDongleStatusListener != null) {
            mDongleStatusListener.onDongleStatusChange(plugged);
        }
    }

    /**
     * The parameter shadows the field, so the immediate call goes to the argument and passing null
     * throws NullPointerException.
     */
    public void setOnDongleStatusChangeListener(OnDongleStatusListener mDongleStatusListener) {
        this.mDongleStatusListener = mDongleStatusListener;

        // forward current status
        mDongleStatusListener.onDongleStatusChange(this.mDonglePlugged);
    }

    /**
     * APPROVED only releases the lock and returns, with no listener called; every other result
     * becomes an Error, and values not listed fall to TRANSACTION_ERROR.
     */
    public void onTransactionResult(TransactionResult transactionResult, Hashtable<String, String> decodeData) {
        Error error;
        switch (transactionResult) {

            case APPROVED:
                Timber.i("Transaction approved by EMV reader.");
                unlock();
                return;
            case CARD_BLOCKED:
                error = Error.CARD_BLOCKED;
                break;
            case CARD_NOT_SUPPORTED:
                error = Error.CARD_UNSUPPORTED;
                break;
            case DECLINED:
                error = Error.CARD_DECLINED;
                break;
            case DEVICE_ERROR:
                error = Error.DONGLE_DEVICE_ERROR;
                break;
            case ICC_CARD_REMOVED:
                error = Error.CARD_REMOVED;
                break;
            case INVALID_ICC_DATA:
                error = Error.INVALID_ICC_DATA;
                break;
            case MISSING_MANDATORY_DATA:
                error = Error.MISSING_MANDATORY_DATA;
                break;
            case NO_EMV_APPS:
                error = Error.NO_EMV_APPS;
                break;
            case NOT_ICC:
                error = Error.NO_ICC_CARD;
                break;
            case TERMINATED:
                error = Error.TRANSACTION_TERMINATED;
                break;
            default:
                error = Error.TRANSACTION_ERROR;
                break;
        }


        Timber.w("Transaction failed: %s", transactionResult);


        // decodeData can be null or empty, and both cases just log that no extra detail was given.
        if (decodeData != null && decodeData.size() > 0) {
            Timber.w("INFO:");
            for (String key : decodeData.keySet()) {
                Timber.w("   %s: %s", key, decodeData.get(key));
            }
        } else {
            Timber.w("No additional information provided.");
        }


        // mResultListener is the wrapper from lock, so this call unlocks before it forwards the
        // error; it is null when no transaction is running.
        if (mResultListener != null) {
            mResultListener.onFailure(error);
        } else {
            Timber.e(new Throwable("Cannot announce result to null-callback."),
                    "Cannot announce result to null-callback.");
        }

        if (isWaitingForDongle()) {
            this.mOnDongleReadyListener.onFailure(error);
            stopWaitingForDongle();
        }

        // Also releases the lock when no result listener existed; after the wrapper has already
        // unlocked, a second call only updates mEnded.
        unlock();
    }

    /**
     * Several reader prompts, such as the insert-or-tap and insert-or-swipe variants, all collapse
     * to Message.INSERT_CARD.
     */
    public void onDisplayText(DisplayText displayText) {
        Message processorMessage = null;
        switch (displayText) {
            case AMOUNT:
                processorMessage = Message.ENTER_AMOUNT;
                break;
            case AMOUNT_OK_OR_NOT:
                processorMessage = Message.CONFIRM_AMOUNT;
                break;
            case APPROVED:
                processorMessage = Message.TRANSACTION_APPROVED;
                break;
            case CALL_YOUR_BANK:
                processorMessage = Message.CALL_YOUR_BANK;
                break;
            case CARD_ERROR:
                processorMessage = Message.CARD_ERROR;
                break;
            case DECLINED:
                processorMessage = Message.READ_ERROR;
                break;
            case ENTER_AMOUNT:
                processorMessage = Message.ENTER_AMOUNT;
                break;
            case ENTER_PIN:
                processorMessage = Message.ENTER_PIN;
                break;
            case INCORRECT_PIN:
                processorMessage = Message.INCORRECT_PIN;
                break;
            case INSERT_CARD:
                processorMessage = Message.INSERT_CARD;
                break;
            case NOT_ACCEPTED:
                processorMessage = Message.NOT_ACCEPTED;
                break;
            case PIN_OK:
                processorMessage = Message.PIN_OK;
                break;
            case PLEASE_WAIT:
                processorMessage = Message.PLEASE_WAIT;
                break;
            case PROCESSING_ERROR:
                processorMessage = Message.PROCESSING_ERROR;
                break;
            case REMOVE_CARD:
                processorMessage = Message.REMOVE_CARD;
                break;
            case TRY_AGAIN:
                processorMessage = Message.TRY_AGAIN;
                break;

            case TRANSACTION_TERMINATED:
                processorMessage = Message.TRANSACTION_TERMINATED;
                break;
            case PROCESSING:
                processorMessage = Message.PROCESSING;
                break;
            case WELCOME:
                processorMessage = Message.WELCOME;
                break;
            case LAST_PIN_TRY:
                processorMessage = Message.LAST_PIN_TRY;
                break;
            case INSERT_OR_TAP_CARD:
                processorMessage = Message.INSERT_CARD;
                break;
            case SELECT_ACCOUNT:
                processorMessage = Message.SELECT_ACCOUNT;
                break;

            case APPROVED_PLEASE_SIGN:
                processorMessage = Message.APPROVED_PLEASE_SIGN;
                break;
            case AUTHORISING:
                processorMessage = Message.AUTHORISING;
                break;
            case INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD:
                processorMessage = Message.INSERT_CARD;
                break;
            case INSERT_OR_SWIPE_CARD:
                processorMessage = Message.INSERT_CARD;
                break;

            // Messages that are not expected from the dongle:
            case CANCEL_OR_ENTER:
            case USE_CHIP_READER:
            case USE_MAG_STRIPE:
            case REFER_TO_YOUR_PAYMENT_DEVICE:
            case TRY_ANOTHER_INTERFACE:
            case ONLINE_REQUIRED:
            case PRESENT_ONLY_ONE_CARD:
            case CAPK_LOADING_FAILED:
            case TAP_CARD_AGAIN:
            case MULTIPLE_CARDS_DETECTED:
                Timber.e(new Throwable("Unexpected message from dongle"), displayText.name());
            default:
                break;
        }

        // Messages go only to the wrapper that lock installed, so prompts that arrive while no
        // operation is locked are dropped.
        if (mResultListener != null) {
            if (processorMessage != null) {
                mResultListener.onMessage(processorMessage);
            }
        }
    }

    /**
     * Each library error maps to an SDK Error, and unlisted ones become INTERNAL; the failure goes
     * to the running operation, then to a pending ready wait, and the lock is released either way.
     */
    public void onDongleError(EmvSwipeController.Error dongleError) {
        Error error;

        switch (dongleError) {
            case CASHBACK_NOT_SUPPORTED:
                error = Error.CASHBACK_NOT_SUPPORTED;
                break;
            case DEVICE_BUSY:
                error = Error.DONGLE_DEVICE_BUSY;
                break;
            case COMM_ERROR:
                error = Error.DONGLE_COMM_ERROR;
                break;
            case FAIL_TO_START_AUDIO:
                error = Error.DONGLE_FAILED_TO_START_AUDIO;
                break;
            case DEVICE_RESET:
                error = Error.DONGLE_DEVICE_RESET;
                break;
            case TIMEOUT:
                error = Error.DONGLE_TIMEOUT;
                break;
            case VOLUME_WARNING_NOT_ACCEPTED:
                error = Error.VOLUME_WARNING_NOT_ACCEPTED;
                break;
            case CRC_ERROR:
                error = Error.DONGLE_CRC_ERROR;
                break;
            case UNKNOWN:
                error = Error.DONGLE_UNKNOWN;
                break;
            default:
                error = Error.INTERNAL;
        }

        Timber.e(new Throwable("Dongle error"), error.name());

        if (mResultListener != null) {
            mResultListener.onFailure(error);
        }

        if (isWaitingForDongle()) {
            mOnDongleReadyListener.onFailure(error);
            stopWaitingForDongle();
        }

        unlock();
    }

    public void onProcessingFinished() {
        unlock();
    }

    /**
     * A pending wait is failed with ABORTED; a locked operation is only asked to abort through the
     * swipe listener, and this method does not unlock it itself.
     */
    public void abort() {
        if (isWaitingForDongle()) {
            Timber.i("Aborted dongle wait.");
            mOnDongleReadyListener.onFailure(Error.ABORTED);
            stopWaitingForDongle();
        }

        if (mLocked) {
            Timber.i("Aborting dongle operation...");
            mSwipeListener.abort();
        }
    }

    /**
     * In milliseconds, and meaningful only after unlock: while an operation runs, mEnded still
     * holds the previous end time.
     */
    public long getLastOperationLength() {
        return mEnded - mStarted;
    }

    /**
     * Synchronized so two threads cannot both see mLocked as false and start operations at once.
     */
    private synchronized void lock(final OnResultListener listener) throws DongleBusyException {
        Timber.d("Locking dongle controller.");
        if (mLocked) {
            throw new DongleBusyException("Another operation is still running.");
        }

        mLocked = true;
        mStarted = System.currentTimeMillis();

        // wraps the caller's listener so that a failure releases the lock first
        mResultListener = new OnResultListener() {
            @Override
            public void onProgress(Progress progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onMessage(Message message) {
                listener.onMessage(message);
            }

            @Override
            public void onFailure(Error error) {
                unlock();
                listener.onFailure(error);
            }
        };

        // The swipe listener gets the wrapper rather than the caller's listener, so failures it
        // reports also release the lock.
        mSwipeListener.setResultListener(mResultListener);
    }

    private synchronized void unlock() {
        Timber.d("Unlocking dongle controller.");
        mEnded = System.currentTimeMillis();
        mLocked = false;

        // Dropping the wrapper stops later reader messages and errors from reaching a caller whose
        // operation has ended.
        mResultListener = null;

        mSwipeListener.clearResultListener();
    }

    private boolean isWaitingForDongle() {
        return mOnDongleReadyListener != null;
    }

    private void stopWaitingForDongle() {
        mHandler.removeCallbacks(mDongleTimeout);
        mOnDongleReadyListener = null;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file; write errors are only
     * logged, so the next start fetches again.
     */
    private static void saveAutoConfig(String autoConfig, Context context){
        try {
            OutputStreamWriter out = new OutputStreamWriter(context.openFileOutput(CONFIG_FILENAME,0));
            try {
                out.write(autoConfig);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Timber.e(e, "Error writing %s to device.", CONFIG_FILENAME);
        }
    }

    /**
     * getFileStreamPath points to the app's private files directory, the same place openFileOutput
     * writes to.
     */
    private static boolean hasAutoConfig(Context context) {
        File file = context.getFileStreamPath(CONFIG_FILENAME);

        return file != null && file.exists();
    }

    /**
     * Lines are joined with no separator, so line breaks in the stored text are lost; on any read
     * error it returns null.
     */
    private static String loadAutoConfig(Context context) {
        try {
            InputStream inputStream = context.openFileInput(CONFIG_FILENAME);

            if ( inputStream != null ) {
                try {
                    InputStreamReader isr = new InputStreamReader(inputStream);
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String str;

                    while ( (str = br.readLine()) != null ) {
                        sb.append(str);
                    }

                    return sb.toString();
                } finally {
                    inputStream.close();
                }
            }
        }
        catch (FileNotFoundException e) {
            Timber.e(e, "Could not find config file %s.", CONFIG_FILENAME);
        }
        catch (IOException e) {
            Timber.e(e, "Error reading file: %s", e.getMessage());
        }

        return null;
    }

    public void onCreate(Context context) {
        Timber.i("onCreate()");
        startup(context);
    }

    /**
     * If onCreate never ran, mSwipeController is null and the resulting exception is caught and
     * logged here.
     */
    public void onDestroy() {
        Timber.i("onDestroy()");

        try {
            if (mSwipeController.getConnectionMode() == EmvSwipeController.ConnectionMode.AUDIO) {
                Timber.d("==> stopAudio()");
                mSwipeController.stopAudio();
            }
        } catch (Exception e) {
            Timber.e(e, "Error stopping audio for dongle.");
        }
    }

    /**
     * doInBackground does the network query on a worker thread, and onPostExecute applies the
     * result on the main thread, where the library controller is used.
     */
    private class RetrieveAutoConfigTask extends AsyncTask<Void, Void, String> {
        private final Context mContext;

        private RetrieveAutoConfigTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            Timber.d("Retrieving autoconfig for %s from %s at %s...", Build.MODEL.toUpperCase(Locale.US), Build.MANUFACTURER.toUpperCase(Locale.US), EmvSwipeController.getApiVersion());
            String autoConfig = null;

            try {
                // Manufacturer and model are upper-cased with Locale.US so the query does not
                // depend on the device language, for example "abc" becomes "ABC".
                autoConfig = WebService.getAutoConfigString(Build.MANUFACTURER.toUpperCase(Locale.US), Build.MODEL.toUpperCase(Locale.US), EmvSwipeController.getApiVersion(), "getAutoConfigString");
            } catch(IOException e) {
                Timber.e(e, "Error retrieving response from autoconfig web service.");
            } catch(XmlPullParserException e) {
                Timber.e(e, "Error parsing response from autoconfig web service.");
            } catch(Exception e) {
                Timber.e(e, "Some other shit happened during autoconfig web service.");
            }
            return autoConfig;
        }

        @Override
        protected void onPostExecute(String autoConfig) {

            // With no usable answer, a built-in default is applied but not saved, so a later
            // process start finds no cached file and queries the service again.
            if (autoConfig == null || autoConfig.equalsIgnoreCase("")) {

                try {
                    Timber.i("No autoconfig string received, falling back to default value...");
                    mSwipeController.setAutoConfig("640b5c7dea87fb4c6c6233f7dd2cf8443fcb3511f41be1ed31923519a6e5b9805d351673bfe172cc53959b890753470b3f3de416bff1703f73f99a62bdca3a27c407abffe472113fb2e1ee649d6f96a160bbf699dbdfe01a22a32f59d89c8d48");
                    Timber.i("Default value set.");
                } catch (Exception e) {
                    Timber.e(e, "Error setting autoconfig.");
                }
            } else {
                // Saving before applying means the next startup loads this string from storage
                // instead of calling the service.
                DongleController.saveAutoConfig(autoConfig, mContext);

                mSwipeController.setAutoConfig(autoConfig);

                Timber.i("Autoconfig string \"%s\" successfully applied.", autoConfig);
            }

            // Set on both branches, so this controller does not fetch again even when the default
            // was used.
            mAutoConfigured = true;
        }
    }
}
