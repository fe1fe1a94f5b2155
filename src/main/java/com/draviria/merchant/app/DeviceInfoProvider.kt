/*
 * Gathers the battery percentage, the connection type and a Wi-Fi signal percentage into a
 * HostInfo. collectDeviceInfo calls the three private readers in order, and the connection type
 * from the second feeds the third, which reports a signal only when that type is "WIFI". The
 * connection and signal readers fall back to "UNKNOWN" and 0 when no suitable active network or
 * matching access point is found.
 */
package com.draviria.merchant.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.util.Log

class DeviceInfoProvider() {

  @Suppress("DEPRECATION")
  private fun getBatteryLevel(context: Context): Int {
    // API 21 and later read the capacity percentage directly, while older releases derive it from
    // the sticky battery broadcast.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(
        BatteryManager.BATTERY_PROPERTY_CAPACITY
      )
    } else {
      // Passing a null receiver registers nothing and just returns the last sticky
      // ACTION_BATTERY_CHANGED intent.
      val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
      val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
      // The percentage is level over scale times 100, so level 45 with scale 100 gives 45.
      val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
      ((level / scale.toFloat()) * 100).toInt()
    }
  }

  @SuppressLint("MissingPermission")
  @Suppress("DEPRECATION")
  private fun getConnectionType(context: Context): String {
    var result = "UNKNOWN" // "WIFI", the mobile subtype name, or "UNKNOWN"
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
    // Only a connected or connecting active network is classified, and network types other than
    // Wi-Fi and mobile keep "UNKNOWN".
    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
      if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
        result = "WIFI"
      } else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
        result = cm.activeNetworkInfo.subtypeName
      }
    }
    return result
  }

  @SuppressLint("MissingPermission")
  private fun getWifiSignalLevel(context: Context, connectionType: String): Int {
    var signal = 0
    try {
      val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
      val wifiState = wifiManager.wifiState
      // The scan list is used only to confirm that the connected access point appears in it,
      // matched by BSSID.
      if (connectionType == "WIFI" && wifiState == WifiManager.WIFI_STATE_ENABLED) {
        val wifiList = wifiManager.scanResults
        if (wifiList != null) {
          for (scanResult in wifiList) {
            if (scanResult.BSSID == wifiManager.connectionInfo.bssid) {
              val levels = 5
              // calculateSignalLevel returns a bucket from 0 to levels-1, so with 5 levels the
              // result is 0, 20, 40, 60 or 80; bucket 3 gives 300/5 = 60.
              signal = (WifiManager.calculateSignalLevel(
                wifiManager.connectionInfo.rssi,
                levels
              ) * 100) / levels
              break
            }
          }
        }
      }
    } catch (e: SecurityException) {
      Log.e("", "Error retrieving signal strength (no permission).", e)
    }
    return signal
  }

  /**
   * Called by the host channel's "info" handler in MainActivity, which converts the result to a
   * map for Dart.
   */
  fun collectDeviceInfo(context: Context): HostInfo {
    val batteryLevel = getBatteryLevel(context)
    val networkType = getConnectionType(context)
    val networkSignal = getWifiSignalLevel(context, networkType)
    return HostInfo(batteryLevel, networkType, networkSignal)
  }
}
