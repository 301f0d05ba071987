/*
 * Builds a single JSON snapshot of the device and can post it once to a server. buildDeviceJson
 * creates one DeviceBean and passes it through each collect* method in turn; each collector fills
 * its own group of fields on that shared bean, and the bean is then serialized with fastjson. The
 * collectors rely on small helpers that read files, run a shell command or query EGL, and most of
 * these return an empty string or null instead of throwing. upload guards the whole run with a
 * counter kept in the preference store and sends the JSON on a coroutine scope, off the caller's
 * thread.
 */
package com.velvoto.crucio.tools.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import beans.DeviceBean
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.instances.DeviceInfoProvider
import unnamed.MmkvStore as PreferenceStore
import com.velvoto.crucio.api.DeviceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skycommons.os.DeviceIdUtils
import okhttp3.internal.io.FileSystem
import okio.buffer
import okio.source
import scope.AppScope
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10
import app.text.StringBytes
import unnamed.AppScope
import unnamed.DeviceIdUtils

object DeviceGatherer {

    /**
     * Runs every collector on one bean and serializes it. Any exception from a collector stops the
     * rest and yields "" rather than a partial JSON, so a collector that can throw should catch
     * its own errors.
     */
    fun buildDeviceJson(appContext: Context): String {
        return try {
            val bean = DeviceBean()
            collectTelephony(appContext, bean)
            collectWifiInfo(appContext, bean)
            collectBuildInfo(appContext, bean)
            collectAndroidId(appContext, bean)
            collectGsmProps(bean)
            collectCpuInfo(bean)
            collectInputMethods(appContext, bean)
            collectScreenInfo(appContext, bean)
            JSON.toJSONString(bean)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Leaves all telephony fields unset when READ_PHONE_STATE is not granted or the telephony
     * service is missing.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun collectTelephony(context: Context, bean: DeviceBean) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) return
        val tm = context.applicationContext.getSystemService("phone") as? TelephonyManager ?: return
        // The line number is only read below SDK 26; on newer releases the field is explicitly set
        // to null.
        bean.KEY_TELEPHONY_LINE_NUMBER = if (Build.VERSION.SDK_INT < 26) tm.line1Number else null
        bean.KEY_TELEPHONY_DEVICE_ID = DeviceIdUtils.getDeviceId(context)
        bean.KEY_TELEPHONY_SIM_SERIAL_NUMBER = DeviceIdUtils.getSimSerialNumber(context)
        bean.KEY_TELEPHONY_SUBSCRIBER_ID = DeviceIdUtils.getSubscriberId(context)
    }

    /**
     * On SDK 26 and above, SSID and BSSID need either fine or coarse location, and the MAC field
     * is never filled there. Below 26, all three fields are copied without a permission check.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun collectWifiInfo(context: Context, bean: DeviceBean) {
        val wifiManager = context.applicationContext.getSystemService("wifi") as? WifiManager ?: return
        val wifiInfo = wifiManager.connectionInfo ?: return
        if (Build.VERSION.SDK_INT >= 26) {
            val hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
            if (hasPermission) {
                bean.KEY_WIFI_SSID = wifiInfo.ssid
                bean.KEY_WIFI_BSSID = wifiInfo.bssid
            }
        } else {
            bean.KEY_WIFI_SSID = wifiInfo.ssid
            bean.KEY_WIFI_BSSID = wifiInfo.bssid
            bean.KEY_WIFI_MAC = wifiInfo.macAddress
        }
    }

    /**
     * Copies build values from DeviceInfoProvider, adds the serial and radio version, and stores
     * the full getprop dump in Base64.
     */
    fun collectBuildInfo(context: Context, bean: DeviceBean) {
        bean.KEY_BUILD_MODEL = DeviceInfoProvider.getInstance().buildModel
        bean.KEY_BUILD_MANUFACTURER = DeviceInfoProvider.getInstance().buildManufacturer
        bean.KEY_BUILD_BRAND = DeviceInfoProvider.getInstance().buildBrand
        bean.KEY_BUILD_HARDWARE = DeviceInfoProvider.getInstance().buildHardware
        bean.KEY_BUILD_BOARD = DeviceInfoProvider.getInstance().buildBoard
        bean.KEY_BUILD_ID = DeviceInfoProvider.getInstance().buildId
        bean.KEY_BUILD_PRODUCT = DeviceInfoProvider.getInstance().buildProduct
        bean.KEY_BUILD_DISPLAY = DeviceInfoProvider.getInstance().buildDisplay
        bean.KEY_BUILD_FINGERPRINT = DeviceInfoProvider.getInstance().buildFingerprint
        bean.KEY_BUILD_DEVICE = DeviceInfoProvider.getInstance().buildDevice
        bean.KEY_BUILD_SERIAL = DeviceIdUtils.getSerial(context)
        bean.KEY_BUILD_RADIO_VERSION = Build.getRadioVersion()
        bean.KEY_BUILD_VERSION_RELEASE = DeviceInfoProvider.getInstance().buildRelease
        // buildSdk arrives as a string: "33" becomes 33, while null or a non-numeric value such as
        // "abc" becomes 0.
        bean.KEY_BUILD_VERSION_SDK_INT = DeviceInfoProvider.getInstance().buildSdk.let {
            if (it == null) 0 else it.toIntOrNull() ?: 0
        }
        // If the command fails, execCommand returns "", so this stores the encoding of whatever
        // StringBytes returns for an empty string.
        bean.KEY_SHELL_PROP = encodeBase64(StringBytes.toBytes(execCommand("getprop")))
    }

