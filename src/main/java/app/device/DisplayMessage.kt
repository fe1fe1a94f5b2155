/*
 * Maps display prompts from two card reader SDKs onto one shared set of messages. Both converters
 * fall back to matching by constant name, so an SDK constant spelled like one of these entries
 * maps to it with no extra code. Anything that matches no entry becomes UNKNOWN.
 */
package app.device

import com.bbpos.bbdevice.BBDeviceController
import com.dspread.xpos.QPOSService

enum class DisplayMessage {
    APPROVED, CALL_YOUR_BANK, CANCELLED, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN,
    INSERT_CARD, NOT_ACCEPTED, PIN_OK, PLEASE_WAIT, REMOVE_CARD, USE_MAG_STRIPE, TRY_AGAIN,
    REFER_TO_YOUR_PAYMENT_DEVICE, TRANSACTION_TERMINATED, PROCESSING, LAST_PIN_TRY, PRESENT_CARD,
    SELECT_ACCOUNT, APPROVED_PLEASE_SIGN, PRESENT_CARD_AGAIN, AUTHORISING, INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
    INSERT_OR_SWIPE_CARD, MULTIPLE_CARDS_DETECTED, TIMEOUT, APPLICATION_EXPIRED, FINAL_CONFIRM,
    SHOW_THANK_YOU, PIN_TRY_LIMIT_EXCEEDED, NOT_ICC_CARD, CARD_INSERTED, CARD_REMOVED, NO_EMV_APPS,
    CLEAR_DISPLAY_MSG, TRY_ANOTHER_INTERFACE, MAG_TO_ICC_TRADE, MSR_DATA_READY, BATTERY_LOW, UNKNOWN;

    companion object {
        /**
         * Works by name matching alone, so a BBPOS prompt with no identically named entry becomes
         * UNKNOWN.
         */
        fun fromDisplayText(value: BBDeviceController.DisplayText): DisplayMessage {
            return fromName(value.name)
        }

        // Both PIN entry prompts of the QPOS reader map to ENTER_PIN
        fun fromDisplay(value: QPOSService.Display): DisplayMessage {
            return when (value) {
                // These QPOS names differ from ENTER_PIN, so name lookup would give UNKNOWN
                // without these explicit cases.
                QPOSService.Display.INPUT_PIN_ING -> ENTER_PIN
                QPOSService.Display.INPUT_OFFLINE_PIN_ONLY -> ENTER_PIN
                else -> fromName(value.name)
            }
        }

        // Case-insensitive lookup by constant name; UNKNOWN when nothing matches
        private fun fromName(s: String?): DisplayMessage {
            // Entry names are never null, so a null name matches nothing and falls through to
            // UNKNOWN.
            return entries.firstOrNull { e ->
                e.name.lowercase() == s?.lowercase() }
                ?: UNKNOWN
        }
    }
}
