package app.device;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.dspread.xpos.QPOSService;

/**
 * Carries a DeviceErrorCode plus optional detail and debugInfo strings that are set after
 * construction.
 */
public class DeviceException extends RuntimeException {
    /**
     * Shared factory instance; the marker argument only selects the public constructor and is
     * ignored.
     */
    public static final ErrorFactory Companion = new ErrorFactory((p.l.c.d_2) null);
    private DeviceErrorCode code;
    private String debugInfo;
    private String detail;

    public static final class ErrorFactory {
        private ErrorFactory() {
        }

        /**
         * The marker is unused; this only forwards to the private constructor.
         */
        public ErrorFactory(p.l.c.d_2 marker) {
            this();
        }

        public final DeviceException fromBbTransactionResult(BBDeviceController.TransactionResult transactionResult, String detail, String debugInfo) {
            p.l.c.f_2.f(transactionResult, "result");
            return createError(DeviceErrorCode.Companion.forBbTransactionResult(transactionResult), transactionResult.name(), detail, debugInfo);
        }

        public final DeviceException fromQposTransactionResult(QPOSService.TransactionResult transactionResult, String detail, String debugInfo) {
            p.l.c.f_2.f(transactionResult, "result");
            return createError(DeviceErrorCode.Companion.forQposTransactionResult(transactionResult), transactionResult.name(), detail, debugInfo);
        }

        public final DeviceException fromQposError(QPOSService.Error error) {
            p.l.c.f_2.f(error, "error");
            return createError(DeviceErrorCode.Companion.forQposError(error), error.name(), null, null);
        }

        public final DeviceException fromCheckCardResult(BBDeviceController.CheckCardResult checkCardResult) {
            p.l.c.f_2.f(checkCardResult, "result");
            return createError(DeviceErrorCode.Companion.forCheckCardResult(checkCardResult), checkCardResult.name(), null, null);
        }

        public final DeviceException fromDoTradeResult(QPOSService.DoTradeResult doTradeResult) {
            p.l.c.f_2.f(doTradeResult, "result");
            return createError(DeviceErrorCode.Companion.forDoTradeResult(doTradeResult), doTradeResult.name(), null, null);
        }

        public final DeviceException fromBbError(BBDeviceController.Error error, String message) {
            p.l.c.f_2.f(error, "error");
            DeviceErrorCode errorCode = DeviceErrorCode.Companion.forBbError(error);
            // The message is the error name, then ": ", then message; a null message becomes the
            // text "null".
            return createError(errorCode, error.name() + ": " + message, null, null);
        }

        public final DeviceException fromOtaResult(BBDeviceOTAController.OTAResult otaResult, String message) {
            p.l.c.f_2.f(otaResult, "error");
            DeviceErrorCode errorCode = DeviceErrorCode.Companion.forOtaResult(otaResult);
            return createError(errorCode, otaResult.name() + ": " + message, null, null);
        }

        /**
         * Every factory method routes here, so results with no mapped code still produce an
         * exception.
         */
        private final DeviceException createError(DeviceErrorCode deviceErrorCode, String message, String detail, String debugInfo) {
            DeviceException deviceException;
            // When the mapping returns null, UNEXPECTED_DONGLE_ERROR is used and the exception has
            // no message.
            if (deviceErrorCode == null) {
                deviceException = new DeviceException(DeviceErrorCode.UNEXPECTED_DONGLE_ERROR, (String) null, message, (Throwable) null);
            } else {
                // Mask 4 clears the cause, which is already null here.
                deviceException = new DeviceException(deviceErrorCode, message, (Throwable) null, 4, (p.l.c.d_2) null);
            }
            // Both branches attach detail and debugInfo after construction; either may be null.
            deviceException.setDetails(detail, debugInfo);
            return deviceException;
        }
    }

    public DeviceException(DeviceErrorCode deviceErrorCode, String message, Throwable cause) {
        super(message, cause);
        p.l.c.f_2.f(deviceErrorCode, "code");
        this.code = deviceErrorCode;
    }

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

    // Bit 2 of the mask drops the message, bit 4 drops the cause.
    public DeviceException(DeviceErrorCode deviceErrorCode, String message, Throwable cause, int defaultsMask, p.l.c.d_2 marker) {
        this(deviceErrorCode, (defaultsMask & 2) != 0 ? null : message, (defaultsMask & 4) != 0 ? null : cause);
    }

    /**
     * The extra string is not stored, and the code is assigned again with the same value.
     */
    public DeviceException(DeviceErrorCode deviceErrorCode, String message, String extra, Throwable cause) {
        this(deviceErrorCode, message, cause);
        p.l.c.f_2.f(deviceErrorCode, "code");
        this.code = deviceErrorCode;
    }
}
