/*
 * Bridges the Flutter app to Android: configureFlutterEngine registers the generated plugins, then
 * opens a host channel and a chat channel and routes each method name to activity, device or
 * Zendesk calls. Calls that end the flow set an activity result with extras and finish the
 * activity, so the launching app receives either a transaction id or an error code and message.
 * State shared across calls includes the host channel, reused to push deep links back to Dart, one
 * WebView kept for the device-session page, and the caller awaiting a token request result.
 */
package com.draviria.merchant.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.webkit.WebViewClient
import android.webkit.WebView
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import java.util.UUID
import zendesk.chat.Chat
import zendesk.chat.ChatEngine
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

/**
 * Hosts the Flutter engine and answers two method channels: "com.draviria.merchant/host" for app and
 * device calls and "com.draviria.merchant/chat" for Zendesk chat.
 */
class MainActivity: FlutterActivity() {
  /**
   * Assigned in configureFlutterEngine, so it must be set before handleDeepLink runs.
   */
  private lateinit var hostChannel: MethodChannel
  private val deviceInfoProvider = DeviceInfoProvider()

  /**
   * Caller waiting for the activity result with request code 123987. onActivityResult hands it to
   * the token task, or answers and clears it when the request was cancelled.
   */
  private var pendingResult: MethodChannel.Result? = null
  /**
   * Passed to TokenFetchTask together with pendingResult when the request with code 123987
   * succeeds.
   */
  private var pendingParams: MutableMap<String, Any?> = mutableMapOf()
  /**
   * Only one device-session WebView is kept: loadDeviceSessionId replaces it and onDestroy
   * releases it.
   */
  private var deviceIdWebView: WebView? = null

