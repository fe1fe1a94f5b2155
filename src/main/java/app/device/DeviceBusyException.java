/*
 * Reports DEVICE_BUSY with a fixed pending-action message, wrapping the given cause.
 */
package app.device;

public final class DeviceBusyException extends DeviceException {
    public DeviceBusyException(Throwable cause) {
        super(DeviceErrorCode.DEVICE_BUSY, "Pending action for BT device already exist, please wait or cancel", cause);
    }
}
