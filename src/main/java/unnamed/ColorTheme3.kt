/*
 * Holds a story screen's color settings: a style, an ARGB color kept in averageHue, flags for
 * image coloring and night UI, and a bubble style. create fills these from arguments, stored
 * preferences and the account; the getters derive text and background colors, and
 * withBackgroundImage replaces the color for DEFAULT-style themes only.
 */
package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle

data class ColorTheme3(
    val style: Story3ColorStyle,
    val averageHue: Int,
    val isColorful: Boolean,
    val isNightUiActive: Boolean,
    val bubbleStyle: Int
) {
    /**
     * Night UI always gets light text; otherwise text is light when ColorLuminance.isLight reports
     * averageHue as not light.
     */
    val isLightText: Boolean
        get() = isNightUiActive || !ColorLuminance.isLight(averageHue)

    val backgroundColor: Int
        get() = if (isColorful && isNightUiActive) {
            val overlay = ColorUtils.setAlphaComponent(Color.BLACK, 153) // 0.6f alpha
            ColorUtils.compositeColors(overlay, averageHue)
        } else {
            averageHue
        }

    fun withBackgroundImage(imageUrl: String?, color: Int?): ColorTheme3 {
        if (style != Story3ColorStyle.DEFAULT) {
            return this
        }
        // A null color falls back to the night or day default; isColorful depends only on whether
        // an image URL is present.
        val newColor = color ?: if (isNightUiActive) NIGHT_MODE_DEFAULT_COLOR else DEFAULT_COLOR
        return copy(averageHue = newColor, isColorful = imageUrl != null)
    }

    companion object {
        const val DEFAULT_COLOR = -1
        const val NIGHT_MODE_DEFAULT_COLOR = -15065571
        const val NIGHT_MODE_BUBBLE_COLOR = -15065571
        private const val COLOR_STYLE_KEY = "story_color_style2"
        val DEFAULT = ColorTheme3(Story3ColorStyle.DEFAULT, DEFAULT_COLOR, false, false, 0)

        fun resolveBubbleColor(style: Story3ColorStyle, isNight: Boolean, imageColor: Int?): Int {
            return when (style) {
                // In night UI every style yields the night bubble color, except IMAGE with a known
                // image color, which keeps that color.
                Story3ColorStyle.IMAGE -> imageColor ?: if (isNight) NIGHT_MODE_BUBBLE_COLOR else Color.WHITE
                Story3ColorStyle.YELLOW -> if (isNight) NIGHT_MODE_BUBBLE_COLOR else -523
                Story3ColorStyle.GREEN -> if (isNight) NIGHT_MODE_BUBBLE_COLOR else -655370
                Story3ColorStyle.WHITE, Story3ColorStyle.DEFAULT -> if (isNight) NIGHT_MODE_BUBBLE_COLOR else Color.WHITE
            }
        }

        fun create(isNightUi: Boolean? = null, style: Story3ColorStyle? = null): ColorTheme3 {
            // An explicit style wins; a stored name that matches no Story3ColorStyle constant, or
            // no stored name, gives DEFAULT.
            val resolvedStyle = style ?: MmkvStore.getPreferenceString(COLOR_STYLE_KEY, null)?.let {
                runCatching { Story3ColorStyle.valueOf(it) }.getOrDefault(Story3ColorStyle.DEFAULT)
            } ?: Story3ColorStyle.DEFAULT

            // A stored image style only applies to accounts that may use it
            if (style == null && resolvedStyle == Story3ColorStyle.IMAGE) {
                val account = AuthStore.getInstance().account
                if (account == null || !account.svip) {
                    // The retry passes DEFAULT explicitly, so this check cannot run again and the
                    // recursion stops after one call.
                    return create(isNightUi, Story3ColorStyle.DEFAULT)
                }
            }

            val isNight = isNightUi ?: DimenUtils.isNightMode(App.getContext().resources)
            // Read for every style but used only by IMAGE; the resolved bubble color becomes
            // averageHue.
            val imageColor = AuthStore.getInstance().setting.backgroundImageAverageHue
            val hue = resolveBubbleColor(resolvedStyle, isNight, imageColor)

            val isColorful = resolvedStyle == Story3ColorStyle.IMAGE

            val bubbleStyle = MmkvStore.getStore().getInt("story_bubble_style", 0)
            return ColorTheme3(resolvedStyle, hue, isColorful, isNight, bubbleStyle)
        }
    }
}
