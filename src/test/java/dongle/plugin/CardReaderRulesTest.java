/*
 * Plain JUnit tests, run without the Android runner, of the data rules in the card reader bridges.
 * They build BBPOS and QPOS DeviceInfo from string tables, map the readers' error and result enums
 * to DeviceErrorCode, map display prompts to DisplayMessage, and parse TLV. Each test builds its
 * own input. bbposInfo gives a table of fixed keys, so a test only changes the key it checks.
 */
package dongle.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.card.dongle.device.tlv.TlvParser;
import app.card.dongle.device.tlv.TlvTag;
import app.device.DeviceErrorCode;
import app.device.DeviceException;
import app.device.DisplayMessage;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.dspread.xpos.QPOSService;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/** The rules the reader bridges rest on: battery levels, error codes, display messages, TLV. */
public class CardReaderRulesTest {
    /**
     * Ten keys set to 1, and batteryPercentage only when one is given, so a missing battery value
     * can be tested.
     */
    private static Hashtable<String, String> bbposInfo(String batteryPercentage) {
        Hashtable<String, String> info = new Hashtable<>();
        for (String key : new String[] {"firmwareVersion", "bootloaderVersion", "hardwareVersion", "trackKsn", "emvKsn",
                "uid", "vendorID", "productID", "terminalSettingVersion", "deviceSettingVersion"}) {
            info.put(key, "1");
        }
        if (batteryPercentage != null) {
            info.put("batteryPercentage", batteryPercentage);
        }
        return info;
    }

