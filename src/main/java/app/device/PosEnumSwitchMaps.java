/*
 * Builds seven lookup tables, one per SDK enum, that turn an enum constant into a small positive
 * number: index the table with the constant's ordinal() and read the number stored there. The
 * tables are filled once, during class initialization, and this code never writes them afterwards,
 * so every read after initialization sees the same values. Each array is sized from
 * values().length at run time, which ties it to the enum as loaded rather than to a fixed count.
 * The numbering is kept apart from the ordinals, so a number read from a table does not depend on
 * the library's declaration order. Constants not given a number here read as 0, the default for an
 * int array.
 */
package app.device;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.dspread.xpos.QPOSService;

/**
 * BBPOS 与 QPOS SDK 枚举在 switch 语句中使用的序号映射表
 * 每个数组以枚举的 ordinal() 为下标，值为对应的 case 编号
 */
public final class PosEnumSwitchMaps {
	/**
	 * Created in its declaration rather than in the static block. Field initializers and the
	 * static block run in textual order, so the array exists before the first write at the top of
	 * the block. Ten OTAResult constants get numbers 1 through 10; any other constant keeps 0.
	 */
	public static final int[] OTA_RESULT_CASES = new int[BBDeviceOTAController.OTAResult.values().length];
	/**
	 * Declared blank final, so the static block must assign it exactly once before initialization
	 * finishes; the same holds for the five fields after it. The block fills it with 1 through 37
	 * for the BBDeviceController.Error constants listed.
	 */
	public static final int[] BB_ERROR_CASES;
	public static final int[] BB_CHECK_CARD_RESULT_CASES;
	public static final int[] BB_TRANSACTION_RESULT_CASES;
	public static final int[] QPOS_ERROR_CASES;
	public static final int[] QPOS_DO_TRADE_RESULT_CASES;
	public static final int[] QPOS_TRANSACTION_RESULT_CASES;

