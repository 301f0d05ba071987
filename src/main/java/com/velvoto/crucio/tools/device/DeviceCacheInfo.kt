/*
 * Caches device and environment identifiers for the process lifetime, reading each from the app
 * context, system services, preference storage or procfs on first access. The nullable getters
 * retry while the stored value is still null, so a failed lookup runs again on the next read. The
 * boot and data marks are instead computed once by lazy delegates and keep a null result. Network
 * type can be preloaded or overridden through setNetworkType. Nothing is synchronized, so
 * concurrent first reads may each perform the lookup.
 */
package com.velvoto.crucio.tools.device

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.system.Os
import android.webkit.WebSettings
import com.velvoto.crucio.App
import unnamed.MmkvStore as PreferenceStore
import unnamed.FileUtils2
import li.etc.skycommons.os.DeviceUtil
import network.getNetworkType
import java.io.File

object DeviceCacheInfo {
    @JvmStatic
    var imei: String? = null
        get() {
            if (field == null) {
                field = DeviceUtil.getImei(App.context)
            }
            return field
        }
        private set

    @JvmStatic
    var androidId: String = ""
        get() {
            if (field.isEmpty()) {
                field = DeviceUtil.getAndroidId(App.context)
            }
            return field
        }
        private set

    var macAddress: String? = null
        get() {
            if (field == null) {
                // A null lookup stores this fixed placeholder, so after the first read the getter
                // never returns null or queries again.
                field = DeviceUtil.getMacAddress() ?: "02:00:00:00:00:00"
            }
            return field
        }
        private set

    var oaid: String? = null
        get() {
            if (field == null) {
                field = PreferenceStore.getInstance().getString("device_oaid", null)
            }
            return field
        }
        private set

    var ipAddress: String? = null
        get() {
            if (field == null) {
                field = DeviceUtil.getLocalIpAddress()
            }
            return field
        }
        private set

    var webViewUserAgent: String? = null
        get() {
            // An empty agent string counts as missing and is fetched again rather than kept.
            if (field.isNullOrEmpty()) {
                field = WebSettings.getDefaultUserAgent(App.context)
            }
            return field
        }
        private set

    var simOperator: String? = null
        get() {
            if (field == null) {
                field = DeviceUtil.getSimOperator(App.context)
            }
            return field
        }
        private set

    private var cachedNetworkType: Int? = null

    val networkType: Int
        get() {
            val cached = cachedNetworkType
            if (cached != null) {
                return cached
            }
            // A failed cast passes a null manager to getNetworkType, and whatever type comes back
            // is still cached.
            val connectivityManager = App.context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val type = connectivityManager.getNetworkType(App.context)
            cachedNetworkType = type
            return type
        }

    @JvmStatic
    fun setNetworkType(networkType: Int) {
        cachedNetworkType = networkType
    }

    private fun readBootId(): String? {
        // Trims control characters and whitespace from both ends, such as a trailing newline.
        return FileUtils2.readFileToString(File("/proc/sys/kernel/random/boot_id"))?.trim { it.isISOControl() || it.isWhitespace() }
    }

    private fun readDataStamp(): String? {
        // StructStat.st_atim exists only from API 27, so earlier devices get null.
        if (Build.VERSION.SDK_INT < 27) {
            return null
        }
        return try {
            val timestamp = Os.stat("/data/data")
            "${timestamp.st_atim.tv_sec}.${timestamp.st_atim.tv_nsec}"
        } catch (_: Exception) {
            null
        }
    }

    /**
     * NONE skips locking, and each mark is read at most once per process with null kept as the
     * final value.
     */
    private val bootMarkLazy = lazy(LazyThreadSafetyMode.NONE) { readBootId() }
    private val updateMarkLazy = lazy(LazyThreadSafetyMode.NONE) { readDataStamp() }

    val bootMark: String?
        get() = bootMarkLazy.value

    val updateMark: String?
        get() = updateMarkLazy.value
}
