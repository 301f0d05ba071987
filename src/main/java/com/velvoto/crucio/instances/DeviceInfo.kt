/*
 * Builds and caches a user-agent string describing this device, made from build.prop values,
 * system properties, screen metrics and a device identifier. One shared instance comes from
 * getInstance. getUserAgent builds the string once through buildUserAgent, which collects the SDK,
 * model, manufacturer, ROM, screen and UID segments from the other methods. The UID and user agent
 * stay cached until reset clears them, while the ROM name and build.prop contents stay cached for
 * the life of the instance.
 */
package com.velvoto.crucio.instances

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment
import app.etc.codec.jni.NativeCrypto
import com.velvoto.crucio.App
import app.util2.DeviceUtils
import unnamed.DeviceIdUtils
import unnamed.UiHelper
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Properties

class DeviceInfo private constructor() {
    companion object {
        @Volatile
        private var instance: DeviceInfo? = null

        @JvmStatic
        fun getInstance(): DeviceInfo {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside synchronized stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: DeviceInfo().also { instance = it }
            }
        }

        // Keeps only '-', digits, '@' and ASCII letters
        private fun sanitize(data: String): String {
            // Walks by code point so a surrogate pair is tested as one character; for example
            // "Pixel 7a" becomes "Pixel7a".
            val codePointCount = data.codePointCount(0, data.length)
            val builder = StringBuilder()
            for (i in 0 until codePointCount) {
                val codePoint = data.codePointAt(data.offsetByCodePoints(0, i))
                if (codePoint == '-'.code || codePoint in '0'.code..'9'.code ||
                    codePoint in '@'.code..'Z'.code || codePoint in 'a'.code..'z'.code
                ) {
                    builder.appendCodePoint(codePoint)
                }
            }
            return builder.toString()
        }
    }

    private var cachedUid: String? = null
    private var cachedUserAgent: String? = null
    private var cachedRomName: String? = null

    /**
     * Read at most once, on first access; if the file is missing or unreadable, the empty
     * Properties makes the getters fall back to the Build fields.
     */
    private val buildProps: Properties by lazy {
        val properties = Properties()
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
            properties.load(InputStreamReader(stream, StandardCharsets.UTF_8))
        } catch (ignored: Throwable) {
        } finally {
            stream?.close()
        }

        properties
    }

    private fun buildUserAgent(): String {
        // Segments are joined with ';', and model and manufacturer go through sanitize, e.g.
        // "Android/33;Build/Pixel7a;...;Screen/420dpi-1080x2400;Uid/...".
        val client = buildString {
            append("Android/${getSdkVersion()};")
            append("Build/${sanitize(getModel())};")
            append("Manufacturer/${sanitize(getManufacturer())};")
            append("Os/${getRomName()};")
            append("Screen/${getScreenInfo()};")
            append("Uid/${getUidHash()}")
        }

        val crucioChannel = UiHelper.getDefaultText()

        val userAgent = "Crucio/5.28.50.$crucioChannel ($client) Hybrid/-1"
        return userAgent
    }

    private fun getRomName(): String {
        if (!cachedRomName.isNullOrEmpty()) {
            return cachedRomName!!
        }

        // The checks run in order, so the first vendor property with a non-empty value wins and
        // later ones are not read.
        val name = when {
            !readSystemProperty("ro.miui.ui.version.name").isNullOrEmpty() -> "miui"
            !readSystemProperty("ro.build.version.emui").isNullOrEmpty() -> "emui"
            !readSystemProperty("ro.build.version.opporom").isNullOrEmpty() -> "coloros"
            !readSystemProperty("ro.vivo.os.version").isNullOrEmpty() -> "funtouchos"
            !readSystemProperty("ro.build.flyme.version").isNullOrEmpty() -> "flyme"
            else -> "other"
        }

        cachedRomName = name
        return name
    }

    fun getManufacturer(): String {
        return buildProps.getProperty("ro.product.manufacturer", Build.MANUFACTURER)
    }

    fun getModel(): String {
        return buildProps.getProperty("ro.product.model", Build.MODEL)
    }

    fun getSdkVersion(): String {
        return buildProps.getProperty("ro.build.version.sdk", Build.VERSION.SDK_INT.toString())
    }

    private fun getScreenInfo(): String {
        val displayMetrics = App.context.resources.displayMetrics
        return "${displayMetrics.densityDpi}dpi-${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    @SuppressLint("PrivateApi")
    fun readSystemProperty(prop: String, defaultValue: String? = null): String? {
        // Any failure, including a failed reflection lookup, returns defaultValue instead of
        // throwing.
        return try {
            val spClass = Class.forName("android.os.SystemProperties")
            spClass.getDeclaredMethod("get", String::class.java, String::class.java)
                .invoke(null, prop, defaultValue) as String
        } catch (e: Throwable) {
            e.printStackTrace()
            defaultValue
        }
    }

    private fun getUidHash(): String {
        if (!cachedUid.isNullOrEmpty()) {
            return cachedUid!!
        }

        // A missing IMEI becomes an empty string, giving ";;" followed by the Android ID.
        val rawData = (DeviceIdUtils.getImei(App.context) ?: "") + ";;" + DeviceUtils.getAndroidId(App.context)
        val dataBytes = rawData.toByteArray()
        // The joined bytes are passed through NativeCrypto.e and then Base64-encoded, and the
        // result is cached so later calls skip the native work.
        val encryptedBytes = NativeCrypto.e(dataBytes)
        val base64Str = NativeCrypto.encodeBase64(encryptedBytes)

        cachedUid = base64Str
        return base64Str
    }

    fun getUserAgent(): String {
        // An empty cached value counts as absent, so the string is rebuilt.
        if (!cachedUserAgent.isNullOrEmpty()) {
            return cachedUserAgent!!
        }

        val ua = buildUserAgent()
        cachedUserAgent = ua
        return ua
    }

    // 清除缓存并重新生成UA
    fun reset() {
        // cachedRomName is kept, so only the UID and user agent are recomputed by the getUserAgent
        // call below.
        cachedUid = null
        cachedUserAgent = null
        getUserAgent()
    }
}
