/*
 * Turns a reader's string info table into typed fields, with construction doubling as validation.
 * Each required key read through the non-null assertion throws NullPointerException when absent.
 * Optional numeric entries fall back to defaults when missing or unparsable.
 */
package app.bbpos.bridge

import java.util.Hashtable
import java.util.Locale

class DeviceInfo(info: Hashtable<String, String>) {
    val firmwareVersion = info["firmwareVersion"]!!
    val bootloaderVersion = info["bootloaderVersion"]!!
    private val hardwareVersion = info["hardwareVersion"]!!
    /**
     * A missing or non-numeric level becomes 1.0, and a missing or non-numeric percentage becomes
     * 50.
     */
    private val batteryLevel = info["batteryLevel"]?.toDoubleOrNull() ?: 1.0
    val batteryPercentage = info["batteryPercentage"]?.toIntOrNull() ?: 50
    val pinKsn = info["pinKsn"]

    init {
        // These entries must be present
        info["trackKsn"]!!
        info["emvKsn"]!!
    }

    val modelName = info["modelName"]

    init {
        // These entries must be present
        info["uid"]!!
        info["vendorID"]!!
        info["productID"]!!
        info["terminalSettingVersion"]!!
        info["deviceSettingVersion"]!!
    }

    /**
     * With no serialNumber entry, a 20-character pinKsn gives its first 14 characters, while a
     * shorter or missing KSN gives an empty string.
     */
    val serialNumber = info["serialNumber"] ?: if ((pinKsn?.length ?: 0) >= 14) pinKsn?.substring(0, 14) else ""

    override fun toString(): String {
        return String.format(Locale.US, "v%s, Firmware v%s, Battery at %d (%s)", hardwareVersion, firmwareVersion, batteryPercentage, batteryLevel)
    }
}
