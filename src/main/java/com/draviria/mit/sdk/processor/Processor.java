/*
 * Runs one request and reply exchange with the MIT service and reports the outcome to a
 * ProcessorListener. A subclass supplies the action, the request object and the response class,
 * and turns the reply into a RESULT through onSuccess and onFailure. startProcessing runs mProcess
 * on a new thread. That path checks the abort flag, then either replays a configured fake outcome,
 * or asks the listener's beforePostingData for clearance, sends the request on another worker
 * thread and classifies the reply with parseError. Listener callbacks run directly on the main
 * thread and are posted through mHandler from any other thread, so process() must set the listener
 * before any of them fire.
 */
package com.draviria.mit.sdk.processor;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.api.MitRequest;
import com.draviria.mit.sdk.network.api.exception.EmptyResponseException;
import com.draviria.mit.sdk.network.api.exception.NetworkException;
import com.draviria.mit.sdk.network.api.exception.XmlMarshallException;
import com.draviria.mit.sdk.network.api.exception.XmlUnmarshallException;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.system.Info;

import java.net.SocketTimeoutException;
import java.util.Locale;

import timber.log.Timber;

/**
 * RESULT is what the listener finally receives; RESPONSE_TO is the class the reply is unmarshalled
 * into and the type parseError and the subclass hooks inspect.
 */
