/*
 * Looks up colours and drawables for the story reader and saves the reader's style choices. The
 * two save methods write the bubble style or the colour theme to MmkvStore and then post the
 * change through AppEvents. The nested resolvers turn a ColorTheme into a colour int or drawable
 * id, reading its Style and its colourful, dark, night and night-UI flags. Most of them go through
 * pickColor, which chooses between a day resource and a night resource. Colourful themes often
 * skip the resources and use displayColor or plain black or white. ColorResolver and
 * DrawableResolver are empty.
 */
package com.velvoto.crucio.feature.story.story.tools

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import unnamed.MmkvStore

object StoryResource2 {

    /**
     * Each constant carries an int value, but saveColorStyle stores the constant's name rather
     * than this value.
     */
    enum class Style(val value: Int) {
        DEFAULT(0),
        WHITE(1),
        YELLOW(2),
        GREEN(3),
        IMAGE(4),
    }

    // ========== 气泡样式 ==========

    @JvmStatic
    fun saveBubbleStyle(bubbleStyle: Int) {
        // The event is posted after the value is written under "story_bubble_style".
        MmkvStore.getStore().putInt("story_bubble_style", bubbleStyle)
        AppEvents.Story.bubbleStyleChange(bubbleStyle)
    }

    // ========== 颜色样式 ==========

    @JvmStatic
    fun saveColorStyle(colorStyle: ColorTheme) {
        // The name, such as "YELLOW", is stored, so renaming a Style constant changes which stored
        // strings match.
        val value = colorStyle.style.name
        MmkvStore.getStore().putString("story_color_style2", value)
        AppEvents.Story.colorThemeChange(colorStyle)
    }

    // ========== 共用辅助方法 ==========

    fun pickColor(context: Context, @ColorRes dayResId: Int, @ColorRes nightResId: Int, nightClub: Boolean): Int {
        // A true flag picks the night resource. Callers pass different flags, either isDark or
        // isNightUiActive, depending on the colour.
        return if (nightClub) {
            ContextCompat.getColor(context, nightResId)
        } else {
            ContextCompat.getColor(context, dayResId)
        }
    }

    /**
     * Colour of the reader's loading spinner: the day or night loading colour by the theme's
     * darkness (as the story adapter's header loading row picks it).
     */
    object LoadingResource {
        @ColorInt
        @JvmStatic
        fun getLoadingColor(context: Context, theme: ColorTheme): Int {
            // This uses isDark, not isNightUiActive, to choose the night loading colour.
            return pickColor(context, R.color.story_loading_color_daynight, R.color.story_loading_color_night, theme.isDark)
        }
    }

    // ========== 窗口颜色解析 ==========

    /**
     * 嵌套对象：根据颜色主题获取窗口相关的颜色
     */
    object TextColorResolver {
        @ColorInt
        @JvmStatic
        fun getWindowColor(context: Context, theme: ColorTheme): Int {
            // Only DEFAULT and IMAGE use displayColor for colourful themes, while WHITE, YELLOW
            // and GREEN ignore isColorful. Every style shares story_window_night at night UI.
            return when (theme.style) {
                Style.DEFAULT, Style.IMAGE -> {
                    if (theme.isColorful) {
                        theme.displayColor
                    } else {
                        pickColor(context, R.color.story_window_white, R.color.story_window_night, theme.isNightUiActive)
                    }
                }
                Style.WHITE -> pickColor(context, R.color.story_window_white, R.color.story_window_night, theme.isNightUiActive)
                Style.YELLOW -> pickColor(context, R.color.story_window_yellow, R.color.story_window_night, theme.isNightUiActive)
                Style.GREEN -> pickColor(context, R.color.story_window_green, R.color.story_window_night, theme.isNightUiActive)
            }
        }

        @ColorInt
        @JvmStatic
        fun getWindowOnColor(context: Context, theme: ColorTheme): Int {
            // A colourful theme gets white on dark and black on light; any other theme gets the
            // day or night on-colour resource, chosen by isDark.
            return if (theme.isColorful) {
                if (theme.isDark) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
            } else {
                pickColor(context, R.color.story_window_on_color_day, R.color.story_window_on_color_night, theme.isDark)
            }
        }

        @ColorInt
        @JvmStatic
        fun getWindowOverlayColor(context: Context, theme: ColorTheme): Int {
            // A colourful theme gets black over dark and white over light, the opposite of
            // getWindowOnColor. Any other theme gets 0, a fully transparent colour int.
            return if (theme.isColorful) {
                if (theme.isDark) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            } else {
                0
            }
        }

        @ColorInt
        @JvmStatic
        fun getWindowContrastColor(theme: ColorTheme): Int {
            // This ignores isColorful and gives the same result as getWindowOnColor's colourful
            // branch.
            return if (theme.isDark) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        }
    }

    // ========== 气泡颜色逻辑 ==========

