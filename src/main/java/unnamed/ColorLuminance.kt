package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Parses the server's color strings and tells light colors from dark ones.
 */
object ColorLuminance {
    /**
     * The HSV target that placeholder colors are blended toward: white, so a blend lightens the
     * color while keeping its hue.
     */
    @JvmField
    val blendTargetHsl = floatArrayOf(0f, 0f, 1f)

    /**
     * Parses "RRGGBB" (opaque) or "RRGGBBAA" (the server's rgba form, alpha last), each with or
     * without a leading '#'. Anything else throws IllegalArgumentException, so callers pick their
     * own fallback.
     */
    @JvmStatic
    fun parseColor(text: String?): Int {
        val hex = text?.trim()?.removePrefix("#")
        require(hex != null && (hex.length == 6 || hex.length == 8)) { "Unknown color: $text" }
        val value = hex.toLong(16)
        return if (hex.length == 6) {
            (0xFF000000 or value).toInt()
        } else {
            // RRGGBBAA to AARRGGBB
            (((value and 0xFF) shl 24) or (value ushr 8)).toInt()
        }
    }

    /**
     * [parseColor] for a value that may be missing or malformed; such a value gives 0, which is
     * fully transparent.
     */
    @JvmStatic
    fun resolveColor(text: String?): Int = try {
        parseColor(text)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }

    /**
     * A color is dark when its relative luminance is below one half.
     */
    @JvmStatic
    fun isDark(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    @JvmStatic
    fun isDarkColor(color: Int): Boolean = isDark(color)

    @JvmStatic
    fun isLight(color: Int): Boolean = !isDark(color)

    /**
     * [parseColor], then blended by [ratio] toward [blendTargetHsl] in HSV: the lighter form the
     * image placeholders show while the image loads.
     */
    @JvmStatic
    fun parseColor(text: String?, ratio: Float): Int {
        val hsv = FloatArray(3).also { Color.colorToHSV(parseColor(text), it) }
        val target = floatArrayOf(hsv[0], blendTargetHsl[1], blendTargetHsl[2])
        val blended = FloatArray(3).also { ColorUtils.blendHSL(hsv, target, ratio, it) }
        return Color.HSVToColor(blended)
    }

    /** [parseColor] under the shorter name the profile header and feed adapters call. */
    @JvmStatic
    fun parse(text: String?): Int = parseColor(text)

    /** True when the color has full alpha (0xFF), so nothing shows through it. */
    @JvmStatic
    fun isOpaque(color: Int): Boolean = Color.alpha(color) == 0xFF
}
