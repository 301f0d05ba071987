/*
 * Builds and caches a user agent string from the app version, SDK level, model, maker, ROM family,
 * screen and an encoded device id. One shared instance comes from getInstance. getUserAgent
 * computes the string once, using the cached getRomName and the uid step, and returns the stored
 * value until reset clears it. ROM detection reads system properties by reflection.
 */
package unnamed

import android.os.Build
import android.util.Base64

import com.velvoto.crucio.App

import java.util.Properties

import kotlin.text.Charsets

import li.etc.c.p.PayloadDecoder

class UserAgentProvider private constructor() {
    /**
     * Nothing is loaded into this Properties, so each getProperty below returns its Build
     * fallback.
     */
    private val buildProps = lazy {
        Properties()
    }

    @JvmField
    var userAgent: String? = null
    @JvmField
    var uid: String? = null
    /**
     * Cached ROM label; an empty or null value means it has not been worked out yet.
     */
    private var romName: String? = null

    fun getRomName(): String {
        val cache = romName
        if (!cache.isNullOrEmpty()) return cache
        val props = buildProps.value
        val brand = props.getProperty("ro.product.brand", Build.BRAND)
        if (brand.contains("huawei")) {
            val disPlayVersionName = props.getProperty("ro.build.display.id", Build.DISPLAY)
            if (disPlayVersionName.startsWith("System")) {
                romName = "harmonyos"
                return romName!!
            }
        }
        // The checks run in order and the first property with a non-empty value wins, so a device
        // reporting both miui and emui keys is labelled miui.
        romName = when {
            getSystemProperty("ro.miui.ui.version.name").isNullOrEmpty().not() -> "miui"
            getSystemProperty("ro.build.version.emui").isNullOrEmpty().not() -> "emui"
            getSystemProperty("ro.build.version.opporom").isNullOrEmpty().not() -> "coloros"
            getSystemProperty("ro.vivo.os.version").isNullOrEmpty().not() -> "funtouchos"
            getSystemProperty("ro.build.flyme.version").isNullOrEmpty().not() -> "flyme"
            else -> "other"
        }
        return romName!!
    }

    fun getUserAgent(): String {
        val cache = userAgent
        if (!cache.isNullOrEmpty()) return cache
        val props = buildProps.value
        val androidVersion = props.getProperty("ro.build.version.sdk", Build.VERSION.SDK_INT.toString())
        val model = props.getProperty("ro.product.model", Build.MODEL).filterAlnumDash()
        val manufacturer = props.getProperty("ro.product.manufacturer", Build.MANUFACTURER).filterAlnumDash()
        val os = getRomName()
        val resource = App.getContext().resources
        val displayMetrics = resource.displayMetrics
        // For example, 440 dpi on a 1080 by 2400 screen gives 440dpi-1080x2400.
        val screenInfo = "${displayMetrics.densityDpi}dpi-${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
        // Encoded device identifiers, computed once and cached
        val uid = uid?.takeIf { it.isNotEmpty() } ?: run {
            // The IMEI is looked up once and stored in DeviceInfoCache; a null result becomes an
            // empty string below.
            val value = DeviceInfoCache.imei ?: DeviceIdUtils.getImei(App.getContext()).also {
                DeviceInfoCache.imei = it
            }
            // If encode returns null or an empty array, newValue is null, so uid is computed again
            // on the next build.
            val newValue = ((value ?: "") + ";;" + DeviceInfoCache.getDeviceId()).toByteArray(Charsets.UTF_8)
                .let { PayloadDecoder.encode(it) }
                ?.takeIf { it.isNotEmpty() }
                ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
            this.uid = newValue
            newValue
        }
        // The uid here is the local value just computed, not re-read from the field.
        userAgent = "Crucio/5.42.01.${UiHelper.getDefaultText()}" +
                " (Android/$androidVersion" +
                ";Build/$model" +
                ";Manufacturer/$manufacturer" +
                ";Os/$os" +
                ";Screen/$screenInfo" +
                ";Uid/$uid)" +
                " Hybrid/-1"
        return userAgent!!
    }

    /** Drops the cached user agent and uid, so the next getUserAgent() builds them again. */
    fun reset() {
        userAgent = null
        uid = null
    }

    companion object {
        @Volatile
        private var instance: UserAgentProvider? = null

        fun getInstance(): UserAgentProvider {
            // The volatile read skips the lock once the instance is set, and the second check
            // inside stops two threads from creating separate instances.
            return instance ?: synchronized(this) {
                instance ?: UserAgentProvider().also { instance = it }
            }
        }

        /**
         * Calls SystemProperties.get by reflection. Any failure, including a null result failing
         * the String cast, is printed and returned as null.
         */
        private fun UserAgentProvider.getSystemProperty(key: String): String? {
            return try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getDeclaredMethod("get", String::class.java, String::class.java)
                @Suppress("UNCHECKED_CAST")
                method.invoke(null, key, null) as String
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Keeps '-', digits, '@' through 'Z' and lowercase letters, so 'Pixel 7 Pro' becomes
         * 'Pixel7Pro'.
         */
        private fun String.filterAlnumDash(): String {
            return buildString {
                for (i in 0 until codePointCount(0, length)) {
                    val c = codePointAt(i)
                    if (c == '-'.code ||
                        c in '0'.code until '9'.code + 1 ||
                        c in '@'.code until 'Z'.code + 1 ||
                        c in 'a'.code until 'z'.code + 1
                    ) {
                        appendCodePoint(c)
                    }
                }
            }
        }
    }
}