    fun collectAndroidId(context: Context, bean: DeviceBean) {
        bean.KEY_ANDROID_ID = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Each property is read through DeviceInfoProvider with a null default, so an absent property
     * leaves its field null.
     */
    fun collectGsmProps(bean: DeviceBean) {
        bean.KEY_GSM_BASEBAND = DeviceInfoProvider.getInstance().getSystemProperty("gsm.version.baseband", null)
        bean.KEY_GSM_NETWORK_TYPE = DeviceInfoProvider.getInstance().getSystemProperty("gsm.network.type", null)
        bean.KEY_GSM_SIM_STATE = DeviceInfoProvider.getInstance().getSystemProperty("gsm.sim.state", null)
        bean.KEY_NET_DNS1 = DeviceInfoProvider.getInstance().getSystemProperty("net.dns1", null)
        bean.KEY_NET_HOSTNAME = DeviceInfoProvider.getInstance().getSystemProperty("net.hostname", null)
        bean.KEY_SYS_USB_STATE = DeviceInfoProvider.getInstance().getSystemProperty("sys.usb.state", null)
    }

    /**
     * The cpuinfo and meminfo dumps are Base64-encoded; the frequency files are stored as raw
     * text. Unreadable files give "".
     */
    fun collectCpuInfo(bean: DeviceBean) {
        bean.KEY_CPU = DeviceInfoProvider.getInstance().cpu
        bean.KEY_CPU_COUNT = DeviceInfoProvider.getInstance().cpuCount
        bean.KEY_CPU_INFO_FILE = encodeBase64(StringBytes.toBytes(readFileText(File("/proc/cpuinfo"))))
        bean.KEY_CPU_MAX_FREQ_FILE = readFileText(File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))
        bean.KEY_CPU_MIN_FREQ_FILE = readFileText(File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"))
        bean.KEY_MEM_INFO_FILE = encodeBase64(StringBytes.toBytes(readFileText(File("/proc/meminfo"))))
        bean.KEY_MEM_TOTAL_SIZE = readMemTotal()
    }

    /**
     * The list is always assigned; it stays empty when the input method service is unavailable.
     * Labels are resolved through the PackageManager, so they come back as display text rather
     * than resource ids.
     */
    fun collectInputMethods(context: Context, bean: DeviceBean) {
        bean.KEY_INPUT_METHOD_DEFAULT = Settings.Secure.getString(context.contentResolver, "default_input_method")
        val pm = context.packageManager
        val list = ArrayList<DeviceBean.InputMethodBean>()
        (context.applicationContext.getSystemService("input_method") as? InputMethodManager)?.inputMethodList?.forEach {
            list.add(
                DeviceBean.InputMethodBean(
                    it.packageName,
                    it.serviceName,
                    it.loadLabel(pm).toString(),
                    it.settingsActivity
                )
            )
        }
        bean.KEY_INPUT_METHOD_LIST = list
    }

    /**
     * Reads the screen description, build.prop, the kernel version, GPU strings, the sensor list,
     * the WebView user agent and the eMMC identity files.
     */
    fun collectScreenInfo(context: Context, bean: DeviceBean) {
        bean.KEY_SCREEN = DeviceInfoProvider.getInstance().screen
        bean.KEY_BUILD_PROP_FILE = encodeBase64(StringBytes.toBytes(readFileText(File(Environment.getRootDirectory(), "build.prop"))))
        bean.KEY_PROC_VERSION = readFileText(File("/proc/version"))
        val gpuInfo = queryGpuInfo(context)
        // When the GPU query fails, both GPU fields are left unset instead of being set to null
        // explicitly.
        if (gpuInfo != null) {
            bean.KEY_GPU_VENDOR = gpuInfo.first
            bean.KEY_GPU_RENDERER = gpuInfo.second
        }
        bean.KEY_SENSOR_LIST = encodeBase64(StringBytes.toBytes(DeviceInfoProvider.getInstance().sensorListJson))
        bean.KEY_WEB_USER_AGENT = WebSettings.getDefaultUserAgent(context)
        bean.KEY_NAND_CID = readFileText(File("/sys/block/mmcblk0/device/cid"))
        bean.KEY_NAND_CSD = readFileText(File("/sys/block/mmcblk0/device/csd"))
        bean.KEY_NAND_SERIAL = readFileText(File("/sys/block/mmcblk0/device/serial"))
    }

    // Creates a throwaway GLES 2 pbuffer context to read the GL vendor and renderer strings.
    fun queryGpuInfo(context: Context): Pair<String?, String?>? {
        // Each failing step (no activity service, too low a GL version, no display, no config, no
        // surface, or the make-current call failing) returns null.
        val activityManager = context.applicationContext.getSystemService("activity") as? ActivityManager ?: return null
        return if (activityManager.deviceConfigurationInfo.reqGlEsVersion >= 8 * 0x400) {
            val egl10 = EGLContext.getEGL() as EGL10
            val obtainDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            if (obtainDisplay == EGL10.EGL_NO_DISPLAY || !egl10.eglInitialize(obtainDisplay, IntArray(2))) {
                null
            } else {
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfigs = IntArray(1)
                val chooseConfig = egl10.eglChooseConfig(obtainDisplay, intArrayOf(0x3040, 4, 0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3025, 0, 0x3026, 0, 0x3038), configs, 1, numConfigs)
                if (!chooseConfig || numConfigs[0] == 0 || configs[0] == null) {
                    null
                } else {
                    val eglCreateContext = egl10.eglCreateContext(obtainDisplay, configs[0], EGL10.EGL_NO_CONTEXT, intArrayOf(0x3098, 2, 0x3038))
                    val eglCreatePbufferSurface = egl10.eglCreatePbufferSurface(obtainDisplay, configs[0], intArrayOf(0x3057, 1, 0x3056, 1, 0x3038))
                    // glGetString needs a current context, so the pbuffer surface must be made
                    // current before the strings are read.
                    if (eglCreatePbufferSurface == null || !egl10.eglMakeCurrent(obtainDisplay, eglCreatePbufferSurface, eglCreatePbufferSurface, eglCreateContext)) {
                        null
                    } else {
                        val gl10 = eglCreateContext.gl as GL10
                        val glGetString = gl10.glGetString(7936)
                        // first holds the value that collectScreenInfo stores as the vendor, and
                        // second holds the renderer.
                        val pair = Pair<String?, String?>(glGetString, gl10.glGetString(7937))
                        // The context is unbound before the surface and context are destroyed, and
                        // only then is the display terminated.
                        egl10.eglMakeCurrent(obtainDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                        egl10.eglDestroySurface(obtainDisplay, eglCreatePbufferSurface)
                        egl10.eglDestroyContext(obtainDisplay, eglCreateContext)
                        egl10.eglTerminate(obtainDisplay)
                        pair
                    }
                }
            }
        } else {
            null
        }
    }

    /**
     * Starts the command and reads its standard output until the end of the stream. That read
     * blocks until the process closes its output, and standard error is not read. Any Throwable
     * gives "", and the process is destroyed in every case.
     */
    fun execCommand(vararg command: String): String {
        var process: Process? = null
        return try {
            process = ProcessBuilder(*command).start()
            readStream(process.inputStream)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        } finally {
            process?.destroy()
        }
    }

    // Total memory in bytes, taken from the MemTotal line of /proc/meminfo (reported in kB).
    fun readMemTotal(): Long {
        // Only the first line is read. Example: "MemTotal:        3891244 kB" is reduced to its
        // digits, 3891244, and multiplied by 1024L in Long arithmetic, giving 3984633856.
        return try {
            val reader = BufferedReader(FileReader("/proc/meminfo"), 2048)
            var readLine = reader.readLine()
            readLine = readLine.substring(readLine.indexOf("MemTotal:"))
            reader.close()
            readLine.replace("\\D+".toRegex(), "").toInt() * 1024L
        } catch (e: IOException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Returns "" for a missing or unreadable file and for any read error. `use` closes the okio
     * source on every path.
     */
    fun readFileText(file: File): String {
        return if (!file.exists() || !file.canRead()) ""
        else try {
            FileSystem.SYSTEM.source(file).buffer().use { it.readUtf8() }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads the whole stream as UTF-8 and closes it through `use`. Any read error gives "" instead
     * of propagating.
     */
    fun readStream(inputStream: InputStream): String {
        return try {
            inputStream.source().buffer().use { it.readUtf8() }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Passes null through as null; otherwise returns the Base64 text of the bytes.
     */
    fun encodeBase64(bytes: ByteArray?): String? {
        return if (bytes == null) null else Base64.encodeToString(bytes, 2)
    }

    // Uploads the gathered device info at most once, tracked by the "device_check_v7" counter.
    fun upload(appContext: Context) {
        // The counter is written before the request starts, so a failed or interrupted upload is
        // still counted and is not retried on a later call.
        val c = PreferenceStore.getInstance().getInt("device_check_v7", 0)
        if (c < 1) {
            PreferenceStore.getInstance().putInt("device_check_v7", c + 1)
            AppScope.launch {
                // The JSON is built inside the coroutine, and the network flow runs on the IO
                // dispatcher. Errors are swallowed by the empty catch, so failures are not
                // reported anywhere.
                DeviceApi.postDeviceInfo(buildDeviceJson(appContext)).flowOn(Dispatchers.IO).catch { }.collect()
            }
        }
    }
}
