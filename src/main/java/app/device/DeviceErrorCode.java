/*
 * Defines the app's own error codes for card readers from two SDK families and translates each
 * SDK's result and error enums into them. Every translation lives in ErrorMapper, reached through
 * the shared Companion instance. Each mapper method rejects a null argument, switches over one SDK
 * enum, and then does one of three things: returns a code, returns null when it has no code for
 * that value, or throws. Success values such as APPROVED and SUCCESS throw IllegalStateException,
 * so callers must rule them out before asking for an error code.
 */
package app.device;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.dspread.xpos.QPOSService;

public enum DeviceErrorCode {
    /**
     * Card error
     *
     * @see BBDeviceController.CheckCardResult
     */
    BAD_SWIPE, NO_CARD, CARD_NOT_SUPPORTED, NOT_ICC, USE_ICC_CARD,


    /**
     * Device error
     *
     * @see BBDeviceController.Error
     */
    CASHBACK_NOT_SUPPORTED, COMM_ERROR, CRC_ERROR, DEVICE_BUSY, DEVICE_RESET,
    FAIL_TO_START_AUDIO, FAIL_TO_START_BT, HARDWARE_NOT_SUPPORTED, SDK_HAS_NO_CLUE, TIMEOUT,
    VOLUME_WARNING_NOT_ACCEPTED,

    /**
     * Transaction error
     *
     * @see BBDeviceController.TransactionResult
     */
    DECLINED, ICC_CARD_REMOVED, CANCELED, CANCELED_OR_TIMEOUT, DEVICE_ERROR, CARD_BLOCKED,

    PIN_BLOCKED, NO_DEVICE, NO_CONNECTION,

    /**
     * Within the mapper methods, BATTERY_CRITICALLY_LOW comes only from fromOtaResult and
     * AUDIO_PERMISSION_DENIED only from fromBbError.
     */
    BATTERY_CRITICALLY_LOW, BLUETOOTH_CONNECTION_FAILED, AUDIO_PERMISSION_DENIED,

    /**
     * fromOtaResult produces INTERNAL for INCOMPATIBLE_CONFIG_HEX and UNEXPECTED_DONGLE_ERROR for
     * SETUP_ERROR.
     */
    TRANSACTION_RESULT_FAILED, TRANSACTION_RESULT_NO_DEVICE, CANCEL, INTERNAL,
    UNEXPECTED_DONGLE_ERROR,

    /**
     * OTA Errors
     */
    OTA_WRONG_FIRMWARE_VERSION, OTA_NO_UPDATE, OTA_STOPPED, OTA_FAILED, SERVER_COMM_ERROR;

    /**
     * Holds one translation method per SDK enum. The methods share no state, so they can be called
     * in any order.
     */
    public static final class ErrorMapper {

