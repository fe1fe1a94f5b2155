/*
 * Gives the QPOSServiceListener callbacks declared here a default body that only checks some
 * arguments for null and otherwise does nothing. An app subclasses it, possibly anonymously since
 * the class is abstract, overrides the events it handles, and hands the object to the QPOSService
 * as its listener. No state is kept and no call order is enforced here, so any order between
 * events comes from the service and the subclass. Whether a reference argument is checked varies
 * from method to method, so an override should check each argument it uses.
 */
package app.qpos.bridge;

import android.bluetooth.BluetoothDevice;

import com.dspread.xpos.QPOSService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract base that implements every QPOSService listener callback with an empty body, so a
 * subclass overrides only the events it handles. Reference parameters are passed with their own
 * name to Intrinsics.checkParameterIsNotNull and nothing else happens.
 */
public abstract class QposServiceAdapter implements QPOSService.QPOSServiceListener {

    public void onRequestSetPin() {}

    /**
     * An override that does not call super loses this null check; calling super first keeps the
     * same failure on a null text.
     */
    public void onRequestDisplay(QPOSService.Display text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
    }

    /**
     * calMac is not checked, and neither are the String parameters of onEncryptData,
     * onGetShutDownTime and onGetSleepModeTime, so null can reach an override unchanged.
     */
    public void onRequestCalculateMac(String calMac) {}

    public void onRequestFinalConfirm() {}

