/*
 * Reads device identifiers and holds operator code lists; the identifier getters take any Context
 * and do their lookups through its application context.
 */
package app.util2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DeviceUtils {
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // Returns whatever the secure setting holds for ANDROID_ID, with no null check or caching
        // here.
        return Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context): String? {
        // Stays null when READ_PHONE_STATE is not granted, when the service is not a
        // TelephonyManager, or on newer releases without carrier privileges.
        var imei: String? = null
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val telephonyManager = context.applicationContext.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Above Android 9 the IMEI is only readable with carrier privileges
                if (telephonyManager.hasCarrierPrivileges()) {
                    imei = telephonyManager.imei
                }
            } else {
                // Android 8 and 9 read the imei property; older releases fall back to deviceId.
                imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    telephonyManager.imei
                } else {
                    telephonyManager.deviceId
                }
            }
        }
        return imei
    }

    /**
     * The three arrays are plain operator code lists; nothing in this object reads them.
     */
    @JvmField
    val mobileCodes = arrayOf("46000", "46002", "46007", "46008")

    @JvmField
    val unicomCodes = arrayOf("46001", "46006", "46009")

    @JvmField
    val telecomCodes = arrayOf("46003", "46005", "46005", "46011")

    @JvmStatic
    val is64BitProcess: Boolean get() = Process.is64Bit()
}
