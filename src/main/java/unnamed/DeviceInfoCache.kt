package unnamed

import android.provider.Settings
import com.velvoto.crucio.App

/**
 * Process-wide cache of the device identifiers: the IMEI (read once it is non-null) and the OAID,
 * which OaidCertHelper stores in MMKV under "device_oaid" when the MSA or Umeng lookup answers.
 */
object DeviceInfoCache {
    @JvmField
    val instance: DeviceInfoCache = this

    /**
     * The cached IMEI; null until a lookup returned one, so callers fetch it again while null.
     */
    @JvmField
    var deviceId: String? = null

    var imei: String?
        get() = deviceId
        set(value) {
            deviceId = value
        }

    var cachedImei: String?
        get() = deviceId
        set(value) {
            deviceId = value
        }

    private var oaid: String? = null

    /**
     * The stored OAID as it is now, read from MMKV on every call.
     */
    @JvmStatic
    fun readCachedDeviceId(): String? {
        return MmkvStore.getStore().getString("device_oaid", null)
    }

    /**
     * The OAID, kept in memory once stored; empty or missing values are read again on the next call.
     */
    @JvmStatic
    fun getOaid(): String? {
        if (oaid.isNullOrEmpty()) {
            oaid = readCachedDeviceId()
        }
        return oaid
    }

    /**
     * The device id sent with requests and SDK setups: the OAID, null until one has arrived.
     */
    @JvmStatic
    fun getDeviceId(): String? {
        return getOaid()
    }

    /**
     * The OAID, or the Android id when no OAID is known.
     */
    @JvmStatic
    fun getFallbackId(): String? {
        val id = getOaid()
        if (!id.isNullOrEmpty()) {
            return id
        }
        return runCatching {
            Settings.Secure.getString(App.getContext().contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
    }
}