    /**
     * 封装一个嵌套对象：根据气泡样式和夜间模式返回最终使用的颜色
     */
    object BubbleColor {
        @ColorInt
        @JvmStatic
        fun getBubbleColor(context: Context, theme: ColorTheme): Int {
            // A colourful theme uses displayColor whatever its style; any other theme uses the
            // style's surface colour, or the night surface under night UI.
            return if (theme.isColorful) {
                theme.displayColor
            } else {
                when (theme.style) {
                    Style.YELLOW -> {
                        pickColor(context, R.color.story_surface_yellow, R.color.story_surface_night, theme.isNightUiActive)
                    }
                    Style.GREEN -> {
                        pickColor(context, R.color.story_surface_green, R.color.story_surface_night, theme.isNightUiActive)
                    }
                    Style.WHITE, Style.DEFAULT, Style.IMAGE -> {
                        pickColor(context, R.color.story_surface_white, R.color.story_surface_night, theme.isNightUiActive)
                    }
                }
            }
        }

        @ColorInt
        @JvmStatic
        fun getContrastColor(theme: ColorTheme): Int {
            // A colourful dark theme gets BLACK and a colourful light theme gets WHITE. Any other
            // theme gets BLACK under night UI and WHITE otherwise.
            return if (theme.isColorful) {
                if (theme.isDark) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            } else {
                if (theme.isNightUiActive) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            }
        }
    }

    // ========== StoryTagColors ==========
    object StoryTagColors {
        @JvmStatic
        @ColorInt
        fun getSurfaceColor(context: Context, theme: ColorTheme): Int {
            // Unlike getBubbleColor, a colourful theme always gets the night surface here, even in
            // day mode.
            return if (theme.isColorful) {
                ContextCompat.getColor(context, R.color.story_surface_night)
            } else {
                when (theme.style) {
                    Style.YELLOW -> {
                        pickColor(context, R.color.story_surface_yellow, R.color.story_surface_night, theme.isNightUiActive)
                    }
                    Style.GREEN -> {
                        pickColor(context, R.color.story_surface_green, R.color.story_surface_night, theme.isNightUiActive)
                    }
                    else -> {
                        pickColor(context, R.color.story_surface_white, R.color.story_surface_night, theme.isNightUiActive)
                    }
                }
            }
        }
    }

    // ========== BubbleColorResolver ==========
    object BubbleColorResolver {
        @ColorInt
        @JvmStatic
        fun getTextColor(context: Context, theme: ColorTheme): Int {
            // This returns the surface colours, the same picks as getBubbleColor's non-colourful
            // branch, and never looks at isColorful.
            return when (theme.style) {
                Style.DEFAULT, Style.IMAGE, Style.WHITE -> {
                    pickColor(context, R.color.story_surface_white, R.color.story_surface_night, theme.isNightUiActive)
                }
                Style.YELLOW -> {
                    pickColor(context, R.color.story_surface_yellow, R.color.story_surface_night, theme.isNightUiActive)
                }
                Style.GREEN -> {
                    pickColor(context, R.color.story_surface_green, R.color.story_surface_night, theme.isNightUiActive)
                }
            }
        }

        @ColorInt
        @JvmStatic
        fun getInvertedColor(theme: ColorTheme): Int {
            // White under night UI and black otherwise, the reverse of getContrastColor's
            // non-colourful branch.
            return if (theme.isNightUiActive) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        }
    }

    // ========== 简介背景 ==========

    /**
     * The story header's intro box (as the v1 reader's header loading row): its background by
     * theme, the icon tint and the intro text colour.
     */
    object BackgroundResource {
        /** Night overrides the style; in day mode DEFAULT, WHITE and IMAGE share the white box. */
        fun getBackgroundResId(theme: ColorTheme): Int = if (theme.isNight) {
            // This keys on isNight, while the colour resolvers above key on isNightUiActive.
            R.drawable.bg_story_dialog_intro_night
        } else {
            when (theme.style) {
                Style.DEFAULT, Style.WHITE, Style.IMAGE -> R.drawable.bg_story_dialog_intro_white
                Style.YELLOW -> R.drawable.bg_story_dialog_intro_yellow
                Style.GREEN -> R.drawable.bg_story_dialog_intro_green
            }
        }

        /**
         * This takes no theme, so the tint comes only from the resource and not from the reader's
         * colour theme.
         */
        fun getIconTint(context: Context): android.content.res.ColorStateList? =
            ContextCompat.getColorStateList(context, com.velvoto.theme.R.color.fade_black_10_daynight)

        /**
         * Like the icon tint, this colour ignores the ColorTheme and is read straight from the
         * resource.
         */
        @ColorInt
        fun getTextColor(context: Context): Int = ContextCompat.getColor(context, R.color.story_dialog_long_text_color_daynight)
    }

    // ========== ColorResolver ==========
    object ColorResolver

    // ========== DrawableResolver ==========
    object DrawableResolver
}
