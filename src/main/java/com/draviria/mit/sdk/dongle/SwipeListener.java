/*
 * Receives the card reader library's callbacks and either answers them itself or passes them to
 * DongleController. During a card check and EMV run it replies on its own: it sends the current
 * terminal time, picks the first application, confirms, and reports server connectivity as
 * present. At each step it reports progress, messages and failures to the current result listener.
 * Online processing, transaction results, batch data, KSN, auto-config, plug state, display text,
 * device info and errors go to DongleController. Abort state is shared across calls: abort() sets
 * a flag, and the next callback that checks it reports ABORTED and clears the flag.
 * setSwipeController must be called before any step that sends a reply to the reader.
 */
package com.draviria.mit.sdk.dongle;

import android.annotation.SuppressLint;

import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Progress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import timber.log.Timber;

public class SwipeListener extends SwipeNoopListener {
    /**
     * Turns the current local time into a 12-digit string: two digits each for year, month, day,
     * 24-hour hour, minute and second.
     */
    public static final @SuppressLint("SimpleDateFormat") SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyMMddHHmmss");
    private final DongleController mDongleController;

    /**
     * May be null; progress, message and error events are then only logged.
     */
    private DongleController.OnResultListener mResultListener;
    /**
     * One-shot: it is cleared once an MCR or ICC result has been handed to it. While it is set, an
     * ICC card does not start EMV automatically.
     */
    private OnCheckCardListener mCheckCardListener;
    private EmvSwipeController mSwipeController;
    /**
     * Set by abort() and consumed by the next callback that checks it; onAbort resets it so the
     * next operation starts clean.
     */
    private boolean mAborting = false;
    /**
     * Tells abort() whether the reader is still waiting for a card, so the check can be cancelled
     * at once.
     */
    private boolean mWaitingForCard = false;

    public SwipeListener(DongleController internal) {
        mDongleController = internal;
    }

    @Override
    public void onWaitingForCard(EmvSwipeController.CheckCardMode checkCardMode) {
        super.onWaitingForCard(checkCardMode);
        message(Message.INSERT_CARD);
        mWaitingForCard = true;
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean isSuccess) {
        super.onReturnCancelCheckCardResult(isSuccess);
        // The isSuccess value is ignored: a cancel result always ends in an ABORTED failure.
        mWaitingForCard = false;
        onAbort();
    }

