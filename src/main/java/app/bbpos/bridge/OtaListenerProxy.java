/*
 * Sits between the OTA controller and at most one attached listener. Each callback first sends a
 * text line such as "[BBPOS] <-- onReturnOTAProgress(0.5)" over the Flutter channel as
 * EVENT_DEBUG_LOG, then passes the same arguments to getDelegate(). setListener keeps a single
 * owner: it throws DeviceBusyException when a second listener is attached before the first is
 * cleared with null, and passes along the trace captured when the first one attached. With no
 * owner, the no-op default takes the events, so they are still logged but otherwise dropped.
 */
package app.bbpos.bridge;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import app.device.DeviceBusyException;
import io.flutter.plugin.common.MethodChannel;

import java.util.Hashtable;
import java.util.List;

/**
 * Proxy for BBPOS OTA controller listener events: logs each event to the channel and
 * forwards it to the registered listener, or to a no-op default when none is set.
 */
public final class OtaListenerProxy implements BBDeviceOTAController.BBDeviceOTAControllerListener {
    /**
     * Every logged event goes through this channel, and logDebug calls it without a null check, so
     * it must be non-null.
     */
    private final MethodChannel channel;
    /**
     * Null means no owner. Only setListener changes this field.
     */
    private BBDeviceOTAController.BBDeviceOTAControllerListener listener;
    private final BBDeviceOTAController.BBDeviceOTAControllerListener defaultListener = new DefaultOtaListener();
    // Stack trace of the point where the current listener was attached.
    private Throwable attachedAt;
    public OtaListenerProxy(MethodChannel channel) { this.channel=channel; }
    private void logDebug(String message) { channel.invokeMethod("EVENT_DEBUG_LOG", message); }
    /**
     * Never returns null: it falls back to the shared default, so forwarding still has a target
     * after the owner detaches.
     */
    public BBDeviceOTAController.BBDeviceOTAControllerListener getDelegate() { return listener == null ? defaultListener : listener; }
    public void setListener(BBDeviceOTAController.BBDeviceOTAControllerListener newListener) {
        // Passing null detaches the current owner and clears its trace, which is the only way to
        // let a different listener attach. Re-attaching the same instance without clearing first
        // also throws.
        if (newListener==null) { attachedAt=null; }
        // The check runs before assignment, so a rejected caller leaves the existing listener and
        // its trace untouched.
        if (listener!=null && newListener!=null) { throw new DeviceBusyException(attachedAt); }
        listener=newListener;
        // The Throwable is never thrown. It only records the stack of the caller that attached,
        // for use in a later DeviceBusyException.
        if (newListener!=null) { attachedAt=new Throwable(); }
    }

    /**
     * Logging comes before forwarding, so the channel shows the event even if the delegate then
     * throws. Null arguments are rendered as "null" by string concatenation.
     */
    @Override public void onReturnLocalConfigUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { logDebug("[BBPOS] <-- onReturnLocalConfigUpdateResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnLocalConfigUpdateResult(p0,p1); }
    @Override public void onReturnLocalFirmwareUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { logDebug("[BBPOS] <-- onReturnLocalFirmwareUpdateResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnLocalFirmwareUpdateResult(p0,p1); }
    @Override public void onReturnOTAProgress(double p0) { logDebug("[BBPOS] <-- onReturnOTAProgress(" + p0 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnOTAProgress(p0); }
    @Override public void onReturnRemoteConfigUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { logDebug("[BBPOS] <-- onReturnRemoteConfigUpdateResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnRemoteConfigUpdateResult(p0,p1); }
    @Override public void onReturnRemoteFirmwareUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { logDebug("[BBPOS] <-- onReturnRemoteFirmwareUpdateResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnRemoteFirmwareUpdateResult(p0,p1); }
    @Override public void onReturnRemoteKeyInjectionResult(BBDeviceOTAController.OTAResult p0, String p1) { logDebug("[BBPOS] <-- onReturnRemoteKeyInjectionResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnRemoteKeyInjectionResult(p0,p1); }
    @Override public void onReturnSetTargetVersionResult(BBDeviceOTAController.OTAResult p0, String p1) { logDebug("[BBPOS] <-- onReturnSetTargetVersionResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnSetTargetVersionResult(p0,p1); }
    /**
     * The list of tables is rendered through its toString, so this log line grows with the number
     * of versions returned.
     */
    @Override public void onReturnTargetVersionListResult(BBDeviceOTAController.OTAResult p0, List<Hashtable<String, String>> p1, String p2) { logDebug("[BBPOS] <-- onReturnTargetVersionListResult(" + p0 + ", " + p1 + ", " + p2 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnTargetVersionListResult(p0,p1,p2); }
    @Override public void onReturnTargetVersionResult(BBDeviceOTAController.OTAResult p0, Hashtable<String, String> p1) { logDebug("[BBPOS] <-- onReturnTargetVersionResult(" + p0 + ", " + p1 + ")"); BBDeviceOTAController.BBDeviceOTAControllerListener l=getDelegate(); if(l!=null) l.onReturnTargetVersionResult(p0,p1); }
}