    @Test
    public void bbposBatteryPercentageFallsBackToFiftyAndSerialToThePinKsn() {
        // A whole number is taken as it is; a missing value, or one that does not parse such as
        // 80%, gives 50.
        assertEquals(80, new app.bbpos.bridge.DeviceInfo(bbposInfo("80")).getBatteryPercentage());
        assertEquals(50, new app.bbpos.bridge.DeviceInfo(bbposInfo(null)).getBatteryPercentage());
        assertEquals(50, new app.bbpos.bridge.DeviceInfo(bbposInfo("80%")).getBatteryPercentage());

        Hashtable<String, String> info = bbposInfo("80");
        // The serial is the first 14 characters of pinKsn, so FFFF9876543210E00001 gives
        // FFFF9876543210; a pinKsn of only 6 characters gives an empty serial.
        info.put("pinKsn", "FFFF9876543210E00001");
        assertEquals("FFFF9876543210", new app.bbpos.bridge.DeviceInfo(info).getSerialNumber());
        info.put("pinKsn", "FFFF98");
        assertEquals("", new app.bbpos.bridge.DeviceInfo(info).getSerialNumber());
        // emvKsn is required: without it the constructor throws NullPointerException.
        info.remove("emvKsn");
        try {
            new app.bbpos.bridge.DeviceInfo(info);
            fail("an info without emvKsn is no reader info");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void qposInfoKeepsThePercentageAsSentAndNeedsEveryFlag() {
        Hashtable<String, String> info = new Hashtable<>();
        for (String key : new String[] {"firmwareVersion", "bootloaderVersion", "hardwareVersion", "batteryLevel",
                "isCharging", "isUsbConnected", "isSupportedTrack1", "isSupportedTrack2", "isSupportedTrack3"}) {
            // Every flag gets 4; the test only needs the keys to be present.
            info.put(key, "4");
        }
        info.put("batteryPercentage", "80");
        app.qpos.bridge.DeviceInfo device = new app.qpos.bridge.DeviceInfo(info);
        // The QPOS info returns the percentage as the string it was sent, unlike the BBPOS one; a
        // posId that was never given is null.
        assertEquals("80", device.getBatteryPercentage());
        assertNull(device.getPosId());
        // isCharging is required here, as emvKsn is for BBPOS.
        info.remove("isCharging");
        try {
            new app.qpos.bridge.DeviceInfo(info);
            fail("an info without isCharging is no reader info");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void readerErrorsMapToDeviceErrorCodes() {
        // The Kotlin companion object gives Java access to the factory methods.
        DeviceException.ErrorFactory errors = DeviceException.Companion;
        DeviceException unknown = errors.fromBbError(BBDeviceController.Error.UNKNOWN, "no clue");
        assertEquals(DeviceErrorCode.SDK_HAS_NO_CLUE, unknown.getCode());
        // UNKNOWN keeps the reader's text, prefixed with the enum name, while TAMPER keeps no
        // message.
        assertEquals("UNKNOWN: no clue", unknown.getMessage());
        DeviceException tamper = errors.fromBbError(BBDeviceController.Error.TAMPER, "x");
        assertEquals(DeviceErrorCode.UNEXPECTED_DONGLE_ERROR, tamper.getCode());
        assertNull(tamper.getMessage());

        assertEquals(DeviceErrorCode.TIMEOUT, errors.fromQposError(QPOSService.Error.CMD_TIMEOUT).getCode());
        // The QPOS transaction result keeps its two extra arguments as detail and debug info.
        DeviceException cancel = errors.fromQposTransactionResult(QPOSService.TransactionResult.CANCEL, "batch", "reversal");
        assertEquals(DeviceErrorCode.CANCELED, cancel.getCode());
        assertEquals("batch", cancel.getDetail());
        assertEquals("reversal", cancel.getDebugInfo());
        assertEquals(DeviceErrorCode.CARD_BLOCKED, errors.fromQposTransactionResult(QPOSService.TransactionResult.SELECT_APP_FAIL, null, null).getCode());
        assertEquals(DeviceErrorCode.NO_CARD, errors.fromDoTradeResult(QPOSService.DoTradeResult.NONE).getCode());
        assertEquals(DeviceErrorCode.USE_ICC_CARD, errors.fromCheckCardResult(BBDeviceController.CheckCardResult.USE_ICC_CARD).getCode());
        // OTA results map as well: an incompatible config gives INTERNAL and a low battery gives
        // BATTERY_CRITICALLY_LOW.
        assertEquals(DeviceErrorCode.INTERNAL, errors.fromOtaResult(BBDeviceOTAController.OTAResult.INCOMPATIBLE_CONFIG_HEX, null).getCode());
        assertEquals(DeviceErrorCode.BATTERY_CRITICALLY_LOW, errors.fromOtaResult(BBDeviceOTAController.OTAResult.BATTERY_LOW_ERROR, null).getCode());
        try {
            // APPROVED has no error code, so asking for one throws IllegalStateException.
            errors.fromBbTransactionResult(BBDeviceController.TransactionResult.APPROVED, null, null);
            fail("an approval is no error");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void readerDisplaysMapToMessagesByName() {
        // Prompts map to DisplayMessage values; a BBPOS text without a match, such as
        // USE_CHIP_READER, becomes UNKNOWN.
        assertEquals(DisplayMessage.ENTER_PIN, DisplayMessage.Companion.fromDisplay(QPOSService.Display.INPUT_OFFLINE_PIN_ONLY));
        assertEquals(DisplayMessage.PLEASE_WAIT, DisplayMessage.Companion.fromDisplay(QPOSService.Display.PLEASE_WAIT));
        assertEquals(DisplayMessage.UNKNOWN, DisplayMessage.Companion.fromDisplayText(BBDeviceController.DisplayText.USE_CHIP_READER));
    }

    @Test
    public void tlvParsesLongTagsLongLengthsAndNestedTemplates() {
        // 77 template holding 9F17 (two-byte tag) and 95 (TVR); then 5F20 with a 0x81 length of 3 bytes; FF padding
        List<TlvTag> tags = TlvParser.parse("770B9F17010095050000200000" + "5F208103414243" + "FF");
        // Two top-level entries: the 77 template, with its children kept inside it, and 5F20; the
        // trailing FF is skipped.
        assertEquals(2, tags.size());
        // 5f20 in lower case finds 5F20, whose 81 03 prefix gives a value of 3 bytes.
        assertEquals("414243", TlvParser.findTag(tags, "5f20").value);
        assertEquals("0000200000", TlvParser.findTag(tags, "95").value);
        // findTag looks inside templates too: the two-byte tag 9F17 within 77 is found with its
        // one-byte value.
        assertEquals("00", TlvParser.findTag(tags, "9F17").value);
        assertNull(TlvParser.findTag(tags, "8A"));
        try {
            // 95 claims 5 bytes but only 3 follow; unlike the SDK's TLVParser, this parser throws
            // instead of dropping the entry.
            TlvParser.parse("9505000020");
            fail("a value cut short is no TLV");
        } catch (IllegalArgumentException expected) {
        }
    }
}