    @Override
    public void onReturnCheckCardResult(EmvSwipeController.CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
        super.onReturnCheckCardResult(checkCardResult, decodeData);
        // Cleared before branching because the wait is over whatever the result.
        mWaitingForCard = false;
        // A pending abort wins over every result, even a good read, and the card data is dropped.
        if (mAborting) {
            onAbort();
        } else {
            switch (checkCardResult) {
                case MCR: {
                    // With no check-card listener set, stripe data is dropped without any report
                    // to the result listener.
                    if (mCheckCardListener != null) {
                        mCheckCardListener.onMagneticStripeDataResult(new MagneticStripeData(decodeData));
                        mCheckCardListener = null;
                    }
                    break;
                }
                case ICC: {
                    // A listener set here decides what to do with a chip card. Without one, EMV
                    // starts straight away with forced-online and the current time, which leads to
                    // the request callbacks below.
                    if (mCheckCardListener != null) {
                        mCheckCardListener.onChipDataResult(checkCardResult);
                        mCheckCardListener = null;
                    } else {
                        String terminalTime = DATE_FORMAT.format(new Date());
                        Timber.d("==> startEmv(%s, %s)", EmvSwipeController.EmvOption.START_WITH_FORCE_ONLINE, terminalTime);
                        progress(Progress.DONGLE_CARD_START_EMV);
                        mSwipeController.startEmv(EmvSwipeController.EmvOption.START_WITH_FORCE_ONLINE, terminalTime);
                    }
                    break;
                }
                // The three error cases below report a failure but leave the check-card listener
                // set for the next result.
                case NOT_ICC:
                    error(Error.NO_ICC_CARD);
                    break;
                case NONE: {
                    error(Error.NO_CARD);
                    Timber.w("No card detected.");
                    break;
                }
                case BAD_SWIPE: {
                    error(Error.BAD_SWIPE);
                    Timber.w("Bad swipe.");
                    break;
                }
                case MAG_HEAD_FAIL:
                case NO_RESPONSE:
                case USE_ICC_CARD:
                case TRACK2_ONLY:
                case TAP_CARD_DETECTED: {
                    // We set all of these to the same error, but we can distinguish in logs.
                    error(Error.INTERNAL);
                    Timber.e(new Throwable("Error checking card"), checkCardResult.name());
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestTerminalTime() {
        super.onRequestTerminalTime();
        // Each EMV request below checks for an abort first, so an abort during EMV takes effect at
        // the reader's next request.
        if (mAborting) {
            onAbort();
        } else {
            String terminalTime = DATE_FORMAT.format(new Date());
            Timber.d("==> sendTerminalTime(%s)", terminalTime);
            progress(Progress.DONGLE_CARD_SET_TERMINAL_TIME);
            mSwipeController.sendTerminalTime(terminalTime);
        }
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> applicationList) {
        super.onRequestSelectApplication(applicationList);
        // Selection is cancelled on the reader before ABORTED is reported, so the reader does not
        // stay waiting for an answer.
        if (mAborting) {
            Timber.d("==> cancelSelectApplication()");
            mSwipeController.cancelSelectApplication();
            onAbort();
        } else {
            // The first application is always chosen. With a null or empty list, the error is only
            // logged, and nothing is sent to the reader or the result listener.
            if (applicationList != null && applicationList.size() > 0) {
                Timber.d("==> selectApplication()");
                progress(Progress.DONGLE_CARD_SET_APPLICATION);
                mSwipeController.selectApplication(0);
            } else {
                Timber.e(new Throwable("No applications found."), "No applications found.");
            }
        }
    }

    @Override
    public void onRequestFinalConfirm() {
        super.onRequestFinalConfirm();
        if (mAborting) {
            onAbort();
        } else {
            Timber.d("==> sendFinalConfirmResult(true)");
            progress(Progress.DONGLE_CARD_FINAL_CONFIRM);
            // Final confirmation is always given; no user prompt takes place here.
            mSwipeController.sendFinalConfirmResult(true);
        }
    }

    @Override
    public void onRequestCheckServerConnectivity() {
        super.onRequestCheckServerConnectivity();
        if (mAborting) {
            onAbort();
        } else {
            Timber.d("==> sendServerConnectivity(true)");
            progress(Progress.DONGLE_CARD_SET_SERVER_CONNECTIVITY);
            // Connectivity is always reported as available, without any real check.
            mSwipeController.sendServerConnectivity(true);
        }
    }

    @Override
    public void onRequestOnlineProcess(String tlv) {
        super.onRequestOnlineProcess(tlv);
        // A null online result is sent through DongleController before ABORTED is reported, so the
        // reader's online step gets an answer.
        if (mAborting) {
            mDongleController.sendOnlineProcessResult(null);
            onAbort();
        } else {
            Timber.i("Okay we're good to attack MIT!");
            // No progress is reported here; DongleController handles the TLV and the online reply
            // from this point.
            mDongleController.onTlvReceived(tlv);
        }
    }

    @Override
    public void onReturnTransactionResult(EmvSwipeController.TransactionResult transactionResult, Hashtable<String, String> decodeData) {
        super.onReturnTransactionResult(transactionResult, decodeData);
        // The forwarding callbacks from here on ignore the abort flag and always pass their data
        // to DongleController.
        mDongleController.onTransactionResult(transactionResult, decodeData);
    }

    @Override
    public void onReturnBatchData(String tlv) {
        super.onReturnBatchData(tlv);
        mDongleController.onBatchData(tlv);
    }

    @Override
    public void onReturnKsn(Hashtable<String, String> ksn) {
        super.onReturnKsn(ksn);
        mDongleController.onKsnCompleted(ksn);
    }

    @Override
    public void onAutoConfigCompleted(boolean isDefaultSetting, String message) {
        super.onAutoConfigCompleted(isDefaultSetting, message);
        mDongleController.onAutoConfigCompleted(isDefaultSetting, message);
    }

    @Override
    public void onAutoConfigError(EmvSwipeController.AutoConfigError autoConfigError) {
        super.onAutoConfigError(autoConfigError);
        mDongleController.onAutoConfigError(autoConfigError);
    }

    @Override
    public void onAutoConfigProgressUpdate(double percent) {
        super.onAutoConfigProgressUpdate(percent);
        mDongleController.onAutoConfigProgress(percent);
    }

    @Override
    public void onDevicePlugged() {
        super.onDevicePlugged();
        mDongleController.onDongleStatusChange(true);
    }

    @Override
    public void onDeviceUnplugged() {
        super.onDeviceUnplugged();
        mDongleController.onDongleStatusChange(false);
    }

    @Override
    public void onRequestDisplayText(EmvSwipeController.DisplayText displayText) {
        super.onRequestDisplayText(displayText);
        mDongleController.onDisplayText(displayText);
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
        super.onReturnDeviceInfo(deviceInfoData);
        mDongleController.onDongleInfo(deviceInfoData);
    }

    @Override
    public void onError(EmvSwipeController.Error errorState, String errorMessage) {
        super.onError(errorState, errorMessage);
        mDongleController.onDongleError(errorState);
    }

    /**
     * The Throwable is there only to put a stack trace in the log; nothing is thrown.
     */
    private void progress(Progress progress) {
        if (mResultListener != null) {
            mResultListener.onProgress(progress);
        } else {
            Timber.e(new Throwable("Got progress in swipe listener but no callback to announce."), progress.name());
        }
    }

    private void message(Message message) {
        if (mResultListener != null) {
            mResultListener.onMessage(message);
        } else {
            Timber.e(new Throwable("Got message in swipe listener but no callback to announce."), message.name());
        }
    }

    private void error(Error error) {
        if (mResultListener != null) {
            mResultListener.onFailure(error);
        } else {
            Timber.e(new Throwable("Got error in swipe listener but no callback to announce."), error.name());
        }
    }

    public void setResultListener(DongleController.OnResultListener callback) {
        this.mResultListener = callback;
    }

    public void clearResultListener() {
        this.mResultListener = null;
    }

    /**
     * Set this before starting a card check to get the raw stripe or chip result instead of the
     * automatic EMV start.
     */
    public void setOnCheckCardListener(OnCheckCardListener listener) {
        this.mCheckCardListener = listener;
    }

    /**
     * Must be set before any step that calls the reader, such as abort() while waiting or the EMV
     * replies; until then those calls throw NullPointerException.
     */
    public void setSwipeController(EmvSwipeController swipeController) {
        this.mSwipeController = swipeController;
    }

    /**
     * The card check is cancelled only while a card is awaited. Otherwise only the flag is set,
     * and the abort waits for the next callback that checks it, which the forwarding callbacks
     * never do.
     */
    public void abort() {
        if (mWaitingForCard) {
            Timber.d("==> cancelCheckCard()");
            mSwipeController.cancelCheckCard();
        }
        mAborting = true;
    }

    /**
     * ABORTED is reported only if a result listener is set, but the flag is always cleared.
     */
    private void onAbort() {
        Timber.i("Aborted dongle operation.");
        if (mResultListener != null) {
            mResultListener.onFailure(Error.ABORTED);
        }
        mAborting = false;
    }

    /**
     * Receives the first card-check result while set. Stripe reads arrive already parsed, while
     * chip cards arrive only as the result value, so the receiver must continue the chip flow
     * itself.
     */
    public interface OnCheckCardListener {
        void onMagneticStripeDataResult(MagneticStripeData data);

        void onChipDataResult(EmvSwipeController.CheckCardResult checkCardResult);
    }
}
