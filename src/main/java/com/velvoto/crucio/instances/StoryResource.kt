/*
 * Holds the reader page's colour state, a chosen Style plus a night-mode flag, and packs the two
 * into one integer colour theme that callers read back and decode. On first use the style is
 * loaded from AppPreferences, falling back to WHITE, and night mode is read from the app's current
 * resources. Both setters recompute the packed theme, but only setStyle persists its value. The
 * nested objects turn the current state into colour resource ids. The first group mostly checks
 * night mode before style, and the later objects forward to ReadingTitleColor, ReadingTextColor
 * and ReadingDividerColor so that cards, tags, toolbars and placeholders share one palette.
 */
package com.velvoto.crucio.instances

import androidx.annotation.ColorRes
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.DimenUtils

/**
 * The init block runs once, when a member of this outer object is first used. The nested objects
 * only touch it when they call isNightMode() or getStyle().
 */
object StoryResource {
    private var style: Style
    private var isNightMode: Boolean
    private var colorTheme: Int

    init {
        val savedStyleName = AppPreferences.getString("story_color_style", null)
        // A null name gives WHITE. A stored name that matches no entry makes valueOf throw, so the
        // saved value is tied to the enum entry names.
        style = savedStyleName?.let { Style.valueOf(it) } ?: Style.WHITE
        isNightMode = DimenUtils.isNightMode(App.context.resources)
        // colorTheme is derived from style and isNightMode, so every change to either must
        // recompute it, as setStyle and setNightMode do.
        colorTheme = computeColorTheme(style, isNightMode)
    }

    // The color theme keeps the style value in the low bits and marks night mode with the 0x100 bit.
    fun computeColorTheme(colorStyle: Style, isNightMode: Boolean): Int {
        // For example, GREEN (value 8) gives 8 by day and 0x108 (264) at night. Every Style value
        // is below 0x100, so the night bit never overlaps a style bit.
        return if (isNightMode) {
            0x100 or colorStyle.value
        } else {
            colorStyle.value
        }
    }

    fun styleFromColorTheme(colorTheme: Int): Style {
        // This clears the night bit and keeps the style bits. For example, 0x110 becomes 0x10,
        // which is IMAGE. A remainder that matches no entry, such as 0 or 1, falls back to WHITE.
        val styleValue = colorTheme and 0x100.inv()
        return Style.entries.find { it.value == styleValue } ?: Style.WHITE
    }

    fun getColorTheme(): Int {
        return colorTheme
    }

    fun isNightMode(): Boolean {
        return isNightMode
    }

    fun isNightColorTheme(colorTheme: Int): Boolean {
        // For example, 0x104 is a night theme and 4 is not. This reads only the packed argument,
        // not the stored flag.
        return (colorTheme and 0x100) == 0x100
    }

    fun getStyle(): Style {
        return style
    }

    /**
     * The new style is combined with the current night flag, and the result is returned so the
     * caller can pass it on. The name is saved under the same key the init block reads.
     */
    fun setStyle(colorStyle: Style): Int {
        style = colorStyle
        colorTheme = computeColorTheme(style, isNightMode)

        AppPreferences.putString("story_color_style", colorStyle.name)

        return colorTheme
    }

    @JvmStatic
    fun setNightMode(isInNight: Boolean): Int {
        isNightMode = isInNight
        colorTheme = computeColorTheme(style, isNightMode)
        return colorTheme
    }

    /**
     * Each value is a single bit (2, 4, 8, 16), so styleFromColorTheme can match it exactly once
     * the night bit is cleared.
     */
    enum class Style(val value: Int) {
        WHITE(0x01.shl(1)),
        YELLOW(0x01.shl(2)),
        GREEN(0x01.shl(3)),
        IMAGE(0x01.shl(4)),
    }

