/*
 * Reads reader details as a DongleInfo by chaining QPOSService requests through one delegate
 * installed on subscribe. It always starts with getQposInfo. Without needsPosId, that answer alone
 * becomes the result, with an empty KSN. With it, the info table is kept and getQposId is sent,
 * then getKsn follows the ID answer, and the KSN reply completes the result. Every data callback
 * checks for a cancel first, and no reader found or a disconnect fails with NO_DEVICE.
 */
package app.qpos.bridge;

import app.device.CancelException;
import app.device.DeviceErrorCode;
import app.device.DeviceException;
import app.device.DongleInfo;
import dongle.plugin.CreditCardDonglePlugin.Processing;

import com.dspread.xpos.QPOSService;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

final class QposInfoSingle<T>
implements SingleOnSubscribe<DongleInfo> {
    /**
     * Reached only through QposChannelHandler's static accessors, since its fields are private.
     */
    final QposChannelHandler handler;
    final Processing processing;
    final boolean needsPosId;

    QposInfoSingle(QposChannelHandler qposChannelHandler, Processing processing, boolean needsPosId) {
        this.handler = qposChannelHandler;
        this.processing = processing;
        this.needsPosId = needsPosId;
    }

    @Override
    public final void subscribe(final SingleEmitter<DongleInfo> emitter) {
        // Holds the info table between callbacks. An AtomicReference lets the anonymous adapter
        // replace it, since captured locals must be final.
        final AtomicReference<Hashtable<String, String>> collectedInfo = new AtomicReference<Hashtable<String, String>>(new Hashtable<String, String>());
        QposChannelHandler.getListener(this.handler).setDelegate(new QposServiceAdapter(){

            @Override
            public void onError(QPOSService.Error error) {
                if (QposInfoSingle.this.processing.isCancelling()) {
                    emitter.onError(new CancelException());
                    return;
                }
                emitter.onError(DeviceException.Companion.fromQposError(error));
            }

            @Override
            public void onQposIdResult(Hashtable<String, String> data) {
                if (QposInfoSingle.this.processing.isCancelling()) {
                    emitter.onError(new CancelException());
                    return;
                }
                // The code expects onQposIdResult twice. The first call carries posId, which is
                // stored before getKsn is sent. A later call without posId is taken as the KSN
                // reply and ends the chain with its pinKsn, or an empty string.
                if (data.containsKey("posId")) {
                    collectedInfo.get().put("posId", data.get("posId"));
                    QposChannelHandler.sendDebugLog(QposInfoSingle.this.handler, "[QPOS] --> getKsn()");
                    QposChannelHandler.getQposService(QposInfoSingle.this.handler).getKsn();
                    return;
                }
                // The result is built from the saved info table plus posId, and a missing ID
                // becomes unknown.
                DeviceInfo deviceInfo = new DeviceInfo(collectedInfo.get());
                String posId = deviceInfo.getPosId();
                String pinKsn = data.get("pinKsn");
                emitter.onSuccess(new DongleInfo(deviceInfo.getBatteryPercentage(), deviceInfo.getBootloaderVersion(), "dspread_qpos_mini", "ANYWHERECOMMERCE", posId == null ? "unknown" : posId, deviceInfo.getFirmwareVersion(), pinKsn == null ? "" : pinKsn));
            }

            @Override
            public void onQposInfoResult(Hashtable<String, String> data) {
                if (QposInfoSingle.this.processing.isCancelling()) {
                    emitter.onError(new CancelException());
                    return;
                }
                if (QposInfoSingle.this.needsPosId) {
                    collectedInfo.set(data);
                    QposChannelHandler.sendDebugLog(QposInfoSingle.this.handler, "[QPOS] --> getQposId()");
                    QposChannelHandler.getQposService(QposInfoSingle.this.handler).getQposId();
                    return;
                }
                // Without the ID step, any posId comes from the info table itself, and the KSN is
                // left empty.
                DeviceInfo deviceInfo = new DeviceInfo(data);
                String posId = deviceInfo.getPosId();
                emitter.onSuccess(new DongleInfo(deviceInfo.getBatteryPercentage(), deviceInfo.getBootloaderVersion(), "dspread_qpos_mini", "ANYWHERECOMMERCE", posId == null ? "unknown" : posId, deviceInfo.getFirmwareVersion(), ""));
            }

            @Override
            public void onRequestNoQposDetected() {
                emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
            }

            @Override
            public void onRequestQposDisconnected() {
                emitter.onError(new DeviceException(DeviceErrorCode.NO_DEVICE, null, null));
            }
        });
        QposChannelHandler.sendDebugLog(this.handler, "[QPOS] --> getQposInfo()");
        // Sent only after the delegate is set, so the first answer has a handler.
        QposChannelHandler.getQposService(this.handler).getQposInfo(60);
    }
}
