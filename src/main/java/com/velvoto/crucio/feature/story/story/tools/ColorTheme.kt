/*
 * Holds the reading page's colour theme: a style, the background colour picked for it, and whether
 * night mode is on. create takes the style from its argument or the saved preference, and falls
 * back to DEFAULT when IMAGE is saved but the account is not SVIP. It then takes the colour from
 * pickColor. isDark and displayColor are computed in the constructor, so each copy made by
 * withNightMode or withCoverColor recomputes them from the new values.
 */
package com.velvoto.crucio.feature.story.story.tools

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.story.tools.StoryResource2.Style.DEFAULT
import com.velvoto.crucio.feature.story.story.tools.StoryResource2.Style.GREEN
import com.velvoto.crucio.feature.story.story.tools.StoryResource2.Style.IMAGE
import com.velvoto.crucio.feature.story.story.tools.StoryResource2.Style.WHITE
import com.velvoto.crucio.feature.story.story.tools.StoryResource2.Style.YELLOW
import unnamed.DimenUtils
import unnamed.ColorLuminance
import unnamed.MmkvStore

// 阅读页颜色主题
data class ColorTheme(
    val style: StoryResource2.Style,
    /**
     * 主题色
     */
    val averageHue: Int,
    val isColorful: Boolean,
    val isNightUiActive: Boolean,
) {
    /**
     * 主题色是否是深的 (夜晚时总是 True)
     */
    val isDark: Boolean = if (isNightUiActive) { true } else { ColorLuminance.isDarkColor(averageHue) }

    /** The night flag under the name the dialog adapters read. */
    val isNight: Boolean
        get() = isNightUiActive
    /**
     * 供显示使用的主题色——彩色主题在夜晚时降低 Alpha
     */
    val displayColor: Int = if (isColorful && isNightUiActive) {
        // Black at alpha 153 of 255, laid over the hue, darkens it for night display; every other
        // theme shows averageHue unchanged.
        val color = ColorUtils.setAlphaComponent(Color.BLACK, 153)
        ColorUtils.compositeColors(color, averageHue)
    } else { averageHue }

    companion object ColorThemeFactory {
        private val DEFAULT_THEME = ColorTheme(DEFAULT, -1, isColorful = false, isNightUiActive = false)

        fun create(
            /** 置入此参数表示重指定夜晚或非夜晚的主题色，否则读取系统的 */
            isNightChosen: Boolean?,
            /** 置入此参数表示重指定类型的主题色，否则读取保存的 */
            styleChosen: StoryResource2.Style? = null,
        ): ColorTheme  {
            val style = if (styleChosen != null) { styleChosen } else {
                val saved = MmkvStore.getString("story_color_style2", null)
                // valueOf throws IllegalArgumentException if the saved string matches no Style
                // name.
                StoryResource2.Style.valueOf(saved ?: "DEFAULT").let { style ->
                    if (style == IMAGE) {
                        val isSvip = AuthStore.instance.account?.isSvip ?: false
                        if (!isSvip) { return@let DEFAULT }
                    }
                    style
                }
            }

            // A null argument means the system night setting, read from resources, decides.
            val isNightCurrent =
                isNightChosen ?: DimenUtils.isNightMode(App.context.resources)

            val imageColor = AuthStore.instance.setting.backgroundImageAverageHue

            // Passing null as the default colour means DEFAULT always gets its fixed light or dark
            // value here. Example: create(true, YELLOW) picks 268049949, with isColorful false and
            // isDark true.
            val pickedColor = pickColor(style, isNightCurrent, null, imageColor)

            return ColorTheme(
                style = style,
                averageHue = pickedColor,
                isColorful = style == IMAGE,
                isNightUiActive = isNightCurrent)
        }

        fun createWithDefault(isNightUiActive: Boolean? = null) = create(isNightUiActive, null)

        private fun pickColor(style: StoryResource2.Style, isDark: Boolean, defaultTheme: Int?, image: Int?): Int {
            return when (style) {
                // Every style returns the same dark colour when isDark, unless DEFAULT has a
                // defaultTheme or IMAGE has an image colour; YELLOW gives -523 by day.
                DEFAULT -> defaultTheme ?: if (isDark) { 268049949 } else { -1 }
                WHITE -> if (isDark) { 268049949 } else { -1 }
                YELLOW -> if (isDark) { 268049949 } else { -523 }
                GREEN -> if (isDark) { 268049949 } else { -655370 }
                // IMAGE 异常处理：为空时默认成 DEFAULT
                IMAGE -> image ?: if (isDark) { 268049949 } else { -1 }
            }
        }
    }

    fun withNightMode(isDark: Boolean, defaultTheme: Int?, image: Int?): ColorTheme {
        // The isDark argument becomes the night flag; for IMAGE style at night the new colour is
        // then darkened through displayColor.
        return copy(
            isNightUiActive = isDark,
            averageHue = ColorThemeFactory.pickColor(style, isDark, defaultTheme, image)
        )
    }

    fun withCoverColor(coverColorBin: String?, defaultTheme: Int?): ColorTheme {
        // Only DEFAULT takes cover colouring. A non-null cover value marks it colourful, but the
        // hue comes from defaultTheme or the fixed day or night colour, not from the cover value.
        return if (style != DEFAULT) { this } else {
            copy(
                isColorful = coverColorBin != null,
                averageHue = defaultTheme ?: if (isNightUiActive) { 268049949 } else { -1 })
        }
    }
}
