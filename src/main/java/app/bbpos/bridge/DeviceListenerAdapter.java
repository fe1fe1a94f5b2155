/*
 * Gives every BBDeviceController listener callback an empty body, so a subclass overrides only the
 * events it handles and inherits silent handling for the rest. It is abstract and cannot be
 * created directly; a subclass, possibly anonymous, supplies the overrides. It keeps no state.
 * Each callback returns at once without reading its arguments, so null or empty strings and tables
 * from the controller do nothing here.
 */
package app.bbpos.bridge;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.CAPK;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** Default no-op implementation of the device controller listener. */
public abstract class DeviceListenerAdapter implements BBDeviceController.BBDeviceControllerListener {
    /**
     * Session callbacks: a subclass that does not override onSessionError gets no signal that
     * session setup failed, because the default swallows both the error and its message.
     */
    @Override public void onSessionInitialized() { }
    @Override public void onSessionError(BBDeviceController.SessionError sessionError, String msg) { }
    /**
     * Card-detection events. The decodeData and checkCardOutputData tables are dropped unread
     * here, so card data reaches only code that overrides these methods.
     */
    @Override public void onWaitingForCard(BBDeviceController.CheckCardMode checkCardMode) { }
    @Override public void onRequestSelectApplication(ArrayList<String> arrayList) { }
    @Override public void onRequestOnlineProcess(String tlv) { }
    @Override public void onReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult, Hashtable<String, String> decodeData) { }
    @Override public void onReturnCancelCheckCardResult(boolean isSuccess) { }
    @Override public void onReturnNfcDetectCardResult(BBDeviceController.NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> checkCardOutputData) { }
    /**
     * ICC power and APDU results. The isSuccess flag is discarded along with the response data, so
     * callers learning the outcome of an exchange must override these.
     */
    @Override public void onReturnPowerOnIccResult(boolean isSuccess, String rawData, String formatId, int iccCardType) { }
    @Override public void onReturnPowerOffIccResult(boolean isSuccess) { }
    @Override public void onReturnApduResult(boolean isSuccess, Hashtable<String, Object> apduResponse) { }
    /**
     * The transaction outcome and the reversal and batch TLV strings arrive through separate
     * callbacks. A subclass that needs all three outputs overrides each one.
     */
    @Override public void onReturnTransactionResult(BBDeviceController.TransactionResult transactionResult) { }
    @Override public void onReturnReversalData(String tlv) { }
    @Override public void onReturnBatchData(String tlv) { }
    @Override public void onReturnDisplayPromptResult(BBDeviceController.DisplayPromptResult displayPromptResult) { }
    /**
     * Key-injection, encryption and PIN-encryption results carry their output in hashtables that
     * the default ignores.
     */
    @Override public void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> decodeData) { }
    @Override public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> encryptedData) { }
    @Override public void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> result) { }
    @Override public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) { }
    @Override public void onReturnDisableAccountSelectionResult(boolean b) { }
    @Override public void onReturnEnableAccountSelectionResult(boolean b) { }
    @Override public void onReturnAccountSelectionResult(BBDeviceController.AccountSelectionResult accountSelectionResult, int i) { }
    @Override public void onReturnReadAIDResult(Hashtable<String, Object> hashtable) { }
    /**
     * Settings read and update callbacks. Update results hold a TerminalSettingStatus for each
     * String key in the table rather than one overall flag.
     */
    @Override public void onReturnReadGprsSettingsResult(boolean b, Hashtable<String, Object> hashtable) { }
    @Override public void onReturnUpdateWiFiSettingsResult(boolean b, Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) { }
    @Override public void onReturnReadWiFiSettingsResult(boolean b, Hashtable<String, Object> hashtable) { }
    @Override public void onReturnPrintResult(BBDeviceController.PrintResult printResult) { }
    @Override public void onReturnControlLEDResult(boolean b, String s) { }
    @Override public void onReturnAmount(Hashtable<String, String> hashtable) { }
    @Override public void onReturnAmountConfirmResult(boolean b) { }
    @Override public void onReturnDisableInputAmountResult(boolean b) { }
    @Override public void onReturnEnableInputAmountResult(boolean b) { }
    @Override public void onReturnUpdateCAPKResult(boolean b) { }
    @Override public void onReturnUpdateGprsSettingsResult(boolean b, Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) { }
    @Override public void onReturnUpdateTerminalSettingResult(BBDeviceController.TerminalSettingStatus terminalSettingStatus) { }
    @Override public void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable) { }
    @Override public void onReturnEmvCardNumber(boolean b, String s) { }
    @Override public void onReturnEmvCardDataResult(boolean b, String s) { }
    @Override public void onReturnEmvReport(String s) { }
    @Override public void onReturnSetPinPadButtonsResult(boolean b) { }
    @Override public void onReturnPhoneNumber(BBDeviceController.PhoneEntryResult phoneEntryResult, String s) { }
    @Override public void onReturnFunctionKey(BBDeviceController.FunctionKey functionKey) { }
    @Override public void onReturnVasResult(BBDeviceController.VASResult vasResult, Hashtable<String, Object> hashtable) { }
    @Override public void onReturnEmvReportList(Hashtable<String, String> emvReportDataList) { }
    @Override public void onWaitingReprintOrPrintNext() { }
    @Override public void onReturnPinEntryResult(BBDeviceController.PinEntryResult pinEntryResult, Hashtable<String, String> decodeData) { }
    /**
     * CAPK results come through separate update, remove, list, location and detail callbacks, and
     * each can be overridden on its own.
     */
    @Override public void onReturnRemoveCAPKResult(boolean b) { }
    @Override public void onReturnCAPKList(List<CAPK> list) { }
    @Override public void onReturnCAPKLocation(String s) { }
    @Override public void onReturnCAPKDetail(CAPK capk) { }
    @Override public void onReturnUpdateAIDResult(Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) { }
    /**
     * Bluetooth presence, scan, connect and pairing callbacks. onBTReturnScanResults drops the
     * device list, so discovery needs an override to see any device.
     */
    @Override public void onDeviceHere(boolean b) { }
    @Override public void onBTReturnScanResults(List<BluetoothDevice> list) { }
    @Override public void onBTScanStopped() { }
    @Override public void onBTScanTimeout() { }
    @Override public void onBTConnected(BluetoothDevice bluetoothDevice) { }
    @Override public void onBTDisconnected() { }
    @Override public void onBTRequestPairing() { }
    @Override public void onUsbConnected() { }
    @Override public void onUsbDisconnected() { }
    @Override public void onAudioDevicePlugged() { }
    @Override public void onAudioDeviceUnplugged() { }
    @Override public void onRequestFinalConfirm() { }
    @Override public void onRequestDisplayText(BBDeviceController.DisplayText displayText) { }
    @Override public void onPrintDataCancelled() { }
    @Override public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> decodeData) { }
    /**
     * Audio auto-configuration reports progress, completion and errors through three callbacks,
     * and none of them is acted on by default.
     */
    @Override public void onAudioAutoConfigProgressUpdate(double v) { }
    @Override public void onAudioAutoConfigCompleted(boolean isSuccess, String s) { }
    @Override public void onAudioAutoConfigError(BBDeviceController.AudioAutoConfigError audioAutoConfigError) { }
    @Override public void onBarcodeReaderConnected() { }
    @Override public void onBarcodeReaderDisconnected() { }
    /**
     * The request callbacks from onRequestSetAmount to onRequestKeypadResponse return without
     * sending anything back to the controller. A subclass that must answer an amount, PIN, time or
     * display request overrides the matching method and replies itself.
     */
    @Override public void onRequestSetAmount() { }
    @Override public void onRequestPinEntry(BBDeviceController.PinEntrySource pinEntrySource) { }
    @Override public void onRequestTerminalTime() { }
    @Override public void onRequestDisplayAsterisk(int i) { }
    @Override public void onRequestProduceAudioTone(BBDeviceController.ContactlessStatusTone contactlessStatusTone) { }
    @Override public void onRequestDisplayLEDIndicator(BBDeviceController.ContactlessStatus contactlessStatus) { }
    @Override public void onRequestClearDisplay() { }
    @Override public void onRequestPrintData(int i, boolean b) { }
    @Override public void onRequestStartEmv() { }
    @Override public void onRequestKeypadResponse() { }
    @Override public void onReturnBarcode(String s) { }
    @Override public void onDeviceDisplayingPrompt() { }
    /**
     * Standby, battery, power-button, power-down and reset events are ignored unless a subclass
     * overrides them. onBatteryLow discards its BatteryStatus.
     */
    @Override public void onEnterStandbyMode() { }
    @Override public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus) { }
    @Override public void onPowerButtonPressed() { }
    @Override public void onPowerDown() { }
    @Override public void onNoAudioDeviceDetected() { }
    @Override public void onDeviceReset() { }
    /**
     * Serial link changes, like the USB and audio-jack ones above, leave no record in the default.
     */
    @Override public void onSerialConnected() { }
    @Override public void onSerialDisconnected() { }
    @Override public void onPrintDataEnd() { }
}
