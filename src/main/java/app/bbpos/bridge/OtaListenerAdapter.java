/*
 * Supplies empty bodies for each BBDeviceOTAController listener callback, so subclasses override
 * only what they handle. DefaultOtaListener extends it with nothing added, and OtaListenerProxy
 * uses that as its fallback when no listener is attached.
 */
package app.bbpos.bridge;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.util.Hashtable;
import java.util.List;

/** Default no-op implementation of the OTA controller listener. */
public abstract class OtaListenerAdapter implements BBDeviceOTAController.BBDeviceOTAControllerListener {
    /**
     * Result callbacks pair an OTAResult with a message string, and the empty bodies drop both,
     * null or not.
     */
    @Override public void onReturnLocalConfigUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { }
    @Override public void onReturnLocalFirmwareUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { }
    /**
     * Progress arrives as a bare double with no result code, and the default does nothing with it.
     */
    @Override public void onReturnOTAProgress(double p0) { }
    @Override public void onReturnRemoteConfigUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { }
    @Override public void onReturnRemoteFirmwareUpdateResult(BBDeviceOTAController.OTAResult p0, String p1) { }
    @Override public void onReturnRemoteKeyInjectionResult(BBDeviceOTAController.OTAResult p0, String p1) { }
    @Override public void onReturnSetTargetVersionResult(BBDeviceOTAController.OTAResult p0, String p1) { }
    /**
     * The version-list result adds a list of string tables between the result and the message.
     */
    @Override public void onReturnTargetVersionListResult(BBDeviceOTAController.OTAResult p0, List<Hashtable<String, String>> p1, String p2) { }
    @Override public void onReturnTargetVersionResult(BBDeviceOTAController.OTAResult p0, Hashtable<String, String> p1) { }
}