        /**
         * Translates a card-check result. Five values (swipe, insert, mag head failure, tap and
         * manual entry) give null. The other five each map to the code of the same name, so
         * BAD_SWIPE gives BAD_SWIPE.
         */
        public final DeviceErrorCode fromCheckCardResult(BBDeviceController.CheckCardResult result) {
            // Throws before the switch when result is null, so the switch never has to deal with a
            // null value.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, "result");
            switch (result) {
                case MSR:
                case INSERTED_CARD:
                case MAG_HEAD_FAIL:
                case TAP_CARD_DETECTED:
                case MANUAL_PAN_ENTRY:
                    return null;
                case NO_CARD:
                    return NO_CARD;
                case NOT_ICC:
                    return NOT_ICC;
                case BAD_SWIPE:
                    return BAD_SWIPE;
                case USE_ICC_CARD:
                    return USE_ICC_CARD;
                case CARD_NOT_SUPPORTED:
                    return CARD_NOT_SUPPORTED;
                default:
                    // Reached only by a constant not listed above. Throwing here makes an unlisted
                    // value fail loudly instead of returning null or a wrong code.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * Translates a general SDK error. Ten values map to the code of the same name, and UNKNOWN
         * maps to SDK_HAS_NO_CLUE.
         */
        public final DeviceErrorCode fromBbError(BBDeviceController.Error error) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
            switch (error) {
                case CASHBACK_NOT_SUPPORTED:
                    return CASHBACK_NOT_SUPPORTED;
                case COMM_ERROR:
                    return COMM_ERROR;
                case CRC_ERROR:
                    return CRC_ERROR;
                case TIMEOUT:
                    return TIMEOUT;
                case DEVICE_BUSY:
                    return DEVICE_BUSY;
                case FAIL_TO_START_AUDIO:
                    return FAIL_TO_START_AUDIO;
                case FAIL_TO_START_BT:
                    return FAIL_TO_START_BT;
                case UNKNOWN:
                    return SDK_HAS_NO_CLUE;
                case VOLUME_WARNING_NOT_ACCEPTED:
                    return VOLUME_WARNING_NOT_ACCEPTED;
                case HARDWARE_NOT_SUPPORTED:
                    return HARDWARE_NOT_SUPPORTED;
                case AUDIO_PERMISSION_DENIED:
                    return AUDIO_PERMISSION_DENIED;
                // Every value in this group, from tamper and pairing failures to USB and NFC ones,
                // gives null. A caller that must tell them apart has to keep the SDK error itself.
                case PCI_ERROR:
                case TAMPER:
                case INPUT_INVALID:
                case INPUT_OUT_OF_RANGE:
                case INPUT_INVALID_FORMAT:
                case PAIRING_ERROR:
                case PAIRING_ERROR_INCORRECT_PASSKEY:
                case CMD_NOT_AVAILABLE:
                case BTV4_NOT_SUPPORTED:
                case BLE_SECURE_CONNECTION_NOT_SUPPORTED:
                case PAIRING_ERROR_ALREADY_PAIRED_WITH_ANOTHER_DEVICE:
                case SERIAL_PERMISSION_DENIED:
                case BLUETOOTH_PERMISSION_DENIED:
                case FAIL_TO_START_SERIAL:
                case INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE:
                case FAIL_TO_START_USB:
                case USB_NOT_SUPPORTED:
                case USB_DEVICE_PERMISSION_DENIED:
                case USB_DEVICE_NOT_FOUND:
                case CHANNEL_BUFFER_FULL:
                case BLUETOOTH_LOCATION_PERMISSION_DENIED:
                case COMM_LINK_UNINITIALIZED:
                case NFC_NOT_SUPPORTED:
                case NFC_PERMISSION_DENIED:
                case NFC_DISABLED:
                case CURRENT_APP_IS_NOT_THE_DEFAULT_NFC_SERVICE:
                    return null;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * Translates a transaction outcome. Eight values map to the code of the same name, and ten
         * EMV processing failures give null.
         */
        public final DeviceErrorCode fromBbTransactionResult(BBDeviceController.TransactionResult result) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, "result");
            switch (result) {
                case APPROVED:
                    // APPROVED throws rather than returning null, because null already stands for
                    // failures without a code. Callers must check for approval first.
                    throw new IllegalStateException("TransactionResult.APPROVED is not an error.");
                case TERMINATED:
                case CAPK_FAIL:
                case NO_EMV_APPS:
                case CARD_SCHEME_NOT_MATCHED:
                case APPLICATION_BLOCKED:
                // Unlike fromCheckCardResult, CARD_NOT_SUPPORTED at this stage gives null rather
                // than the CARD_NOT_SUPPORTED code.
                case CARD_NOT_SUPPORTED:
                case MISSING_MANDATORY_DATA:
                case SELECT_APP_FAIL:
                case INVALID_ICC_DATA:
                case CONDITION_NOT_SATISFIED:
                    return null;
                case DECLINED:
                    return DECLINED;
                case ICC_CARD_REMOVED:
                    return ICC_CARD_REMOVED;
                case CANCELED:
                    return CANCELED;
                case CANCELED_OR_TIMEOUT:
                    return CANCELED_OR_TIMEOUT;
                case DEVICE_ERROR:
                    return DEVICE_ERROR;
                case CARD_BLOCKED:
                    return CARD_BLOCKED;
                case NOT_ICC:
                    return NOT_ICC;
                case TIMEOUT:
                    return TIMEOUT;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * DEVICE_COMM_ERROR shares COMM_ERROR with fromBbError, so the code alone does not
         * tell an OTA failure from a transaction one.
         */
        public final DeviceErrorCode fromOtaResult(BBDeviceOTAController.OTAResult error) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
            switch (error) {
                // This is the only mapper path that yields BATTERY_CRITICALLY_LOW.
                case BATTERY_LOW_ERROR:
                    return BATTERY_CRITICALLY_LOW;
                case DEVICE_COMM_ERROR:
                    return COMM_ERROR;
                case SERVER_COMM_ERROR:
                    return SERVER_COMM_ERROR;
                case FAILED:
                    return OTA_FAILED;
                case STOPPED:
                    return OTA_STOPPED;
                case NO_UPDATE_REQUIRED:
                    return OTA_NO_UPDATE;
                // A firmware file mismatch gets its own OTA code, while the config file mismatch
                // below falls back to INTERNAL.
                case INCOMPATIBLE_FIRMWARE_HEX:
                    return OTA_WRONG_FIRMWARE_VERSION;
                case INCOMPATIBLE_CONFIG_HEX:
                    return INTERNAL;
                case SUCCESS:
                    // SUCCESS throws for the same reason APPROVED does: a finished update must
                    // never be turned into an error code.
                    throw new IllegalStateException("success is not an error!");
                case SETUP_ERROR:
                    return UNEXPECTED_DONGLE_ERROR;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }


        /**
         * Translates a QPOS trade outcome. NONE becomes NO_CARD, so fromDoTradeResult(NONE)
         * returns NO_CARD. NO_RESPONSE and NFC_DECLINED sit in the null group alongside the
         * card-read outcomes, so null here does not by itself mean a card was read.
         */
        public final DeviceErrorCode fromDoTradeResult(QPOSService.DoTradeResult result) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, "result");
            switch (result) {
                case MCR:
                case ICC:
                case NO_RESPONSE:
                case NO_UPDATE_WORK_KEY:
                case NFC_ONLINE:
                case NFC_OFFLINE:
                case NFC_DECLINED:
                    return null;
                case BAD_SWIPE:
                    return BAD_SWIPE;
                case NOT_ICC:
                    return NOT_ICC;
                case NONE:
                    return NO_CARD;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * DEVICE_RESET can only come from this mapper, since fromBbError has no such case.
         */
        public final DeviceErrorCode fromQposError(QPOSService.Error error) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
            switch (error) {
                case CASHBACK_NOT_SUPPORTED:
                    return CASHBACK_NOT_SUPPORTED;
                case DEVICE_BUSY:
                    return DEVICE_BUSY;
                case DEVICE_RESET:
                    return DEVICE_RESET;
                case UNKNOWN:
                    return SDK_HAS_NO_CLUE;
                // Both TIMEOUT and CMD_TIMEOUT collapse to TIMEOUT, so the returned code cannot
                // say which of the two occurred.
                case TIMEOUT:
                case CMD_TIMEOUT:
                    return TIMEOUT;
                // This group, including MAC, APDU and input errors, gives null.
                case AMOUNT_OUT_OF_LIMIT:
                case MAC_ERROR:
                case CMD_NOT_AVAILABLE:
                case ICC_ONLINE_TIMEOUT:
                case EMV_APP_CFG_ERROR:
                case EMV_CAPK_CFG_ERROR:
                case APDU_ERROR:
                case INPUT_OUT_OF_RANGE:
                case INPUT_INVALID:
                case INPUT_INVALID_FORMAT:
                case INPUT_ZERO_VALUES:
                case WR_DATA_ERROR:
                    return null;
                case CRC_ERROR:
                    return CRC_ERROR;
                case COMM_ERROR:
                    return COMM_ERROR;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * Translates a QPOS transaction outcome onto the same codes fromBbTransactionResult uses.
         * CANCEL becomes CANCELED and CARD_REMOVED becomes ICC_CARD_REMOVED, so one code means the
         * same thing whichever SDK reported it.
         */
        public final DeviceErrorCode fromQposTransactionResult(QPOSService.TransactionResult result) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, "result");
            switch (result) {
                case CANCEL:
                    return CANCELED;
                // Both values give CARD_BLOCKED, whereas fromBbTransactionResult returns null for
                // its NO_EMV_APPS and SELECT_APP_FAIL.
                case CARD_BLOCKED_OR_NO_EMV_APPS:
                case SELECT_APP_FAIL:
                    return CARD_BLOCKED;
                case NOT_ICC:
                    return NOT_ICC;
                case CARD_NOT_SUPPORTED:
                    return CARD_NOT_SUPPORTED;
                case DECLINED:
                    return DECLINED;
                case CARD_REMOVED:
                    return ICC_CARD_REMOVED;
                case DEVICE_ERROR:
                    return DEVICE_ERROR;
                // APPROVED throws, as in fromBbTransactionResult.
                case APPROVED:
                    throw new IllegalStateException("TransactionResult.APPROVED is not an error.");
                case TERMINATED:
                case CAPK_FAIL:
                case MISSING_MANDATORY_DATA:
                case INVALID_ICC_DATA:
                // FALLBACK, TRADE_LOG_FULL and NFC_TERMINATED join the EMV failures that give
                // null.
                case FALLBACK:
                case TRADE_LOG_FULL:
                case NFC_TERMINATED:
                    return null;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * The mapper holds no state, so the single Companion instance
         * serves every caller.
         */
        private ErrorMapper() {
        }
    }

    /**
     * The single shared mapper, used as DeviceErrorCode.Companion. For example,
     * Companion.fromQposError with CMD_TIMEOUT returns TIMEOUT.
     */
    public static final ErrorMapper Companion = new ErrorMapper();

}
