/*
 * Bridges a Flutter method channel to a card-reader controller (DeviceOperations) that
 * HandlerFactory builds for BBPOS or QPOS hardware. onMethodCall dispatches each action name. Most
 * actions swap in a fresh Processing, run an Rx operation on the controller, answer the Flutter
 * Result, and then close the controller. ACTION_CANCEL sets the flag on the current Processing and
 * runs its callback. A RECORD_AUDIO request stores the pending Result in lastResult, and
 * onRequestPermissionsResult resumes it. onAttachedToEngine must run before any call, and a
 * connect action must set dongleController before most device actions can use it.
 */
package dongle.plugin

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.device.DeviceErrorCode
import app.device.DeviceException
import app.device.DeviceOperations
import app.device.HandlerFactory
import app.bbpos.bridge.BbposWalkerController
import app.qpos.bridge.QposChannelHandler
import com.bbpos.bbdevice.BBDeviceController
import com.dspread.xpos.QPOSService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Deals with setup of flutter channel and interaction with dongle controller.
 * The dongle controller is abstracted as DeviceOperations.
 *
 * @property bluetoothAdapter will be set to default adapter by default.
 */
class CreditCardDonglePlugin(private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter())
    : FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.RequestPermissionsResultListener {


    /**
     * Set only by ACTION_CONNECT_BT and ACTION_CONNECT_AUDIO. A connect action replaces it when
     * the device type changes. Actions that do not test isInitialized need an earlier connect;
     * otherwise reading this property throws UninitializedPropertyAccessException.
     */
    lateinit var dongleController: DeviceOperations

    private lateinit var context: Context
    private lateinit var activityBinding: ActivityPluginBinding
    private lateinit var channel: MethodChannel
    /**
     * Built in setupChannel from the application context and the same channel. It is the only
     * source of new controllers.
     */
    private lateinit var dongleFactory: HandlerFactory
    /**
     * Holds the Result of an ACTION_CONNECT_AUDIO call that is waiting on the permission dialog.
     * connectAudio or reportNoAudioPermission answers it later.
     */
    private lateinit var lastResult: Result

    /**
     * Holds cancelling state and the cancel callback.
     */
    data class Processing(
            var isCancelling: Boolean = false,
            var onCancel: () -> Unit = {}
    )

    /**
     * Most actions replace this with a new instance and pass it to the controller. ACTION_CANCEL
     * changes whichever instance was assigned last. A cancel that arrives after an operation has
     * finished therefore only marks an object that no running operation holds.
     */
    private var processing = Processing()

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        // Runs once per engine attachment. It creates the channel and the factory before Flutter
        // can send any call.
        setupChannel(binding.binaryMessenger, binding.applicationContext)
    }

    /**
     * Sets up the channel for flutter. The dongle factory is set up here.
     * @param messenger Used by the MethodCallChannel
     * @param context Needed by the factory.
     */
    private fun setupChannel(messenger: BinaryMessenger, context: Context) {
        // The Dart side must open a channel with the same name for calls to arrive here.
        channel = MethodChannel(messenger, "flutter_credit_card_dongle")
        channel.setMethodCallHandler(this)

        this.context = context

        // The factory gets the same context and channel, so every controller it creates shares
        // this plugin's channel.
        dongleFactory = HandlerFactory(context, channel)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // nothing to do
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The activity is kept so ACTION_CONNECT_AUDIO can open the permission dialog. Registering
        // the listener routes the answer to onRequestPermissionsResult.
        this.activityBinding = binding
        binding.addRequestPermissionsResultListener(this)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // The listener is removed because the activity is being recreated.
        // onReattachedToActivityForConfigChanges registers it again on the new binding.
        activityBinding.removeRequestPermissionsResultListener(this)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // The new binding replaces the old one, so later permission requests use the recreated
        // activity.
        this.activityBinding = binding
        binding.addRequestPermissionsResultListener(this)
    }

    override fun onDetachedFromActivity() {
        // Once this runs, permission results for a pending audio request no longer reach this
        // plugin.
        activityBinding.removeRequestPermissionsResultListener(this)
    }

    /**
     * Handler for all actions coming from the flutter layer.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        // Dispatches on the action string. Any name not listed falls through to notImplemented.
        when (call.method) {
            "ACTION_GET_VERSIONS" -> {
                // Both versions come from static SDK calls, so this works before any controller
                // exists.
                result.success(mapOf(
                        "bbpos" to BBDeviceController.getApiVersion(),
                        "qpos" to QPOSService.getSdkVersion()
                ))
            }
            "ACTION_CANCEL" -> {
                sendDebugLog("--- Cancelling operation.")
                // The flag is set before onCancel runs, so anything the callback or the controller
                // checks already sees the cancel recorded. Flutter gets success right away,
                // whether or not an operation was running.
                processing.isCancelling = true
                processing.onCancel()
                MethodResults.success(result)
            }
            "ACTION_DEVICE_INFO" -> {
                // The success path sends the result as a map from it.toMap() and then closes the
                // controller. The error path closes first and then reports.
                processing = Processing()
                dongleController.readInfo(processing).subscribeBy(
                        onSuccess = {
                            result.success(it.toMap())
                            closeDongle()
                        },
                        onError = { throwable ->
                            closeDongle()
                            reportError(call.method, throwable, result)
                        })
            }
            "ACTION_DISCONNECT_BT" -> {
                processing = Processing()
                // With no controller yet there is nothing to disconnect, so the call succeeds
                // without touching the device.
                if (!this::dongleController.isInitialized) {
                    MethodResults.success(result)
                } else {
                    dongleController.disconnect(processing).subscribeBy(
                            onError = { throwable ->
                                closeDongle()
                                reportError(call.method, throwable, result)
                            },
                            onComplete = {
                                MethodResults.success(result)
                                closeDongle()
                            }
                    )
                }
            }
            "ACTION_CONNECT_BT" -> {
                processing = Processing()
                // The arguments must be a map with String values under "address" and "name". A
                // missing key fails the !! with NullPointerException, and a non-String value fails
                // the cast.
                val address = ((call.arguments as? Map<*, *>)?.get("address") as String?)!!
                val name = ((call.arguments as? Map<*, *>)?.get("name") as String?)!!

                // keeps the current controller if it already fits the device
                if (name.contains("CHB") && (!this::dongleController.isInitialized || dongleController !is BbposWalkerController)) { // BBPOS
                    dongleController = dongleFactory.createBbposController()
                } else if (name.contains("MPOS") && (!this::dongleController.isInitialized || dongleController !is QposChannelHandler)) { // QPOS
                    dongleController = dongleFactory.createQposController()
                } else if (!name.contains("CHB") && !name.contains("MPOS")) {
                    // A name containing neither marker is rejected, and the method returns before
                    // any Bluetooth lookup.
                    MethodResults.error(result, "error_unknown_device", "Device unknown, can't connect to it")
                    return
                }

                // Uses the controller chosen above and the Processing reset at the start of this
                // action.
                connectDevice(address).subscribeBy(
                        onError = { throwable ->
                            closeDongle()
                            reportError(call.method, throwable, result)
                        },
                        onComplete = {
                            MethodResults.success(result)
                            closeDongle()
                        })
            }
            "ACTION_CONNECT_AUDIO" -> { // for BBPOS ONLY
                processing = Processing()
                // Audio connection always uses a BBPOS controller. A QPOS controller, if one is
                // set, is replaced.
                if(!this::dongleController.isInitialized || dongleController !is BbposWalkerController) {
                    dongleController = dongleFactory.createBbposController()
                }
                // If permission is already granted, audio starts at once. Otherwise the request
                // below leaves this call unanswered until onRequestPermissionsResult runs.
                if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    (dongleController as BbposWalkerController).startAudio(processing).subscribeBy(
                            onError = { throwable ->
                                closeDongle()
                                reportError(call.method, throwable, result)
                            },
                            onComplete = {
                                MethodResults.success(result)
                                closeDongle()
                            })
                } else {
                    // Only one pending audio call is kept. A second request before the answer
                    // arrives overwrites this Result.
                    lastResult = result
                    // onRequestPermissionsResult matches this request code to recognise the
                    // answer.
                    ActivityCompat.requestPermissions(activityBinding.activity, arrayOf(Manifest.permission.RECORD_AUDIO), 135704)
                }
            }
            "ACTION_DISCONNECT_AUDIO" -> { // for BBPOS ONLY
                processing = Processing()
                if (!this::dongleController.isInitialized ) {
                    MethodResults.success(result)
                } else if(dongleController is QposChannelHandler)  { // nothing to disconnect for QPOS
                    MethodResults.success(result)
                } else {
                    (dongleController as BbposWalkerController).stopAudio(processing).subscribeBy(
                            onError = {
                                closeDongle()
                                reportError(call.method, it, result)
                            },
                            onComplete = {
                                MethodResults.success(result)
                                closeDongle()
                            })
                }
            }
            "ACTION_START_EMV" -> {
                processing = Processing()
                // The argument must arrive as a Double. A Dart int is delivered as Integer or Long
                // and fails this cast.
                val amount = call.arguments as Double

                dongleController.sendAmount(processing, amount).subscribeBy(
                        onError = { throwable ->
                            closeDongle()
                            reportError(call.method, throwable, result)
                        },
                        onSuccess = {
                            result.success(it)
                            closeDongle()
                        }
                )
            }
            "ACTION_PROCESS_EMV_ONLINE_RESULT" -> {
                processing = Processing()
                // A missing or non-String argument becomes null and is passed on to the controller
                // as is.
                val data = call.arguments as? String
                dongleController.processEmvOnlineResult(processing, data).subscribeBy(
                        onError = { throwable ->
                            closeDongle()
                            reportError(call.method, throwable, result)
                        },
                        onComplete = {
                            MethodResults.success(result)
                            closeDongle()
                        })
            }
            "ACTION_DEVICE_BATTERY" -> {
                processing = Processing()

                dongleController.readBatteryLevel(processing).subscribeBy(
                        onSuccess = {
                            result.success(it)
                            closeDongle()
                        },
                        onError = {
                            closeDongle()
                            reportError(call.method, it, result)
                        }
                )
            }
            "ACTION_SELECT_EMV_APP" -> {
                // Does not reset processing, so an ACTION_CANCEL sent now changes the Processing
                // of the operation still running. The controller is closed only on the error path.
                dongleController.selectEmvApp(call.arguments as Int).subscribeBy(
                        onError = { throwable ->
                            closeDongle()
                            reportError(call.method, throwable, result)
                        },
                        onComplete = {
                            MethodResults.success(result)
                        }
                )
            }
            "ACTION_GET_OTA_VERSIONS" -> {
                // detects the versions and returns them.
                processing = Processing()
                // Both OTA actions report NO_DEVICE instead of touching an unset controller.
                if (!this::dongleController.isInitialized) {
                    result.error(DeviceErrorCode.NO_DEVICE.name, "no device", null)
                } else {
                    dongleController.getOtaVersions(processing).subscribeBy(
                            onSuccess = {
                                result.success(it)
                                closeDongle()
                            },
                            onError = {
                                closeDongle()
                                reportError(call.method, it, result)
                            }
                    )
                }
            }
            "ACTION_START_OTA_UPDATE" -> {
                processing = Processing()
                if (!this::dongleController.isInitialized) {
                    result.error(DeviceErrorCode.NO_DEVICE.name, "no device", null)
                } else {
                    // The argument must be a String version.
                    val version = call.arguments as String
                    dongleController.startOtaUpdate(processing, version).subscribeBy(
                            onComplete = {
                                result.success(null)
                                closeDongle()
                            },
                            onError = {
                                closeDongle()
                                reportError(call.method, it, result)
                            }
                    )
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Connect audio to device controller once the permission has been granted.
     * onError: reported to flutter as audio permission denied.
     */
    private fun connectAudio() {
        (dongleController as BbposWalkerController).startAudio(processing).subscribeBy(
                onComplete = {
                    MethodResults.success(lastResult)
                    closeDongle()
                },
                onError = {
                    closeDongle()
                    MethodResults.error(lastResult, DeviceErrorCode.AUDIO_PERMISSION_DENIED.name)
                }
        )
    }

    /**
     * A denied permission is reported with the code NO_AUDIO_PERMISSION. A startAudio failure
     * after the permission was granted uses AUDIO_PERMISSION_DENIED instead.
     */
    private fun reportNoAudioPermission() {
        MethodResults.error(lastResult, "NO_AUDIO_PERMISSION")
    }

    private fun connectDevice(address: String): Completable {
        // Runs synchronously inside onMethodCall. A null adapter fails the !!, and an address that
        // Android rejects throws from getRemoteDevice before any Completable is returned.
        val device = bluetoothAdapter!!.getRemoteDevice(address)
        // Passes the current processing, so callers must reset it before calling this for
        // ACTION_CANCEL to reach this connection.
        return dongleController.connect(device, processing)
    }

    /**
     * Release resources on the dongle controller.
     */
    private fun closeDongle() {
        // Called on both the success and error paths of most actions. It needs dongleController to
        // be initialized.
        dongleController.close()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?): Boolean {
        // Returns true only for this plugin's request code, so other plugins' permission results
        // pass through unhandled.
        if (requestCode == 135704) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated as a denial.
            if (grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                connectAudio()
            } else {
                reportNoAudioPermission()
            }
            return true
        }
        return false
    }

    /**
     * Convenient logging response back to flutter.
     */
    private fun sendDebugLog(log: String) {
        // Sends a one-way event to Dart on the shared channel. It does not wait for a reply.
        channel.invokeMethod("EVENT_DEBUG_LOG", log)
    }

    /**
     * Convenient method to report errors back to flutter.
     */
    private fun reportError(msg: String, error: Throwable, result: Result) {
        // Logs the action name with the stack trace before answering Flutter.
        Log.e("CreditCardDonglePlugin", msg, error)

        // A DeviceException keeps its own error code. Its detail goes under batchData and its
        // debugInfo under reversalData. Any other Throwable is reported as INTERNAL with no
        // details.
        if (error is DeviceException) {
            result.error(error.code.name, error.message,
                    mapOf(
                            "batchData" to error.detail,
                            "reversalData" to error.debugInfo
                    )
            )
        } else {
            result.error(DeviceErrorCode.INTERNAL.name, error.message, null)
        }
    }
}