	static {
		// Each assignment writes into the slot at the constant's ordinal, so the stored number
		// does not depend on where the constant sits in its enum: whatever ordinal
		// BATTERY_LOW_ERROR has, looking it up returns 1. If a named constant is absent from the
		// loaded SDK, this kind of line fails with NoSuchFieldError and class initialization
		// fails, leaving every field here unusable.
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.BATTERY_LOW_ERROR.ordinal()] = 1;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.DEVICE_COMM_ERROR.ordinal()] = 2;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.SERVER_COMM_ERROR.ordinal()] = 3;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.FAILED.ordinal()] = 4;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.STOPPED.ordinal()] = 5;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.NO_UPDATE_REQUIRED.ordinal()] = 6;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.INCOMPATIBLE_FIRMWARE_HEX.ordinal()] = 7;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.INCOMPATIBLE_CONFIG_HEX.ordinal()] = 8;
		// Numbers follow the order of these lines, not the meaning of the outcome. SUCCESS gets 9
		// because it is the ninth entry, so code that reads the value must compare against 9 and
		// not treat 1 as success.
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.SUCCESS.ordinal()] = 9;
		OTA_RESULT_CASES[BBDeviceOTAController.OTAResult.SETUP_ERROR.ordinal()] = 10;
		// Allocated only here, just before its first write, because indexing the still-null field
		// would throw NullPointerException. Each later table follows the same allocate-then-fill
		// order.
		BB_ERROR_CASES = new int[BBDeviceController.Error.values().length];
		BB_ERROR_CASES[BBDeviceController.Error.CASHBACK_NOT_SUPPORTED.ordinal()] = 1;
		BB_ERROR_CASES[BBDeviceController.Error.COMM_ERROR.ordinal()] = 2;
		BB_ERROR_CASES[BBDeviceController.Error.CRC_ERROR.ordinal()] = 3;
		BB_ERROR_CASES[BBDeviceController.Error.TIMEOUT.ordinal()] = 4;
		BB_ERROR_CASES[BBDeviceController.Error.DEVICE_BUSY.ordinal()] = 5;
		BB_ERROR_CASES[BBDeviceController.Error.FAIL_TO_START_AUDIO.ordinal()] = 6;
		BB_ERROR_CASES[BBDeviceController.Error.FAIL_TO_START_BT.ordinal()] = 7;
		// UNKNOWN gets an ordinary number (8) like the others, so it stays distinct from the 0
		// that unlisted constants return.
		BB_ERROR_CASES[BBDeviceController.Error.UNKNOWN.ordinal()] = 8;
		BB_ERROR_CASES[BBDeviceController.Error.VOLUME_WARNING_NOT_ACCEPTED.ordinal()] = 9;
		BB_ERROR_CASES[BBDeviceController.Error.HARDWARE_NOT_SUPPORTED.ordinal()] = 10;
		BB_ERROR_CASES[BBDeviceController.Error.AUDIO_PERMISSION_DENIED.ordinal()] = 11;
		BB_ERROR_CASES[BBDeviceController.Error.BLUETOOTH_LOCATION_PERMISSION_DENIED.ordinal()] = 12;
		BB_ERROR_CASES[BBDeviceController.Error.BLUETOOTH_PERMISSION_DENIED.ordinal()] = 13;
		BB_ERROR_CASES[BBDeviceController.Error.CHANNEL_BUFFER_FULL.ordinal()] = 14;
		BB_ERROR_CASES[BBDeviceController.Error.CMD_NOT_AVAILABLE.ordinal()] = 15;
		BB_ERROR_CASES[BBDeviceController.Error.COMM_LINK_UNINITIALIZED.ordinal()] = 16;
		BB_ERROR_CASES[BBDeviceController.Error.INPUT_INVALID.ordinal()] = 17;
		BB_ERROR_CASES[BBDeviceController.Error.INPUT_INVALID_FORMAT.ordinal()] = 18;
		BB_ERROR_CASES[BBDeviceController.Error.INPUT_OUT_OF_RANGE.ordinal()] = 19;
		BB_ERROR_CASES[BBDeviceController.Error.INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE.ordinal()] = 20;
		BB_ERROR_CASES[BBDeviceController.Error.PAIRING_ERROR.ordinal()] = 21;
		BB_ERROR_CASES[BBDeviceController.Error.PAIRING_ERROR_INCORRECT_PASSKEY.ordinal()] = 22;
		BB_ERROR_CASES[BBDeviceController.Error.PAIRING_ERROR_ALREADY_PAIRED_WITH_ANOTHER_DEVICE.ordinal()] = 23;
		BB_ERROR_CASES[BBDeviceController.Error.BLE_SECURE_CONNECTION_NOT_SUPPORTED.ordinal()] = 24;
		BB_ERROR_CASES[BBDeviceController.Error.BTV4_NOT_SUPPORTED.ordinal()] = 25;
		BB_ERROR_CASES[BBDeviceController.Error.FAIL_TO_START_SERIAL.ordinal()] = 26;
		BB_ERROR_CASES[BBDeviceController.Error.PCI_ERROR.ordinal()] = 27;
		BB_ERROR_CASES[BBDeviceController.Error.SERIAL_PERMISSION_DENIED.ordinal()] = 28;
		BB_ERROR_CASES[BBDeviceController.Error.TAMPER.ordinal()] = 29;
		BB_ERROR_CASES[BBDeviceController.Error.USB_DEVICE_NOT_FOUND.ordinal()] = 30;
		BB_ERROR_CASES[BBDeviceController.Error.USB_DEVICE_PERMISSION_DENIED.ordinal()] = 31;
		BB_ERROR_CASES[BBDeviceController.Error.USB_NOT_SUPPORTED.ordinal()] = 32;
		BB_ERROR_CASES[BBDeviceController.Error.FAIL_TO_START_USB.ordinal()] = 33;
		BB_ERROR_CASES[BBDeviceController.Error.NFC_NOT_SUPPORTED.ordinal()] = 34;
		BB_ERROR_CASES[BBDeviceController.Error.NFC_PERMISSION_DENIED.ordinal()] = 35;
		BB_ERROR_CASES[BBDeviceController.Error.NFC_DISABLED.ordinal()] = 36;
		BB_ERROR_CASES[BBDeviceController.Error.CURRENT_APP_IS_NOT_THE_DEFAULT_NFC_SERVICE.ordinal()] = 37;
		// Check-card outcomes are numbered 1 to 10 in the order listed. For example, a
		// MAG_HEAD_FAIL lookup returns 7 and a TAP_CARD_DETECTED lookup returns 8.
		BB_CHECK_CARD_RESULT_CASES = new int[BBDeviceController.CheckCardResult.values().length];
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.MSR.ordinal()] = 1;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.INSERTED_CARD.ordinal()] = 2;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.NO_CARD.ordinal()] = 3;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.NOT_ICC.ordinal()] = 4;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.BAD_SWIPE.ordinal()] = 5;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.USE_ICC_CARD.ordinal()] = 6;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.MAG_HEAD_FAIL.ordinal()] = 7;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.TAP_CARD_DETECTED.ordinal()] = 8;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.MANUAL_PAN_ENTRY.ordinal()] = 9;
		BB_CHECK_CARD_RESULT_CASES[BBDeviceController.CheckCardResult.CARD_NOT_SUPPORTED.ordinal()] = 10;
		// Nineteen BB transaction outcomes. CANCELED (4), CANCELED_OR_TIMEOUT (5) and TIMEOUT (8)
		// are separate constants with separate numbers, so each can still be told apart after
		// lookup.
		BB_TRANSACTION_RESULT_CASES = new int[BBDeviceController.TransactionResult.values().length];
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.APPROVED.ordinal()] = 1;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.ICC_CARD_REMOVED.ordinal()] = 2;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.DECLINED.ordinal()] = 3;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CANCELED.ordinal()] = 4;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CANCELED_OR_TIMEOUT.ordinal()] = 5;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.DEVICE_ERROR.ordinal()] = 6;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CARD_BLOCKED.ordinal()] = 7;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.TIMEOUT.ordinal()] = 8;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.TERMINATED.ordinal()] = 9;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CAPK_FAIL.ordinal()] = 10;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.NOT_ICC.ordinal()] = 11;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.NO_EMV_APPS.ordinal()] = 12;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CARD_SCHEME_NOT_MATCHED.ordinal()] = 13;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.APPLICATION_BLOCKED.ordinal()] = 14;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CARD_NOT_SUPPORTED.ordinal()] = 15;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.MISSING_MANDATORY_DATA.ordinal()] = 16;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.SELECT_APP_FAIL.ordinal()] = 17;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.INVALID_ICC_DATA.ordinal()] = 18;
		BB_TRANSACTION_RESULT_CASES[BBDeviceController.TransactionResult.CONDITION_NOT_SATISFIED.ordinal()] = 19;
		// QPOSService.Error is a different enum from BBDeviceController.Error, so it has its own
		// table even where the names match. COMM_ERROR is 2 in BB_ERROR_CASES but 3 here, and the
		// two tables must not be swapped.
		QPOS_ERROR_CASES = new int[QPOSService.Error.values().length];
		QPOS_ERROR_CASES[QPOSService.Error.CASHBACK_NOT_SUPPORTED.ordinal()] = 1;
		QPOS_ERROR_CASES[QPOSService.Error.CMD_TIMEOUT.ordinal()] = 2;
		QPOS_ERROR_CASES[QPOSService.Error.COMM_ERROR.ordinal()] = 3;
		QPOS_ERROR_CASES[QPOSService.Error.CRC_ERROR.ordinal()] = 4;
		QPOS_ERROR_CASES[QPOSService.Error.DEVICE_BUSY.ordinal()] = 5;
		QPOS_ERROR_CASES[QPOSService.Error.DEVICE_RESET.ordinal()] = 6;
		QPOS_ERROR_CASES[QPOSService.Error.TIMEOUT.ordinal()] = 7;
		QPOS_ERROR_CASES[QPOSService.Error.UNKNOWN.ordinal()] = 8;
		QPOS_ERROR_CASES[QPOSService.Error.AMOUNT_OUT_OF_LIMIT.ordinal()] = 9;
		QPOS_ERROR_CASES[QPOSService.Error.APDU_ERROR.ordinal()] = 10;
		QPOS_ERROR_CASES[QPOSService.Error.CMD_NOT_AVAILABLE.ordinal()] = 11;
		QPOS_ERROR_CASES[QPOSService.Error.EMV_APP_CFG_ERROR.ordinal()] = 12;
		QPOS_ERROR_CASES[QPOSService.Error.EMV_CAPK_CFG_ERROR.ordinal()] = 13;
		QPOS_ERROR_CASES[QPOSService.Error.ICC_ONLINE_TIMEOUT.ordinal()] = 14;
		QPOS_ERROR_CASES[QPOSService.Error.INPUT_INVALID.ordinal()] = 15;
		QPOS_ERROR_CASES[QPOSService.Error.INPUT_INVALID_FORMAT.ordinal()] = 16;
		QPOS_ERROR_CASES[QPOSService.Error.INPUT_OUT_OF_RANGE.ordinal()] = 17;
		QPOS_ERROR_CASES[QPOSService.Error.INPUT_ZERO_VALUES.ordinal()] = 18;
		QPOS_ERROR_CASES[QPOSService.Error.MAC_ERROR.ordinal()] = 19;
		QPOS_ERROR_CASES[QPOSService.Error.WR_DATA_ERROR.ordinal()] = 20;
		// Ten QPOS trade outcomes. MCR, ICC and NONE take 1 to 3, and NFC_ONLINE, NFC_OFFLINE and
		// NFC_DECLINED take 8, 9 and 10.
		QPOS_DO_TRADE_RESULT_CASES = new int[QPOSService.DoTradeResult.values().length];
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.MCR.ordinal()] = 1;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.ICC.ordinal()] = 2;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NONE.ordinal()] = 3;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NOT_ICC.ordinal()] = 4;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.BAD_SWIPE.ordinal()] = 5;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NO_RESPONSE.ordinal()] = 6;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NO_UPDATE_WORK_KEY.ordinal()] = 7;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NFC_ONLINE.ordinal()] = 8;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NFC_OFFLINE.ordinal()] = 9;
		QPOS_DO_TRADE_RESULT_CASES[QPOSService.DoTradeResult.NFC_DECLINED.ordinal()] = 10;
		// Sixteen QPOS transaction outcomes. APPROVED is 1, as in the BB transaction table, but
		// later entries diverge: CAPK_FAIL is 9 here and 10 in BB_TRANSACTION_RESULT_CASES.
		QPOS_TRANSACTION_RESULT_CASES = new int[QPOSService.TransactionResult.values().length];
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.APPROVED.ordinal()] = 1;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.CARD_REMOVED.ordinal()] = 2;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.DECLINED.ordinal()] = 3;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.CANCEL.ordinal()] = 4;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.DEVICE_ERROR.ordinal()] = 5;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.CARD_BLOCKED_OR_NO_EMV_APPS.ordinal()] = 6;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.TERMINATED.ordinal()] = 7;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.NOT_ICC.ordinal()] = 8;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.CAPK_FAIL.ordinal()] = 9;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.SELECT_APP_FAIL.ordinal()] = 10;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.CARD_NOT_SUPPORTED.ordinal()] = 11;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.MISSING_MANDATORY_DATA.ordinal()] = 12;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.INVALID_ICC_DATA.ordinal()] = 13;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.FALLBACK.ordinal()] = 14;
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.NFC_TERMINATED.ordinal()] = 15;
		// Last write of class initialization. Once the block completes, all seven arrays are
		// populated. Reading any slot not assigned above, such as one for a TransactionResult
		// constant not listed here, returns 0.
		QPOS_TRANSACTION_RESULT_CASES[QPOSService.TransactionResult.TRADE_LOG_FULL.ordinal()] = 16;
	}
}