    object ReadingTitleColor {
        @ColorRes
        fun getTitleColor(): Int {
            // Night mode takes precedence over every style. All four styles are listed, so the
            // else branch is reached only if a new entry is added without a branch.
            return when {
                isNightMode() -> R.color.bg_night_2
                getStyle() == Style.WHITE -> R.color.bg_white_2
                getStyle() == Style.YELLOW -> R.color.bg_yellow_2
                getStyle() == Style.GREEN -> R.color.bg_green_2
                getStyle() == Style.IMAGE -> R.color.bg_white_2
                else -> throw IllegalStateException()
            }
        }
    }

    object ReadingHintColor {
        @ColorRes
        fun getHintColor(nightMode: Boolean? = null): Int {
            return when {
                // A non-null nightMode argument overrides the stored flag. For example,
                // getHintColor(false) during night mode returns the style's colour, while a null
                // argument uses isNightMode().
                nightMode ?: isNightMode() -> R.color.text_black_3
                getStyle() == Style.WHITE -> R.color.text_white_3
                getStyle() == Style.YELLOW -> R.color.text_yellow_3
                getStyle() == Style.GREEN -> R.color.text_green_3
                getStyle() == Style.IMAGE -> R.color.text_white_3
                else -> throw IllegalStateException()
            }
        }
    }

    object ReadingTextColor {
        @ColorRes
        fun getPrimaryTextColor(): Int {
            return when {
                // IMAGE gets the light text set even by day, the same as night mode.
                isNightMode() || getStyle() == Style.IMAGE -> R.color.text_white_1
                else -> R.color.text_black_1
            }
        }

        @ColorRes
        fun getSecondaryTextColor(): Int {
            return when {
                isNightMode() || getStyle() == Style.IMAGE -> R.color.text_white_2
                else -> R.color.text_black_2
            }
        }

        @ColorRes
        fun getDividerColor(): Int {
            return when {
                isNightMode() || getStyle() == Style.IMAGE -> R.color.stroke_white_divider
                else -> R.color.stroke_black_divider
            }
        }

        @ColorRes
        fun getIconColor(): Int {
            return when {
                isNightMode() || getStyle() == Style.IMAGE -> R.color.stroke_white_tertiary
                else -> R.color.stroke_black_tertiary
            }
        }
    }

    object ReadingDividerColor {
        @ColorRes
        fun getLineColor(): Int {
            return when {
                isNightMode() -> R.color.stroke_line_night
                getStyle() == Style.WHITE -> R.color.stroke_line_white
                // YELLOW and GREEN take stroke colours from the black set rather than a line
                // colour of their own.
                getStyle() == Style.YELLOW -> R.color.stroke_black_paragraph
                getStyle() == Style.GREEN -> R.color.stroke_black_secondary
                getStyle() == Style.IMAGE -> R.color.stroke_line_white
                else -> throw IllegalStateException()
            }
        }

        @ColorRes
        fun getHighlightColor(): Int {
            return R.color.stroke_accent
        }
    }

    object ReadingButtonColor {
        @ColorRes
        fun getButtonColor(): Int {
            // Here IMAGE is checked before night mode, so an IMAGE page at night still gets the
            // transparent button and its matching text and border.
            return when {
                getStyle() == Style.IMAGE -> R.color.button_transparent
                isNightMode() -> R.color.button_tertiary
                else -> R.color.button_primary
            }
        }

        @ColorRes
        fun getButtonTextColor(): Int {
            return when {
                getStyle() == Style.IMAGE -> R.color.text_button_image
                isNightMode() -> R.color.text_button_night
                else -> R.color.text_accent
            }
        }

        @ColorRes
        fun getButtonBorderColor(): Int {
            return when {
                getStyle() == Style.IMAGE -> R.color.stroke_image
                isNightMode() -> R.color.stroke_white_focus
                else -> R.color.stroke_accent_disabled
            }
        }
    }

    object ReadingIconColor {
        @ColorRes
        fun getBackgroundColor(): Int {
            return when {
                isNightMode() -> R.color.bg_night_2
                getStyle() == Style.WHITE -> R.color.bg_white_2
                getStyle() == Style.YELLOW -> R.color.bg_yellow_2
                getStyle() == Style.GREEN -> R.color.bg_green_2
                getStyle() == Style.IMAGE -> R.color.bg_white_2
                else -> throw IllegalStateException()
            }
        }

