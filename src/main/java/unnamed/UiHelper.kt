/*
 * Stateless singleton of UI helpers, exposed to Java through static forms and the instance field.
 * It covers clipboard copy with an optional toast, finding the Activity behind a wrapped context,
 * and rounded drawables tinted from hex colors. It also fits image sizes to aspect-ratio bounds,
 * formats byte counts and reads the install channel from the manifest. createTintedShapeDrawable
 * gets its tint from adjustHexColor, and computeFitSize derives bounds that it passes on to
 * computeScaledSize. The Java-facing overloads delegate to the Kotlin members.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R

object UiHelper {
    /** A view (UV) count as the share panel shows it: as is below 10,000, then in 万 / 亿. */
    fun toUvString(count: Long): String = CountFormatter.format(count)

    /**
     * The current window's bounds in pixels (the whole window, not only the app area). The first
     * context is unused; the second must be a UI context (an activity or one made for a window).
     */
    @JvmStatic
    fun computeWindowBounds(context: Context, uiContext: Context): android.graphics.Rect =
        androidx.window.layout.WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(uiContext).bounds

    /** The shared instance, for Java callers that name it as a field. */
    @JvmField
    val instance: UiHelper = this

    /**
     * The install channel, from the manifest's UMENG_CHANNEL meta-data; "official" when none is set.
     */
    @JvmStatic
    fun getDefaultText(): String {
        val context = com.velvoto.crucio.App.context
        val info = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: "official"
    }

    /**
     * Uses the application context's clipboard, and content may be null. The toast shows only when
     * the clipboard service was obtained and showToast is true. Any exception, including one from
     * setPrimaryClip, is swallowed, so a failed copy is silent.
     */
    fun copyToClipboard(context: Context, content: String?, showToast: Boolean) {
        try {
            val clipboard = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, content))

            if (clipboard != null && showToast) {
                ToastUtils.showToastFromResource(R.string.copy_to_clipboard)
            }
        } catch (e: Exception) {
            // ignore error
        }
    }

    fun copyToClipboardAndNotify(context: Context, content: String) {
        copyToClipboard(context, content, true)
    }

    /** The call form with the helper passed first. */
    @JvmStatic
    fun copyToClipboardAndNotify(helper: UiHelper, context: Context, content: String) {
        helper.copyToClipboardAndNotify(context, content)
    }

    /** Same as [findActivity]. */
    @JvmStatic
    fun getActivity(context: Context): Activity? = findActivity(context)

    /**
     * Walks the baseContext chain of ContextWrappers until it reaches an Activity. It returns null
     * at the first context that is neither an Activity nor a wrapper.
     */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var ctx = context
        while (ctx !is Activity) {
            if (ctx !is ContextWrapper) {
                return null
            } else {
                ctx = ctx.baseContext
            }
        }

        return ctx
    }

    /**
     * Without the renamed getter, the property's JVM getter would clash with the getDefaultText()
     * function above.
     */
    @get:JvmName("getDefaultTextValue")
    val defaultText: String by lazy {
        "开启新章节"
    }

    @JvmStatic
    fun createTintedShapeDrawable(cornerRadius: Float, colorHex: String?): MaterialShapeDrawable {
        val builder = ShapeAppearanceModel.builder()
        builder.setAllCornerSizes(cornerRadius)
        val shapeAppearanceModel = builder.build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.setTint(adjustHexColor(colorHex))
        return shapeDrawable
    }

    /**
     * Derives the bounds from maxSize: for 500 that is minSize 200, maxLength 500 and a height cap
     * of 1250.
     */
    fun computeFitSize(width: Int, height: Int, maxSize: Int): IntArray {
        return computeScaledSize(width, height, (maxSize / 2.5f).toInt(), maxSize, (maxSize / 0.4f).toInt())
    }

    /**
     * Takes hex digits without a leading '#', treating null as black. It moves saturation and
     * brightness away from their extremes while keeping the hue, then composites the overlay on
     * top. HSVToColor returns an opaque color, so any alpha in the input is dropped.
     */
    fun adjustHexColor(hexColor: String?): Int {
        @Suppress("NAME_SHADOWING") val hexColor = hexColor ?: "000000"
        val colorString = "#$hexColor"

        // This stays 0 when parsing fails, which gives saturation 0 and brightness 0. That falls
        // into the dark, low-saturation branch, producing HSV(0, 0.06, 0.1) under the overlay.
        var color = 0
        try {
            color = Color.parseColor(colorString)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // translucent overlay composited over the adjusted color
        val overlayColor = 0x1AABB3A7
        val hsvColor = floatArrayOf(0.0f, 0.0f, 0.0f)
        Color.colorToHSV(color, hsvColor)

        var saturation: Double = hsvColor[1].toDouble()
        var brightness: Double = hsvColor[2].toDouble()

        // Example: FFFFFF has saturation 0 and brightness 1, which become 0.06 and 0.9 before
        // compositing.
        if (saturation < 0.2) {
            if (brightness > 0.8) {
                saturation += 0.06
                brightness -= 0.1
                hsvColor[1] = saturation.toFloat()
                hsvColor[2] = brightness.toFloat()
                return ColorUtils.compositeColors(overlayColor, Color.HSVToColor(hsvColor))
            } else if (brightness < 0.2) {
                saturation += 0.06
                brightness += 0.1
                hsvColor[1] = saturation.toFloat()
                hsvColor[2] = brightness.toFloat()
                return ColorUtils.compositeColors(overlayColor, Color.HSVToColor(hsvColor))
            }
        }

        // Vivid colors lose 0.06 saturation, and their brightness moves 0.1 toward the middle, as
        // in the branch above.
        if (saturation > 0.8) {
            if (brightness > 0.8) {
                saturation -= 0.06
                brightness -= 0.1
                hsvColor[1] = saturation.toFloat()
                hsvColor[2] = brightness.toFloat()
                return ColorUtils.compositeColors(overlayColor, Color.HSVToColor(hsvColor))
            } else if (brightness < 0.2) {
                saturation -= 0.06
                brightness += 0.1
                hsvColor[1] = saturation.toFloat()
                hsvColor[2] = brightness.toFloat()
                return ColorUtils.compositeColors(overlayColor, Color.HSVToColor(hsvColor))
            }
        }

        // Dark colors of mid saturation are only lightened. All remaining combinations keep their
        // HSV values and get only the overlay.
        if ((saturation in 0.2..0.8) && brightness < 0.2) {
            brightness += 0.1
        }

        hsvColor[1] = saturation.toFloat()
        hsvColor[2] = brightness.toFloat()
        return ColorUtils.compositeColors(overlayColor, Color.HSVToColor(hsvColor))
    }

    /**
     * With a short side of maxSize/2.5 and a mid length of twice that, the result always lies
     * within these bounds. For maxSize 500, a ratio of 0.75 gives 300x400, a ratio below 0.4 gives
     * 200x500 and a ratio above 2.5 gives 500x200.
     */
    fun computeAspectSize(maxSize: Float, originWidth: Int, originHeight: Int): IntArray {
        val width: Float
        val height: Float
        val minSize = maxSize / 2.5f
        val maxLength = minSize * 2.0f
        // A zero height gives Infinity, or NaN when both sides are 0. Both fail every range test
        // and reach the last branch, maxSize by minSize.
        val aspectRatio = originWidth.toFloat() / originHeight
        if (aspectRatio < 0.4f) {
            width = minSize
            height = maxSize
        } else if (0.4f <= aspectRatio && aspectRatio <= 0.5f) {
            width = minSize
            height = minSize / aspectRatio
        } else if (0.5f <= aspectRatio && aspectRatio <= 1.0f) {
            height = maxLength
            width = maxLength * aspectRatio
        } else if (1.0f <= aspectRatio && aspectRatio <= 2.0f) {
            width = maxLength
            height = (1 / aspectRatio) * maxLength
        } else if (2.0f <= aspectRatio && aspectRatio <= 2.5f) {
            width = minSize / (1 / aspectRatio)
            height = minSize
        } else {
            width = maxSize
            height = minSize
        }

        return intArrayOf(width.toInt(), height.toInt())
    }

    fun formatFileSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")

        var fileSize = size.toDouble()
        var unitIndex = 0

        // Divides by 1024 until the value is below 1024 or EB is reached, so 1536 gives "1.50 KB".
        // Negative sizes stay in B, and String.format uses the default locale's decimal separator.
        while (fileSize >= 1024 && unitIndex < units.size - 1) {
            fileSize /= 1024
            unitIndex++
        }

        return String.format("%.2f %s", fileSize, units[unitIndex])
    }

    fun computeScaledSize(width: Int, height: Int, minSize: Int, maxLength: Int, maxSize: Int): IntArray {
        if (width == 0 || height == 0) {
            // With a zero side and a positive maxLength, this yields a maxLength square, for
            // example 500x500.
            val targetWidth = maxOf(minOf(1, minSize), maxLength)
            val targetHeight = (targetWidth / 1.0f).toInt()
            return intArrayOf(targetWidth, targetHeight)
        }

        val aspectRatio = width.toFloat() / height
        // Tall images of at least 2:1 keep their ratio, capped first in height by maxSize and then
        // in width by maxLength. With bounds 200/500/1250, 300x900 stays 300x900.
        return if (width < height && aspectRatio <= 0.5f) {
            var outputHeight = minOf(height, maxSize)
            var outputWidth = (outputHeight * aspectRatio).toInt()
            if (outputWidth > maxLength) {
                outputHeight = (maxLength / aspectRatio).toInt()
                outputWidth = maxLength
            }
            intArrayOf(outputWidth, outputHeight)
        } else {
            // Every other image gets its width clamped between minSize and maxLength, and its
            // height follows the ratio. For example, 1000x500 becomes 500x250, and 400x600 stays
            // 400x600.
            val outputWidth = maxOf(minOf(width, maxLength), minSize)
            val outputHeight = (outputWidth / aspectRatio).toInt()
            intArrayOf(outputWidth, outputHeight)
        }
    }
}
