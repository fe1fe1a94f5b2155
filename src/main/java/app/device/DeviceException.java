/*
 * Unchecked exception carrying a DeviceErrorCode plus optional detail and debug-info strings. The
 * nested factory turns BBDevice, QPOS and OTA results and errors into these exceptions by mapping
 * each one through DeviceErrorCode.Companion and using the enum constant's name as the message.
 * Every factory method funnels into createError, which attaches detail and debug info after
 * construction. The code is set only in the constructor, while the two strings can be replaced
 * later through setDetails.
 */
package app.device;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.dspread.xpos.QPOSService;

public class DeviceException extends RuntimeException {
    /**
     * Shared factory instance.
     */
    public static final ErrorFactory Companion = new ErrorFactory();
    private DeviceErrorCode code;
    private String debugInfo;
    private String detail;

    public static final class ErrorFactory {
        /**
         * The private constructor keeps other code from creating factories, so Companion is the
         * instance to use.
         */
        private ErrorFactory() {
        }

        public final DeviceException fromBbTransactionResult(BBDeviceController.TransactionResult transactionResult, String detail, String debugInfo) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(transactionResult, "result");
            // The code and the message both come from the same result, so the message always names
            // the SDK constant that produced the code.
            return createError(DeviceErrorCode.Companion.fromBbTransactionResult(transactionResult), transactionResult.name(), detail, debugInfo);
        }

        public final DeviceException fromQposTransactionResult(QPOSService.TransactionResult transactionResult, String detail, String debugInfo) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(transactionResult, "result");
            return createError(DeviceErrorCode.Companion.fromQposTransactionResult(transactionResult), transactionResult.name(), detail, debugInfo);
        }

        public final DeviceException fromQposError(QPOSService.Error error) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
            // Null detail and debug info are passed here, so getDetail and getDebugInfo return
            // null for these errors.
            return createError(DeviceErrorCode.Companion.fromQposError(error), error.name(), null, null);
        }

        public final DeviceException fromCheckCardResult(BBDeviceController.CheckCardResult checkCardResult) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(checkCardResult, "result");
            return createError(DeviceErrorCode.Companion.fromCheckCardResult(checkCardResult), checkCardResult.name(), null, null);
        }

        public final DeviceException fromDoTradeResult(QPOSService.DoTradeResult doTradeResult) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(doTradeResult, "result");
            return createError(DeviceErrorCode.Companion.fromDoTradeResult(doTradeResult), doTradeResult.name(), null, null);
        }

        public final DeviceException fromBbError(BBDeviceController.Error error, String message) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
            DeviceErrorCode errorCode = DeviceErrorCode.Companion.fromBbError(error);
            // Java string concatenation turns a null message into the text "null", for example
            // "NAME: null".
            return createError(errorCode, error.name() + ": " + message, null, null);
        }

        public final DeviceException fromOtaResult(BBDeviceOTAController.OTAResult otaResult, String message) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(otaResult, "error");
            DeviceErrorCode errorCode = DeviceErrorCode.Companion.fromOtaResult(otaResult);
            return createError(errorCode, otaResult.name() + ": " + message, null, null);
        }

        private final DeviceException createError(DeviceErrorCode deviceErrorCode, String message, String detail, String debugInfo) {
            DeviceException deviceException;
            // When the mapping yields no code, the SDK name and message are dropped in favour of
            // UNEXPECTED_DONGLE_ERROR with no message.
            if (deviceErrorCode == null) {
                deviceException = new DeviceException(DeviceErrorCode.UNEXPECTED_DONGLE_ERROR, null, null);
            } else {
                deviceException = new DeviceException(deviceErrorCode, message, null);
            }
            // This runs in both branches, so detail and debug info survive even in the fallback
            // case.
            deviceException.setDetails(detail, debugInfo);
            return deviceException;
        }
    }

    public DeviceException(DeviceErrorCode deviceErrorCode, String message, Throwable cause) {
        // Java requires the super call first, so a null code is rejected only after the base
        // exception has been built.
        super(message, cause);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(deviceErrorCode, "code");
        this.code = deviceErrorCode;
    }

    /**
     * Both fields are overwritten together, including with null, so a caller cannot set one
     * without replacing the other.
     */
    public final void setDetails(String detail, String debugInfo) {
        this.detail = detail;
        this.debugInfo = debugInfo;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final DeviceErrorCode getCode() {
        return this.code;
    }

    public final String getDebugInfo() {
        return this.debugInfo;
    }
}