        @ColorRes
        fun getSelectedIconColor(): Int {
            // This depends only on night mode. All four styles share one selected-icon colour by
            // day.
            return if (isNightMode()) R.color.stroke_white_divider else R.color.stroke_black_divider
        }
    }

    /** Text colours of the reading page as the v1 reader names them. */
    object StoryTextColor {
        @ColorRes
        fun colorRes(): Int = ReadingTextColor.getPrimaryTextColor()

        @ColorRes
        fun colorResId(): Int = colorRes()

        /** A themed text button: secondary text when pressed, primary text otherwise. */
        @get:ColorRes
        val pressedColorRes: Int get() = ReadingTextColor.getSecondaryTextColor()

        @get:ColorRes
        val defaultColorRes: Int get() = ReadingTextColor.getPrimaryTextColor()
    }

    /** A tag under a dialog: secondary text on the raised page colour, outlined by the line colour. */
    object TagTheme {
        @get:ColorRes
        val colorRes: Int get() = ReadingTextColor.getSecondaryTextColor()

        @get:ColorRes
        val backgroundColorRes: Int get() = ReadingTitleColor.getTitleColor()

        @get:ColorRes
        val borderColorRes: Int get() = ReadingDividerColor.getLineColor()
    }

    /** The bars around the reading page take its raised page colour. */
    object ThemeColors {
        @ColorRes
        fun backgroundColorRes(): Int = ReadingTitleColor.getTitleColor()
    }

    object ToolbarTheme {
        @ColorRes
        fun backgroundColorRes(): Int = ReadingTitleColor.getTitleColor()
    }

    /**
     * Cards and image placeholders on the reading page: the raised page colour, outlined by the line
     * colour. A colour resource also serves as a placeholder image (it loads as a ColorDrawable).
     */
    object StoryPlaceholderHolder {
        @ColorRes
        fun colorResId(): Int = ReadingTitleColor.getTitleColor()

        @ColorRes
        fun cardColor(): Int = colorResId()

        @ColorRes
        fun getPlaceholderColor(): Int = colorResId()

        @ColorRes
        fun getBackgroundColor(): Int = colorResId()

        @ColorRes
        fun getBorderColor(): Int = ReadingDividerColor.getLineColor()

        fun getPlaceholderRes(): Int = colorResId()

        fun placeholder(): Int = colorResId()
    }

    /** The same placeholder colours under the names the ad and ugc holders use. */
    object PlaceholderResources {
        fun getImagePlaceholder(): Int = StoryPlaceholderHolder.placeholder()

        @ColorRes
        fun normalColor(): Int = StoryPlaceholderHolder.getBackgroundColor()

        @ColorRes
        fun highlightColor(): Int = StoryPlaceholderHolder.getBorderColor()

        @ColorRes
        fun backgroundColor(): Int = StoryPlaceholderHolder.getBackgroundColor()

        @ColorRes
        fun borderColor(): Int = StoryPlaceholderHolder.getBorderColor()
    }

    /** Background of the themed count-down buttons: the night page colour when dark. */
    object StateButton {
        @ColorRes
        fun backgroundColors(isDark: Boolean): Int = if (isDark) R.color.bg_night_2 else R.color.bg_white_2
    }

    /** A card on the reading page: the raised page colour, outlined by the line colour. */
    object Card {
        @get:ColorRes
        val backgroundColor: Int get() = ReadingTitleColor.getTitleColor()

        @get:ColorRes
        val borderColor: Int get() = ReadingDividerColor.getLineColor()
    }

    /** A block on the reading page (the lock footer): the raised page colour with primary text. */
    object ColorTheme {
        @get:ColorRes
        val backgroundRes: Int get() = ReadingTitleColor.getTitleColor()

        @get:ColorRes
        val textColorRes: Int get() = ReadingTextColor.getPrimaryTextColor()
    }
}