    public void onRequestOnlineProcess(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    public void onRequestTime() {}

    public void onRequestIsServerConnected() {}

    public void onRequestQposConnected() {}

    public void onRequestQposDisconnected() {}

    /**
     * The error is checked and then ignored, so errors have no effect unless a subclass overrides
     * onError.
     */
    public void onError(QPOSService.Error error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
    }

    public void onReturnGetEMVListResult(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    /**
     * Nothing in this class records found devices, so discovery results are kept only if an
     * override keeps them.
     */
    public void onDeviceFound(BluetoothDevice device) {
        Intrinsics.checkParameterIsNotNull(device, "device");
    }
    public void onReturnReversalData(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onReturnUpdateIPEKResult(boolean arg0) {}
    public void onReturnUpdateEMVResult(boolean arg0) {}
    public void onBluetoothBondFailed() {}
    public void onBluetoothBonded() {}
    public void onBluetoothBonding() {}
    /**
     * Only result is null-checked. The Hashtable argument is never touched here, so an override
     * must not assume anything about it.
     */
    public void onDoTradeResult(QPOSService.DoTradeResult result, Hashtable<String, String> arg1) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    public void onFinishMifareCardResult(boolean arg0) {}
    /**
     * Neither the flag nor s is checked, so s may arrive null in an override.
     */
    public void onGetInputAmountResult(boolean b, String s) {   }
    public void onLcdShowCustomDisplay(boolean arg0) {}
    public void onOperateMifareCardResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onQposDoTradeLog(boolean arg0) {}
    public void onQposIsCardExist(boolean arg0) {}
    public void onReadMifareCardResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onSearchMifareCardResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onWriteMifareCardResult(boolean arg0) {}
    public void onVerifyMifareCardResult(boolean arg0) {}
    public void onConfirmAmountResult(boolean b) {};
    public void verifyMifareULData(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void writeMifareULData(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    /**
     * data is taken without a check here, unlike in writeMifareULData just above.
     */
    public void transferMifareData(String data) {}
    public void onRequestUpdateWorkKeyResult(QPOSService.UpdateInformationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    public void onRequestWaitingUser() {}
    public void onQposInfoResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onEmvICCExceptionData(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onEncryptData(String dataHex) {}
    public void onGetBuzzerStatusResult(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    /**
     * None of the three parameters is checked, including the two Strings.
     */
    public void onGetPosComm(int bpm, String amout, String mode) {}
    public void onGetShutDownTime(String time) {}
    public void onGetSleepModeTime(String time) {}
    public void onPinKey_TDES_Result(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    public void onQposGenerateSessionKeysResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onQposIdResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onQposKsnResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    /**
     * In this callback and in the NFC and power-on result callbacks below, no String argument is
     * checked, so any of them may be null when it reaches an override.
     */
    public void onReturnApduResult(boolean arg0, String arg1, int arg2) {}
    /**
     * Only the map reference is checked, not its Integer keys or String values.
     */
    public void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onReturnCustomConfigResult(boolean isSuccess, String result) {}
    /**
     * Unlike its Hashtable neighbours, a HashMap allows null keys and values, so entries in this
     * map may be null.
     */
    public void onReturnDownloadRsaPublicKey(HashMap<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onReturnGetPinResult(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onReturnGetQuickEmvResult(boolean isQuickEmv) {}
    public void onReturnNFCApduResult(boolean arg0, String arg1, int arg2) {}
    public void onReturnPowerOffIccResult(boolean arg0) {}
    public void onReturnPowerOffNFCResult(boolean arg0) {}
    public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2, int arg3) {}
    public void onReturnPowerOnNFCResult(boolean arg0, String arg1, String arg2, int arg3) {}
    public void onReturnRSAResult(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    public void onReturnSetMasterKeyResult(boolean arg0) {}
    public void onReturnSetSleepTimeResult(boolean isSuccess) {}
    public void onReturnUpdateEMVRIDResult(boolean arg0) {}
    public void onReturniccCashBack(Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }
    public void onSetBuzzerResult(boolean arg0) {}
    public void onSetBuzzerStatusResult(boolean isSuccess) {}
    public void onSetBuzzerTimeResult(boolean isSuccess) {}
    public void onSetSleepModeTime(boolean isSuccess) {}
    /**
     * These four callbacks carry no check, even on the tlv String of onReadBusinessCardResult.
     */
    public void onAddKey(boolean isSuccess){}
    public void onReadBusinessCardResult(boolean isSuccess, String tlv){}
    public void onWriteBusinessCardResult(boolean isSuccess){}
    public void onSetManagementKey(boolean isSuccess){}
    @Override
    public void onBluetoothBoardStateResult(boolean isBluetoothBoardStateResult) {

    }
    @Override
    public void onBluetoothBondTimeout() {

    }
    @Override
    public void onUpdatePosFirmwareResult(QPOSService.UpdateInformationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }
    public void onWaitingforData(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void onGetCardNoResult(String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    /**
     * Only data is null-checked. The isSuccess flag is never looked at in this default.
     */
    public void onSetParamsResult(boolean isSuccess,Hashtable<String, Object> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void onQposDoGetTradeLog(String s, String s1) {

    }

    @Override
    public void onQposDoGetTradeLogNum(String num) {
        Intrinsics.checkParameterIsNotNull(num, "num");
    }

    @Override
    public void onQposDoSetRsaPublicKey(boolean b) {

    }

    /**
     * The final on data only stops this body from reassigning the parameter; it changes nothing
     * for the caller or an override.
     */
    public void getMifareCardVersion(final Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    public void getMifareFastReadData(final Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    public void getMifareReadData(final Hashtable<String, String> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    public void onCbcMacResult(final String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    /**
     * tlv is not checked; the semicolon after this body and after several later ones is an empty
     * declaration with no effect.
     */
    public void onRequestTransactionLog(String tlv){

    };

    public void onRequestNoQposDetected(){

    };

    public void onRequestNoQposDetectedUnbond(){}

    /**
     * Only the list reference is checked, so individual entries may still be null.
     */
    public void onRequestSelectEmvApp(ArrayList<String> apps) {
        Intrinsics.checkParameterIsNotNull(apps, "apps");
    }

    public void onRequestBatchData(String data){
        Intrinsics.checkParameterIsNotNull(data, "data");
    };
    public void onRequestTransactionResult(QPOSService.TransactionResult result){
        Intrinsics.checkParameterIsNotNull(result, "result");
    };
    public void onRequestDeviceScanFinished(){

    };
    public void onRequestUpdateKey(String key){
        Intrinsics.checkParameterIsNotNull(key, "key");
    };

    /**
     * The array reference is checked but not its length, so an empty array passes.
     */
    public void onRequestSignatureResult(final byte[] result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    /**
     * Neither argument is checked, so returnParams may be null in an override.
     */
    public void onUpdateMasterKeyResult(final boolean isSuccess, final Hashtable<String, String> returnParams) {
    }

    /**
     * Like the other no-argument defaults, this does nothing, so the event has no effect unless a
     * subclass overrides it.
     */
    public void onRequestSetAmount(){

    };

}
