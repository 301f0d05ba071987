/*
 * Classifies the device's current connection using ConnectivityManager capabilities and
 * TelephonyManager radio types. isConnected and isWifiConnected treat a null manager, no active
 * network or missing capabilities as not connected. getNetworkType follows the same path, returns
 * a numeric code for each case and hands cellular subtypes to toNetworkGeneration. The functions
 * extend a nullable ConnectivityManager, so a failed system-service lookup can be passed straight
 * in.
 */
package network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

/**
 * Maps a TelephonyManager radio subtype to its generation number. For example, NETWORK_TYPE_HSPA
 * gives 3, and any unlisted code, including NETWORK_TYPE_UNKNOWN, gives -1.
 */
fun toNetworkGeneration(subType: Int) = when (subType) {
    TelephonyManager.NETWORK_TYPE_1xRTT,
    TelephonyManager.NETWORK_TYPE_CDMA,
    TelephonyManager.NETWORK_TYPE_EDGE,
    TelephonyManager.NETWORK_TYPE_IDEN,
    TelephonyManager.NETWORK_TYPE_GPRS -> 2

    TelephonyManager.NETWORK_TYPE_EVDO_0,
    TelephonyManager.NETWORK_TYPE_EVDO_A,
    TelephonyManager.NETWORK_TYPE_EVDO_B,
    TelephonyManager.NETWORK_TYPE_HSDPA,
    TelephonyManager.NETWORK_TYPE_HSPA,
    TelephonyManager.NETWORK_TYPE_HSPAP,
    TelephonyManager.NETWORK_TYPE_HSUPA,
    TelephonyManager.NETWORK_TYPE_UMTS,
    TelephonyManager.NETWORK_TYPE_EHRPD -> 3

    TelephonyManager.NETWORK_TYPE_LTE -> 4
    TelephonyManager.NETWORK_TYPE_NR -> 5
    else -> -1
}

fun ConnectivityManager?.isConnected(): Boolean {
    if (this == null) {
        return false
    }

    val network = this.activeNetwork ?: return false
    val networkCapabilities = this.getNetworkCapabilities(network)
    return if (networkCapabilities != null) {
        // Wi-Fi, cellular, VPN or Ethernet transport counts as connected, and any other transport
        // returns false.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } else {
        false
    }
}

fun ConnectivityManager?.isWifiConnected(): Boolean {
    if (this == null) {
        return false
    }

    val network = this.activeNetwork ?: return false
    val networkCapabilities = this.getNetworkCapabilities(network)
    return if (networkCapabilities != null) {
        // Ethernet counts here too, so a wired connection reports true.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } else {
        false
    }
}

// 0: no network, 1: Wi-Fi, 2..5: mobile generation, -1: unknown
fun ConnectivityManager?.getNetworkType(context: Context): Int {
    if (this == null) {
        return 0
    }

    val network = this.activeNetwork ?: return 0
    val networkCapabilities = this.getNetworkCapabilities(network) ?: return 0
    // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports 1. An
    // Ethernet-only network fails the cellular check below and reports -1.
    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        return 1
    }

    if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
        return -1
    }

    // On Android 10 and above, the subtype comes from TelephonyManager.dataNetworkType, read only
    // when READ_PHONE_STATE is granted. Without that permission, or without the service, it is
    // null and the function returns -1.
    val subType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            (context.applicationContext.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as? TelephonyManager)?.dataNetworkType
        } else {
            null
        }
    } else {
        // Below Android 10, the subtype of the active network's NetworkInfo is used.
        this.getNetworkInfo(network)?.subtype
    } ?: return -1
    // For example, an LTE data connection gives NETWORK_TYPE_LTE, which maps to 4.
    return toNetworkGeneration(subType)
}
