/*
 * Holds lazily cached device identifiers and a filesystem timestamp as process-wide singleton
 * state. The Android ID is read only after privacy consent and is kept once non-empty. The IMEI
 * and OAID are fetched on first request and kept once non-null, the OAID from a persisted
 * key-value store.
 */
package device

import android.os.Build
import android.system.Os
import app.util2.DeviceUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.PrivacySettings
import kotlin.jvm.JvmStatic

object DeviceInfo {
    @JvmStatic
    fun getAndroidId(): String {
        // Before consent this returns an empty string and leaves the cache empty, so a call after
        // consent still queries the device.
        if (!PrivacySettings.isPrivacyConfirmed()) {
            return ""
        }

        if (cachedAndroidId.isEmpty()) {
            cachedAndroidId = DeviceUtils.getAndroidId(App.context)
        }

        return cachedAndroidId
    }

    @JvmStatic
    fun getImei(): String? {
        // A null result is not cached, so every call repeats the lookup until one returns a value.
        if (cachedImei == null) {
            cachedImei = DeviceUtils.getImei(App.context)
        }

        return cachedImei
    }

    private var cachedImei: String? = null

    private var cachedAndroidId: String = ""

    @get:JvmName("dataDirTimestampValue")
    private val dataDirTimestamp by lazy(LazyThreadSafetyMode.NONE) {
        initDataDirTimestamp()
    }

    private var oaid: String? = null

    private fun initDataDirTimestamp(): String? {
        return getDataDirTimestamp()
    }

    /**
     * 设置网络类型
     */
    @JvmStatic
    fun setNetworkType(networkType: Int) {
        this.networkType = networkType
    }

    private var networkType: Int? = null

    fun getOaid(): String? {
        if (oaid == null) {
            oaid = MmkvSettings.getString2("device_oaid")
        }

        return oaid
    }

    /**
     * 判断设备标识（IMEI 与 OAID）是否都为空
     */
    fun isIdEmpty(): Boolean {
        return getImei().isNullOrEmpty() && getOaid().isNullOrEmpty()
    }

    /**
     * /data/data 目录的访问时间（秒.纳秒）
     */
    fun getDataDirTimestamp(): String? {
        // Below O_MR1 no timestamp is read; any exception from stat also yields null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return null
        }

        return try {
            val st = Os.stat("/data/data")
            // Seconds and nanoseconds are joined with a dot without zero padding, e.g. 100 s and 5
            // ns give "100.5".
            st.st_atim.run {
                "${tv_sec}.${tv_nsec}"
            }
        } catch (e: Exception) {
            null
        }
    }

}
