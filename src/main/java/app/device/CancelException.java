package app.device;

/**
 * The CANCEL error, with no message and no cause.
 */
public final class CancelException extends DeviceException {
    public CancelException() {
        super(DeviceErrorCode.CANCEL, null, null);
    }
}
