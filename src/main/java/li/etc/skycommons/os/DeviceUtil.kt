package li.etc.skycommons.os

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import app.util2.DeviceUtils
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Device identifiers read by DeviceCacheInfo. IMEI and Android id are the app's DeviceUtils
 * lookups; the others read the network interfaces and the telephony service. Each returns null
 * when the value cannot be read.
 */
object DeviceUtil {
    @JvmStatic
    fun getImei(context: Context): String? = DeviceUtils.getImei(context)

    @JvmStatic
    fun getAndroidId(context: Context): String = DeviceUtils.getAndroidId(context)

    /** The hardware address of the wlan0 interface as "aa:bb:cc:dd:ee:ff". */
    @JvmStatic
    fun getMacAddress(): String? {
        return try {
            val address = NetworkInterface.getByName("wlan0")?.hardwareAddress ?: return null
            if (address.isEmpty()) null else address.joinToString(":") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    /** The first IPv4 address of an interface that is up and not loopback. */
    @JvmStatic
    fun getLocalIpAddress(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
                ?.hostAddress
        } catch (e: Exception) {
            null
        }
    }

    /** The SIM operator's MCC+MNC. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getSimOperator(context: Context): String? {
        return try {
            (context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
        } catch (e: Exception) {
            null
        }
    }
}