  /**
   * Intents without data are ignored, and only URIs with the checked scheme are forwarded to Dart
   * as their full string under the "deepLink" method.
   */
  private fun handleDeepLink(intent: Intent?) {
    val data = intent?.data ?: return

    if (data.scheme == "kiwiapp") {
      hostChannel.invokeMethod("deepLink", data.toString())
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // Handle deep link when app is already running
    handleDeepLink(intent)
  }

  private fun setupChatChannel(messenger: BinaryMessenger) {
    MethodChannel(messenger, "com.draviria.merchant/chat")
      .setMethodCallHandler(object : MethodChannel.MethodCallHandler {
        override fun onMethodCall(
          call: MethodCall,
          result: MethodChannel.Result
        ) {
          when (call.method) {
            "init" -> {
              // The accountKey argument is required, so a missing key throws from !! before the
              // call is answered.
              Chat.INSTANCE.init(this@MainActivity, call.argument<String>("accountKey")!!)
              result.success(null)
            }
            "startChat" -> {
              // Opens the Zendesk messaging screen with the chat engine; the call is answered as
              // soon as the screen is launched, not when the chat ends.
              val engines = ChatEngine.engine()
              val builder = MessagingActivity.builder()
              builder.withEngines(engines)
              builder.show(this@MainActivity)
              result.success(null)
            }
            "setVisitorInfo" -> {
              // If providers or its profile provider is null, neither the note nor the visitor
              // info is sent, yet the call still reports success.
              val zProvider = Chat.INSTANCE.providers()?.profileProvider()
              val name = call.argument<String>("name")
              val email = call.argument<String>("email")
              val note = call.argument<String>("note")
              val phoneNumber = call.argument<String>("phoneNumber")

              // Only non-null arguments are set on the builder, so omitted fields stay unset.
              val builder = VisitorInfo.builder()
              if (name != null) {
                builder.withName(name)
              }
              if (email != null) {
                builder.withEmail(email)
              }
              if (phoneNumber != null) {
                builder.withPhoneNumber(phoneNumber)
              }

              if (note != null && zProvider != null) {
                zProvider.setVisitorNote(note, null)
              }

              zProvider?.setVisitorInfo(builder.build(), null)
              result.success(null)
            }
            else -> {
              result.notImplemented()
            }
          }
        }
      })
  }

  override fun configureFlutterEngine(flutterEngine:FlutterEngine) {
    GeneratedPluginRegistrant.registerWith(flutterEngine)

    // Both channels share the Dart executor's messenger, and their names must match the ones used
    // on the Dart side.
    hostChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.draviria.merchant/host")
    setupChatChannel(flutterEngine.dartExecutor.binaryMessenger)
    hostChannel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
      override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
          "get_initial_uri" -> {
            // Returns the data URI of the activity's current intent, or null when it has none;
            // links that arrive later reach Dart through "deepLink" instead.
            val initialLink = intent.data?.toString()
            result.success(initialLink)
          }

          "cancel_with_result" -> {
            // Expects a map argument with "code" and "message", which are returned to the calling
            // app as error_code and error_message.
            val intent = Intent()
            intent.putExtra("error_code", (call.arguments as Map<String, String>)["code"])
            intent.putExtra("error_message", (call.arguments as Map<String, String>)["message"])

            //Using setResult() method to set an intent and passing RESULT_CANCELED as a result code
            setResult(RESULT_CANCELED, intent)
            result.success(null)
            finish()
          }

          "finish_with_result" -> {
            val intent = Intent()
            intent.putExtra("transaction_id", (call.arguments as Map<String, String>)["transaction_id"])
            setResult(RESULT_OK, intent)
            result.success(null)
            finish()
          }

          "toggleSecureFlag" -> {
            // Expects a boolean argument: true sets FLAG_SECURE, which blocks screenshots and
            // display on non-secure outputs, and false clears it.
            val isSecure = call.arguments as Boolean

            if (isSecure) {
              window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
              result.success(null)
            } else {
              window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
              result.success(null)
            }
          }

          "info" -> {
            // Converted with toMap so the values travel over the standard method codec as a map.
            val deviceInfo = deviceInfoProvider.collectDeviceInfo(context = this@MainActivity).toMap()
            result.success(deviceInfo)
          }

          "country" -> {
            // If the telephony service is unavailable the call answers null; otherwise it answers
            // the SIM country ISO code, which can be empty when no SIM is present.
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (tm == null) {
              result.success(null)
            } else {
              result.success(tm.simCountryIso)
            }
          }

          "getOpenpayDeviceId" -> {
            // The arguments form a positional list with the base URL first and the merchant id
            // second; a list with fewer than two items throws before any reply.
            val args = call.arguments as List<String>
            val openpayURL = args[0]
            val merchantId = args[1]

            // The generated id is returned at once, while the page loads asynchronously in the
            // WebView.
            val deviceSessionId = loadDeviceSessionId(this@MainActivity, openpayURL, merchantId)
            result.success(deviceSessionId)
          }

          else -> {
            result.notImplemented()
          }
        }
      }
    })
  }

  /**
   * Creates a JavaScript-enabled WebView that exposes a DeviceIdProvider to page scripts as
   * "Android", loads the logo page with the merchant id and a fresh session id, and returns that
   * id, or null if any step throws.
   */
  fun loadDeviceSessionId(activity: Activity, openpayURL: String, merchantId: String): String? {
    return try {
      val webView = WebView(activity)
      // The previous WebView is destroyed before the new one is stored, so at most one stays
      // alive.
      deviceIdWebView?.destroy()
      deviceIdWebView = webView
      webView.webViewClient = WebViewClient()
      val webSettings = webView.settings
      webSettings.javaScriptEnabled = true

      webView.addJavascriptInterface(DeviceIdProvider(activity), "Android")

      // Produces 32 hex characters, and the one at index 12 is then overwritten with 'A'.
      var deviceSessionId = UUID.randomUUID().toString().replace("-", "")
      deviceSessionId = deviceSessionId.toCharArray().let {
        it[12] = 'A'
        String(it)
      }

      // With base B, merchant M and session id S, the loaded address is B/oa/logo.htm?m=M&s=S.
      webView.loadUrl(String.format("%s/oa/logo.htm?m=%s&s=%s", openpayURL, merchantId, deviceSessionId))

      deviceSessionId
    } catch (ex: Exception) {
      null
    }
  }

  override fun onDestroy() {
    // Releases the retained WebView before the activity's own teardown runs.
    deviceIdWebView?.destroy()
    deviceIdWebView = null
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only request code 123987 is handled here; other codes are passed to the superclass alone.
    if (requestCode == 123987) {
      if (resultCode == RESULT_OK) {
        // The email saved in this preferences file is passed to the task, or null if none was
        // stored.
        val prefs = getSharedPreferences("com.draviria.merchant.app.auth.AUTH", Context.MODE_PRIVATE)
        // pendingResult must be set before this request is launched, or the !! throws.
        // pendingResult is kept: the task may hit a recoverable error again and relaunch this
        // request for the same caller.
        val task = TokenFetchTask(this, pendingResult!!, pendingParams)
        task.execute(prefs.getString("email", null))
      } else {
        if (pendingResult != null) {
          pendingResult!!.error("GOOGLE_ERROR_CANCELLED", "", null)
        }
        // Cleared once the caller is answered, so it is answered only once.
        pendingResult = null
      }
    }
  }
}
