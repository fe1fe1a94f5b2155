/*
 * Implements each callback of the EmvSwipeController listener by writing one Timber debug line and
 * doing nothing else, so it holds no state and the order of calls does not matter. Each message
 * starts with "<==" and the callback name, usually with a number in between, and then some or all
 * of the arguments. Callbacks that receive a Hashtable mostly pass it through keysOf, so only
 * field names reach the log. Several callbacks that receive TLV strings, card data, card numbers
 * or APDU responses log only a flag, a length or the bare call. Since the class is public and not
 * final, a subclass can override just the callbacks it needs and keep this logging for the rest.
 */
package com.draviria.mit.sdk.dongle;

import com.bbpos.emvswipe.CAPK;
import com.bbpos.emvswipe.EmvSwipeController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import timber.log.Timber;

public class SwipeNoopListener implements EmvSwipeController.EmvSwipeControllerListener {

  @Override
  public void onWaitingForCard(EmvSwipeController.CheckCardMode checkCardMode) {
    Timber.d("<== 60 onWaitingForCard(" + checkCardMode + ")");
  }

  // region Check Card Result

  @Override
  public void onReturnCheckCardResult(EmvSwipeController.CheckCardResult checkCardResult,
      Hashtable<String, String> decodeData) {
    // String concatenation is used here instead of format arguments, so a null decodeData from
    // keysOf shows up as the text "null".
    Timber.d("<== 32 onReturnCheckCardResult(" + checkCardResult + "): " + keysOf(decodeData));
  }

  @Override
  public void onOnlineProcessDataDetected() {
    Timber.d("<== 11 onOnlineProcessDataDetected()");
  }

  @Override
  public void onBatchDataDetected() {
    Timber.d("<== 4 onBatchDataDetected()");
  }

  @Override
  public void onReversalDataDetected() {
    Timber.d("<== 59 onReversalDataDetected()");
  }

  @Override
  public void onReturnCancelCheckCardResult(boolean isSuccess) {
    Timber.d("<== 31 onReturnCancelCheckCardResult(%s)", isSuccess);
  }

  // endregion

  // region Return Encryption

  @Override
  public void onReturnEncryptPinResult(Hashtable<String, String> decodeData) {
    // Only the key names of the PIN result are logged; the values themselves are never passed to
    // Timber.
    Timber.d("<== 42 onReturnEncryptPinResult(%s)", keysOf(decodeData));
  }