public abstract class Processor<RESULT, RESPONSE_TO extends BaseResponseTO> {
    protected final Info mInfo;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the processor, so
     * that thread must have a Looper, and every posted or delayed callback runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * Taken once in the constructor; getConfig() returns it, and the request's proxy is read from
     * it.
     */
    private final Config mConfig;
    private final MitController.Internal mInternalMitController;
    /**
     * Set by abort() and read only at the start of mProcess, which clears it after reporting
     * ABORTED.
     */
    private boolean mAborting = false;
    /**
     * Set by process(); every dispatch method below dereferences it, so it must be set before
     * startProcessing.
     */
    private ProcessorListener<RESULT> mCallback;
    // Fake results
    private Error mFakeError;
    /**
     * When true, a fake error is preceded by a POSTING_TO_MIT progress report, as a real post
     * would be.
     */
    private boolean mFakeErrorSimulateMit;
    private RESPONSE_TO mFakeErrorResponse;
    private RESPONSE_TO mFakeSuccess;
    /**
     * Body of the thread named Processor; it does no network work itself and only dispatches or
     * starts the worker thread.
     */
    private final Runnable mProcess = new Runnable() {
        @Override
        public void run() {
            // An abort requested before this run reports ABORTED instead of posting, and resets
            // the flag so that a later start proceeds normally.
            if (mAborting) {
                onFailure(Error.ABORTED);
                mAborting = false;
                return;
            }

            // A fake error wins over a fake success, and neither beforePostingData nor the network
            // is used on this branch.
            if (mFakeError != null) {
                if (mFakeErrorSimulateMit) {
                    progress(Progress.POSTING_TO_MIT);
                }

                // The subclass's onFailure receives the fake error and its optional response one
                // second later, on the handler's thread.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(mFakeError, mFakeErrorResponse);
                    }
                }, 1000);

            } else {
                // The listener must clear the post first: the default ProcessorListener calls
                // onSuccess at once, and an override can defer or refuse.
                beforePost(new ProcessorListener.PostingListener<Exception>() {
                    @Override
                    public void onSuccess() {

                        // A fake success skips the network and hands mFakeSuccess to the subclass
                        // one second later, on the handler's thread.
                        if (mFakeSuccess != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Processor.this.onSuccess(mFakeSuccess);
                                }
                            }, 1000);

                        } else {
                            // execute blocks, so it runs on its own worker thread, whichever
                            // thread beforePostingData called this listener on.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final BaseTO to = getRequestTO();
                                    // The endpoint comes from the config's mit field and the proxy
                                    // from mConfig; getConfig() returns mConfig, so both come from
                                    // the same instance.
                                    MitRequest request = new MitRequest(getConfig().mit, mConfig.proxy, mInternalMitController.getRequestLogger());

                                    // Each exception maps to one Error with no response object: a
                                    // request that cannot be marshalled gives INTERNAL, an
                                    // unreadable or empty reply gives UNEXPECTED_SERVER_RESPONSE,
                                    // a read timeout gives TIMEOUT_WHILE_READING and a network
                                    // problem gives NO_CONNECTION.
                                    try {
                                        final RESPONSE_TO response = (RESPONSE_TO) request.execute(to, getRequestAction(), getResponseClass());
                                        // A reply that unmarshalled fine can still be a failure;
                                        // parseError returns null only when the reply counts as
                                        // success.
                                        final Error error = parseError(response);
                                        if (error == null) {
                                            // Success is posted to the handler's thread, while the
                                            // else branch calls the subclass's onFailure directly
                                            // on this worker thread.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Processor.this.onSuccess(response);
                                                }
                                            });

                                        } else {
                                            Processor.this.onFailure(error, response);
                                        }

                                    } catch (XmlMarshallException e) {
                                        Timber.e(e, "Error marshalling XML request.");
                                        Processor.this.onFailure(Error.INTERNAL);

                                    } catch (XmlUnmarshallException e) {
                                        // The raw body carried by the exception is logged so that
                                        // the unreadable reply can be inspected.
                                        Timber.e(e, "Error unmarshalling XML response, body = \"%s\"", e.getBody());
                                        Processor.this.onFailure(Error.UNEXPECTED_SERVER_RESPONSE);

                                    } catch (SocketTimeoutException e) {
                                        Timber.e(e, "Timeout while reading server response.");
                                        Processor.this.onFailure(Error.TIMEOUT_WHILE_READING);

                                    } catch (NetworkException e) {
                                        Timber.w(e, "Connection problem.");
                                        Processor.this.onFailure(Error.NO_CONNECTION);

                                    } catch (EmptyResponseException e) {
                                        Timber.w(e, "Empty server response.");
                                        Processor.this.onFailure(Error.UNEXPECTED_SERVER_RESPONSE);
                                    }
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onFailure(@Nullable Exception e) {
                        // A refusal from beforePostingData ends processing as INTERNAL; e may be
                        // null, as the listener interface allows.
                        Timber.e(e, "Error processing before posting to MIT.");
                        Processor.this.onFailure(Error.INTERNAL);
                    }
                });
            }
        }
    };

    /**
     * Config and system info are read from the controller only here; later calls use the fields.
     */
    public Processor(MitController.Internal internalMitController) {
        mInternalMitController = internalMitController;
        mConfig = internalMitController.getConfig().copy();
        mInfo = internalMitController.getInfo();
    }

    /**
     * Stores the listener and returns this for chaining; nothing starts until startProcessing
     * runs.
     */
    public Processor process(ProcessorListener<RESULT> callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Reports ABORTING at once but only sets a flag, which takes effect when mProcess next begins
     * a run.
     */
    public void abort() {
        Timber.i("Aborting processing...");
        progress(Progress.ABORTING);
        mAborting = true;
    }

    @Nullable
    public DongleInfo getDongleInfo() {
        // May be null, as annotated, when the controller's Info holds no dongle.
        return mInfo.dongle;
    }

    /**
     * The next run hands this response to onSuccess after one second with no network access; it is
     * ignored while a fake error is set.
     */
    public Processor fakeSuccess(RESPONSE_TO response) {
        mFakeSuccess = response;
        return this;
    }

    /**
     * The next run fails with this error after one second; response may be null and reaches
     * onFailure as given.
     */
    public Processor fakeError(Error error, boolean simulateMit, @Nullable RESPONSE_TO response) {
        mFakeError = error;
        mFakeErrorSimulateMit = simulateMit;
        mFakeErrorResponse = response;
        return this;
    }

    /**
     * True when either fake outcome is configured, so subclasses can tell a simulated run from a
     * real one.
     */
    protected boolean isFake() {
        return mFakeError != null || mFakeSuccess != null;
    }

    /**
     * Runs mProcess on a new thread, so the caller returns at once.
     */
    protected void startProcessing() {
        new Thread(mProcess, "Processor").start();
    }

    /**
     * Called directly on the main thread; from any other thread it is posted to mHandler, so the
     * listener runs on the handler's Looper.
     */
    protected void success(@NonNull final RESULT result) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCallback.onSuccess(result);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(result);
                }
            });
        }
    }

    /**
     * Uses the same thread rule as success().
     */
    protected void progress(@NonNull final Progress progress) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCallback.onProgress(progress);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onProgress(progress);
                }
            });
        }
    }

    /**
     * Numeric counterpart of the Progress overload, dispatched the same way.
     */
    protected void progress(final double progress) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCallback.onProgress(progress);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onProgress(progress);
                }
            });
        }
    }

    /**
     * The callback given here resumes mProcess, so processing waits until the listener calls
     * onSuccess or onFailure on it.
     */
    protected void beforePost(final ProcessorListener.PostingListener<Exception> callback) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCallback.beforePostingData(callback);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.beforePostingData(callback);
                }
            });
        }
    }

    protected void message(@NonNull final Message message) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCallback.onMessage(message);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMessage(message);
                }
            });
        }
    }

    /**
     * result may be null, as failure(Error) and onFailure(Error) pass it.
     */
    protected void failure(@NonNull final Error error, final RESULT result) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCallback.onFailure(error, result);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(error, result);
                }
            });
        }
    }

    protected void failure(Error error) {
        failure(error, null);
    }

    /**
     * Called on the handler's thread with a reply that parseError accepted, or with the fake
     * success.
     */
    protected abstract void onSuccess(RESPONSE_TO response);

    /**
     * Called with the mapped Error and the reply, or with the fake error and its optional
     * response.
     */
    protected abstract void onFailure(Error error, @Nullable RESPONSE_TO response);

    /**
     * For failures with no reply, this forwards straight to the listener with a null result and
     * skips the subclass's two-argument onFailure.
     */
    protected void onFailure(Error error) {
        failure(error, null);
    }

    /**
     * These three hooks supply what the worker thread sends; getRequestTO runs on that worker
     * thread, not on the handler's thread.
     */
    protected abstract Action getRequestAction();

    protected abstract BaseTO getRequestTO();

    protected abstract Class<? extends RESPONSE_TO> getResponseClass();

    /**
     * Returns null when the reply counts as success, else an Error. The code comes from the
     * response field, lowercased, or from nbResponse when response is null. The reason text comes
     * from cdError, or from cdResponse when cdError is null. That text is read as an integer:
     * numbers go to the switch, and text that is not a number goes to case -1 and is compared as a
     * string.
     */
    @Nullable
    protected Error parseError(BaseResponseTO response) {
        Error error = null;
        String code = "";

        if (response.response == null) {
            code = response.nbResponse == null ? "" : response.nbResponse;
        } else {
            code = response.response.toLowerCase();
        }

        // For example, response and nbResponse both null give code "", which counts as failure;
        // any other code, such as "true", skips this block and null is returned.
        if (code.isEmpty()
            || code.equalsIgnoreCase("error")
            || code.equalsIgnoreCase("denied")
            || code.equalsIgnoreCase("false")) {

            // It was an error after all
            String text = "";
            // -1 marks text that is not an integer; a text of "-1" also parses to -1 and takes the
            // same branch.
            int xmlresponse = -1;

            if (response.cdError == null) {
                text = response.cdResponse == null ? "" : response.cdResponse;

            } else {
                text = response.cdError;
            }

            String xml = "";

            try {
                // toXml runs first, for logging only. If it throws, xml stays "" and the code is
                // still parsed below.
                xml = response.toXml();

            } catch (Exception e) {
                Timber.e(e, "XML marshall error.");
            }

            try {
                // For example, text "51" gives 51 and INSUFFICIENT_FUNDS, while text "V02" throws,
                // xmlresponse stays -1, and the string match gives
                // FAILED_PROCESSING_SWIPE_LIMIT_REACHED.
                xmlresponse = Integer.parseInt(text);

            } catch (NumberFormatException e) {
                Timber.w(e, "Cannot cast response to int \"%s\": %s", text, xml);
            }

            switch (xmlresponse) {
                // Text codes are compared case-insensitively and unknown text becomes
                // UNEXPECTED_SERVER_RESPONSE; ERR_MPGS_016 leaves error null, so parseError
                // returns null and the reply takes the success path.
                case -1:
                    if (text.equalsIgnoreCase("ERR_MPGS_002")) {
                        error = Error.INVALID_CREDENTIALS;

                    } else if (text.equalsIgnoreCase("ERR_MPGS_016")) {
                        // Not treated as an error.

                    } else if (text.equalsIgnoreCase("N2") || text.equalsIgnoreCase("ND")) {
                        error = Error.TRANSACTION_DENIED;

                    } else if (text.equalsIgnoreCase("V01")) {
                        error = Error.INVALID_CREDENTIALS;

                    } else if (text.equalsIgnoreCase("V02")) {
                        error = Error.FAILED_PROCESSING_SWIPE_LIMIT_REACHED;

                    } else if (text.equalsIgnoreCase("V03")) {
                        error = Error.FAILED_PROCESSING_CHIP_LIMIT_REACHED;

                    } else if (text.equalsIgnoreCase("V04")) {
                        error = Error.FAILED_PROCESSING_CARD_LIMIT_REACHED;

                    } else if (text.equalsIgnoreCase("V05")) {
                        error = Error.FAILED_PROCESSING_ALIEN_CARD;

                    } else if (text.equalsIgnoreCase("V06")) {
                        error = Error.FAILED_PROCESSING_SHOP_MUST_USE_CHIP;

                    } else if (text.equalsIgnoreCase("V08")) {
                        // V08 maps to the same Error as V04.
                        error = Error.FAILED_PROCESSING_CARD_LIMIT_REACHED;

                    } else {
                        error = Error.UNEXPECTED_SERVER_RESPONSE;
                    }
                    break;
                case 1:
                    // El documento XML no cumple con el schema definido.
                    Timber.e(new Throwable("The XML document does not comply with the defined schema."), "XML Response: %s", xml);
                    error = Error.UNEXPECTED_SERVER_RESPONSE;
                    break;
                case 2:
                    // El documento XML si cumple con el schema definido, pero existe una incongruencia en la información.
                    if ((response.nbError != null) && (response.nbError.contains("but the required length is"))) {
                        Timber.w("Probably swipe error: %s", response.nbError);
                        error = Error.BAD_SWIPE;

                    } else if ((response.nbError != null) && response.nbError.contains("rack 2 de la tarjeta nulo o incorrecto")) {
                        Timber.w("Track 2 of card null or incorrect.");
                        error = Error.BAD_SWIPE;

                    } else {
                        Timber.e(new Throwable("The XML document does comply with the defined schema, but there is an incongruity in the information."), "XML Response: %s", xml);
                        error = Error.UNEXPECTED_SERVER_RESPONSE;
                    }
                    break;
                case 3:
                    // Datos de empresa, sucursal o usuario incorrectos.
                    Timber.e(new Throwable("Company, branch or user data is incorrect."), "Company, branch or user data is incorrect.");
                    error = Error.INVALID_CREDENTIALS;
                    break;
                case 4:
                    // Número de tarjeta inválido
                    Timber.w("Invalid card number.");
                    error = Error.INVALID_CARD_NUMBER;
                    break;
                case 5:
                    // Sucursal no configurada para el tipo de transacción
                    Timber.e(new Throwable("Branch not configured to perform that transaction type"), "XML Response: %s", xml);
                    error = Error.ILLEGAL_TRANSACTION_TYPE;
                    break;
                case 6:
                    // Error de validación de tipo tarjeta (visa, MasterCard o Amex) o error al tipo de transacción dependiendo el keyword del instrumento.
                    Timber.e(new Throwable("Card type validation error (Visa, MasterCard o Amex) or transaction type error depending on the instrument key word (credit or debit)"), "XML Response: %s", xml);
                    error = Error.ILLEGAL_CARD_TYPE;
                    break;
                case 7:
                    // No se permiten cargos diferidos con este código de banco.
                    Timber.e(new Throwable("Deferred charges not allowed with this bank"), "XML Response: %s", xml);
                    // Codes 7, 10, 11, 12 and 13 all map to ILLEGAL_OPERATION, so only the log
                    // tells them apart.
                    error = Error.ILLEGAL_OPERATION;
                    break;
                case 8:
                    // Monto mínimo menor al configurado en la afiliación.
                    Timber.e(new Throwable("Minimum amount lower than the minimum amount defined for this affiliation"), "XML Response: %s", xml);
                    error = Error.MINIMAL_AMOUNT_REQUIRED;
                    break;
                case 9:
                    // Monto no autorizado para el usuario.
                    Timber.e(new Throwable("Amount not allowed to be charged by this user"), "XML Response: %s", xml);
                    error = Error.ILLEGAL_AMOUNT;
                    break;
                case 10:
                    // Fecha de transacción fuera del rango de tiempo autorizado a afiliación especificada (solo para Cargos Diferidos).
                    Timber.e(new Throwable("Transaction date out of temporarily range for the referred affiliation. (Only for deferred charges affiliations)"), "XML Response: %s", xml);
                    error = Error.ILLEGAL_OPERATION;
                    break;
                case 11:
                    // Intento de transacción igual: mismo día, mismo número de referencia, mismo monto, aprobada o denegada.
                    Timber.e(new Throwable("Attempt to perform same approved or denied transaction twice (same day, same reference number, same amount)"), "XML Response: %s", xml);
                    error = Error.ILLEGAL_OPERATION;
                    break;
                case 12:
                    // Tarjeta no puede ser procesada con esta afiliación. ejemplo: quieres meter una tarjeta Visa/MasterCard con afiliación de Amex
                    Timber.e(new Throwable("Card cannot be processed with this affiliation. For example: attempting to process a Visa/Master Card with an Amex affiliation or vice versa"), "XML Response: %s", xml);
                    error = Error.ILLEGAL_OPERATION;
                    break;
                case 13:
                    Timber.e(new Throwable("AVS Response"), "XML: %s", xml);
                    error = Error.ILLEGAL_OPERATION;
                    break;
                case 14:
                    // Solo se pueden realizar devoluciones o cancelaciones el mismo dia o si el usuario no cuenta con este permiso.
                    Timber.w("This operation can only be performed on the same day, user without permission of return: %s", xml);
                    error = Error.OPERATION_WINDOW_EXPIRED;
                    break;
                case 16:
                    // Monto proporcionado es incorrecto.
                    Timber.e(new Throwable("Provided amount is incorrect"), "XML Response: %s", xml);
                    error = Error.INVALID_AMOUNT;
                    break;
                case 20:
                    // Esta operación solo puede realizarse una vez, ya que esta acción ya fue realizada.
                    Timber.w("This operation can only be performed once, which has already been the case.");
                    error = Error.NON_REPEATABLE_OPERATION;
                    break;
                case 30:
                    // Formatting error.
                    Timber.w("Formatting error: %s", xml);
                    error = Error.FORMATTING_ERROR;
                    break;
                case 41:
                    // Merchant should keep the customer's card. Right. Let's display something less offending.
                    Timber.w("Merchant should keep the customer's card. Right. Let's display something less offending.", xml);
                    // Codes 41 and 204 both give FAILED_DUE_TO_SECURITY_REASONS.
                    error = Error.FAILED_DUE_TO_SECURITY_REASONS;
                    break;
                case 51:
                    // Fondos insuficientes.
                    Timber.w("Insufficient funds.");
                    error = Error.INSUFFICIENT_FUNDS;
                    break;
                case 60:
                    // Operation not permitted.
                    Timber.e(new Throwable("Operation not permitted"), "XML Response: %s", xml);
                    error = Error.OPERATION_NOT_PERMITTED;
                    break;
                case 62:
                    // Restricted card.
                    Timber.w("Restricted Card");
                    error = Error.RESTRICTED_CARD;
                    break;
                case 63:
                    // Security violation.
                    Timber.w("Security Violation");
                    error = Error.SECURITY_VIOLATION;
                    break;
                case 92:
                    // Try again later.
                    Timber.w("MIT: Try again later.");
                    error = Error.SERVICE_UNAVAILABLE;
                    break;
                case 201:
                    // Code 201 is split on case-sensitive substrings of nbError, so the message
                    // must match exactly as written; a null or unmatched nbError gives
                    // UNEXPECTED_SERVER_RESPONSE.
                    if ((response.nbError != null) && response.nbError.contains("debe ser procesada como chip")) {
                        Timber.w("The card must be processed as chip.", xml);
                        error = Error.FAILED_PROCESSING_USE_CHIP;

                    } else if ((response.nbError != null) && response.nbError.contains("por favor intentelo maaas tarde")) {
                        Timber.e("Service unavailable.", xml);
                        error = Error.SERVICE_UNAVAILABLE;

                    } else {
                        Timber.e(new Throwable("Unknown error: " + response.nbError), xml);
                        error = Error.UNEXPECTED_SERVER_RESPONSE;
                    }
                    break;
                case 203:
                    // No se pudieron procesar los datos de la banda magnética. En todos los casos, deberá intentar nuevamente leyendo bien la información de la banda magnética
                    Timber.w("Could not process data from magnetic stripe.", xml);
                    error = Error.FAILED_PROCESSING_MAG_STRIPE_DATA;
                    break;
                case 204:
                    Timber.w("Transaction aborted due to \"security reasons\".", xml);
                    error = Error.FAILED_DUE_TO_SECURITY_REASONS;
                    break;
                case 215:
                    Timber.w("Failed to read the chip properly.", xml);
                    error = Error.FAILED_PROCESSING_CHIPDATA;
                    break;
                // Any other integer, such as 15 or 50, is logged with its value and reported as
                // UNEXPECTED_SERVER_RESPONSE.
                default:
                    Timber.e(new Throwable(String.format(Locale.getDefault(), "Unknown error code %d", xmlresponse)), "XML Response: %s", xml);
                    error = Error.UNEXPECTED_SERVER_RESPONSE;
                    break;
            }
        }

        // mProcess reads null as success and posts onSuccess with the reply.
        return error;
    }

    /**
     * Returns the instance held since construction, not a fresh read from the controller.
     */
    protected Config getConfig() {
        return mConfig;
    }
}
