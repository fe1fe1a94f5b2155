package app.device;

/**
 * Mask 6 sets bits 2 and 4, so message and cause are null.
 */
public final class CancelException extends DeviceException {
    public CancelException() {
        super(DeviceErrorCode.CANCEL, (String) null, (Throwable) null, 6, (kotlin.jvm.internal.DefaultConstructorMarker) null);
    }
}