  @Override
  public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> decodeData) {
    // The success flag is logged in full, while the data Hashtable is reduced to its keys.
    Timber.d("<== 41 onReturnEncryptDataResult(%s, %s)", isSuccess, keysOf(decodeData));
  }

  // endregion

  @Override
  public void onReturnStartEmvResult(EmvSwipeController.StartEmvResult startEmvResult,
      String cardDataJsonString) {
    // cardDataJsonString is received but never written out; only the result enum reaches the log.
    Timber.d("<== 51 onReturnStartEmvResult(%s)", startEmvResult);
  }

  @Override public void onReturnDeviceInfo(Hashtable<String, String> decodeData) {
    // Unlike most Hashtable callbacks here, device info is logged with all its values, because it
    // is passed directly rather than through keysOf.
    Timber.d("<== 33 onReturnDeviceInfo(): %s", decodeData);
  }

  // region CA Public Key

  @Override public void onReturnCAPKList(List<CAPK> capkList) {
    // The list is formatted with %s, so each CAPK entry appears through its own toString.
    Timber.d("<== 29 onReturnCAPKList(%s)", capkList);
  }

  @Override public void onReturnCAPKDetail(CAPK capk) {
    Timber.d("<== 28 onReturnCAPKDetail(%s)", capk);
  }

  @Override public void onReturnCAPKLocation(String result) {
    Timber.d("<== 30 onReturnCAPKLocation(%s)", result);
  }

  @Override public void onReturnUpdateCAPKResult(boolean isSuccess) {
    Timber.d("<== 55 onReturnUpdateCAPKResult(%s)", isSuccess);
  }

  // endregion

  // region EMV

  @Override public void onReturnEmvReportList(Hashtable<String, String> result) {
    Timber.d("<== 39 onReturnEmvReportList(%s)", result);
  }

  @Override public void onReturnEmvReport(String report) {
    Timber.d("<== 38 onReturnEmvReport(%s)", report);
  }

  @Override public void onReturnTransactionResult(
      EmvSwipeController.TransactionResult transactionResult) {
    Timber.d("<== 53 onReturnTransactionResult(%s)", transactionResult);
  }

  @Override public void onReturnTransactionResult(
      EmvSwipeController.TransactionResult transactionResult,
      Hashtable<String, String> decodeData) {
    // This two-argument overload logs the key names of decodeData, while the one-argument overload
    // above logs only the result.
    Timber.d("<== 54 onReturnTransactionResult(%s): %s", transactionResult, keysOf(decodeData));
  }

  @Override public void onReturnBatchData(String tlv) {
    // The tlv payload is dropped, so only the fact that the call happened is recorded.
    Timber.d("<== 27 onReturnBatchData()");
  }

  @Override public void onReturnTransactionLog(String tlv) {
    // The tlv payload is not logged.
    Timber.d("<== 52 onReturnTransactionLog()");
  }

  @Override public void onReturnReversalData(String tlv) {
    // The tlv payload is not logged.
    Timber.d("<== 50 onReturnReversalData()");
  }

  // endregion

  @Override
  public void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr,
      int atrLength) {
    // ksn and atr are logged in full; %b prints isSuccess and %d prints the int length, so the
    // argument order must match the four specifiers.
    Timber.d("<== 47 onReturnPowerOnIccResult(%b, %s, %s, %d)", isSuccess, ksn, atr, atrLength);
  }

  @Override
  public void onReturnPowerOffIccResult(boolean isSuccess) {
    Timber.d("<== 45 onReturnPowerOffIccResult(%s)", isSuccess);
  }

  // region APDU

  @Override
  public void onReturnApduResult(boolean isSuccess, String apduResponse,
      int apduResponseLength) {
    // apduResponse is left out; only the success flag and the response length appear, for example
    // "(true, 12)".
    Timber.d("<== 25 onReturnApduResult(%s, %d)", isSuccess, apduResponseLength);
  }

  @Override
  public void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apduResponse) {
    // The padded APDU response is not logged, only whether the exchange succeeded.
    Timber.d("<== 26 onReturnApduResultWithPkcs7Padding(%s)", isSuccess);
  }

  @Override
  public void onReturnViposExchangeApduResult(String viposApduResult) {
    Timber.d("<== 58 onReturnViposExchangeApduResult(%s)", viposApduResult);
  }

  @Override
  public void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> batchApduResult) {
    // The whole batch map is printed, including its values.
    Timber.d("<== 57 onReturnViposBatchExchangeApduResult(%s)", batchApduResult);
  }

  // endregion

  // region Emv Card

  @Override
  public void onReturnEmvCardBalance(boolean isSuccess, String balance) {
    Timber.d("<== 34 onReturnEmvCardBalance(%s, %s)", isSuccess, balance);
  }

  @Override
  public void onReturnEmvCardDataResult(boolean isSuccess, String cardData) {
    // cardData is not logged; only the success flag is recorded.
    Timber.d("<== 35 onReturnEmvCardDataResult(%s)", isSuccess);
  }

  @Override
  public void onReturnEmvCardNumber(String cardNumber) {
    // The card number is never written to the log.
    Timber.d("<== 36 onReturnEmvCardNumber()");
  }

  @Override
  public void onReturnEmvLoadLog(String[] log) {
    // The array length is logged instead of its contents; a null array counts as 0, so a null log
    // gives "(0)" and not an exception.
    Timber.d("<== 37 onReturnEmvLoadLog(%d)", log == null ? 0 : log.length);
  }

  @Override
  public void onReturnEmvTransactionLog(String[] log) {
    // The same null-to-zero rule applies here; for example, a three-entry array logs "(3)".
    Timber.d("<== 40 onReturnEmvTransactionLog(%d)", log == null ? 0 : log.length);
  }

  // endregion

  @Override
  public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> data) {
    // keysOf accepts Hashtable<?, ?>, so the same helper serves this String map and the
    // Object-valued map in the next callback.
    Timber.d("<== onReturnNfcDataExchangeResult(%s, %s)", isSuccess, keysOf(data));
  }

  // region NFC

  @Override
  public void onReturnNfcDetectCardResult(Hashtable<String, Object> data) {
    Timber.d("<== onReturnNfcDetectCardResult(%s)", keysOf(data));
  }

  @Override
  public void onReturnKsn(Hashtable<String, String> data) {
    // The KSN map is logged with all its values, not just its keys.
    Timber.d("<== 43 onReturnKsn(%s)", data);
  }

  // endregion

  @Override
  public void onReturnUpdateTerminalSettingResult(
      EmvSwipeController.TerminalSettingStatus status) {
    Timber.d("<== 56 onReturnUpdateTerminalSettingResult(%s)", status);
  }

  @Override
  public void onReturnReadTerminalSettingResult(
      EmvSwipeController.TerminalSettingStatus status, String data) {
    Timber.d("<== 49 onReturnReadTerminalSettingResult(%s, %s)", status, data);
  }

  // region EMV Request Info

  @Override public void onRequestSelectApplication(final ArrayList<String> arrayList) {
    // The full list of candidate applications is printed through ArrayList.toString.
    Timber.d("<== 21 onRequestSelectApplication(): %s", arrayList);
  }

  @Override public void onRequestSetAmount() {
    Timber.d("<== 22 onRequestSetAmount()");
  }

  @Override public void onRequestPinEntry() {
    Timber.d("<== 19 onRequestPinEntry()");
  }

  @Override public void onRequestVerifyID(String msg) {
    Timber.d("<== 24 onRequestVerifyID(%s)", msg);
  }

  @Override public void onRequestCheckServerConnectivity() {
    Timber.d("<== 14 onRequestCheckServerConnectivity()");
  }

  @Override public void onRequestOnlineProcess(String tlv) {
    // The tlv argument is not logged.
    Timber.d("<== 18 onRequestOnlineProcess()");
  }

  @Override public void onRequestTerminalTime() {
    Timber.d("<== 23 onRequestTerminalTime()");
  }

  @Override public void onRequestDisplayText(EmvSwipeController.DisplayText displayText) {
    Timber.d("<== 16 onRequestDisplayText(%s)", displayText);
  }

  @Override public void onRequestClearDisplay() {
    Timber.d("<== 15 onRequestClearDisplay()");
  }

  @Override public void onRequestReferProcess(String msg) {
    Timber.d("<== 20 onRequestReferProcess(%s)", msg);
  }

  @Override public void onRequestAdviceProcess(String msg) {
    Timber.d("<== 13 onRequestAdviceProcess(%s)", msg);
  }

  @Override public void onRequestFinalConfirm() {
    Timber.d("<== 17 onRequestFinalConfirm()");
  }

  // endregion

  // region Auto Config

  @Override public void onAutoConfigProgressUpdate(double percent) {
    // With %f and no precision given, the formatter prints six decimals, so 50.0 appears as
    // "50.000000".
    Timber.d("<== 3 onAutoConfigProgressUpdate(%f)", percent);
  }

  @Override public void onAutoConfigCompleted(boolean isDefaultSettings,
      String autoConfigSettings) {
    // The complete settings string is logged, which can make this line long.
    Timber.d("<== 1 onAutoConfigCompleted(%s, %s)", isDefaultSettings, autoConfigSettings);
  }

  @Override public void onAutoConfigError(EmvSwipeController.AutoConfigError error) {
    Timber.d("<== 2 onAutoConfigError(%s)", error);
  }

  // endregion

  @Override
  public void onBatteryLow(EmvSwipeController.BatteryStatus batteryStatus) {
    Timber.d("<== 5 onBatteryLow(%s)", batteryStatus);
  }

  @Override
  public void onNoDeviceDetected() {
    Timber.d("<== 10 onNoDeviceDetected()");
  }

  @Override
  public void onDevicePlugged() {
    Timber.d("<== 7 onDevicePlugged()");
  }

  @Override
  public void onDeviceUnplugged() {
    Timber.d("<== 8 onDeviceUnplugged()");
  }

  @Override
  public void onDeviceHere(boolean isHere) {
    Timber.d("<== 6 onDeviceHere(%s)", isHere);
  }

  @Override
  public void onError(EmvSwipeController.Error errorState, String errorMessage) {
    Timber.d("<== 9 onError(%s, %s)", errorState, errorMessage);
  }

  @Override
  public void onPowerDown() {
    Timber.d("<== 12 onPowerDown()");
  }

  // region USB Callback Hooks

  @Override
  public void onUsbConnected() {
    Timber.d("<== 13 onUsbConnected()");
  }

  @Override
  public void onUsbDisconnected() {
    Timber.d("<== 14 onUsbDisconnected()");
  }

  // endregion

  private static Object keysOf(Hashtable<?, ?> data) {
    // Returns the key-set view rather than a copy, and the formatter renders it right away; a null
    // map gives null, which is printed as "null".
    return data == null ? null : data.keySet();
  }

}
