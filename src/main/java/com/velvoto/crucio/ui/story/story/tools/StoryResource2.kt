/*
 * Keeps the story color style and the bubble style in MmkvSettings and posts an AppEvents notice
 * on each save. It also resolves text, button, progress, action, bubble and divider colors from a
 * StoryTheme. Most resolvers branch on the theme's style, colorful flag and night or dark-tone
 * flag, and route day/night choices through pickColor. The settings calls and the resolvers share
 * no state; the theme passed in carries everything the resolvers read.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2 as ReaderResource2
import com.velvoto.crucio.instances.MmkvSettings

/**
 * 剧情统一资源解析工具
 *
 * - 外观/样式偏好：持久化保存
 * - 全局 UI 资源解析：集中到本类中
 * - 统一白天/黑夜资源选择
 */
object StoryResource2 {
    /**
     * The persisted form is the constant name, not value, so renaming a constant stops older
     * stored names from loading.
     */
    enum class Style(val value: Int) {
        /** 默认 */
        DEFAULT(0),
        /** 白色 */
        WHITE(1),
        /** 黄色 */
        YELLOW(2),
        /** 绿色 */
        GREEN(3),
        /** 图片背景：SVIP专属 */
        IMAGE(4)
    }

    /**
     * Single settings key shared by getColorStyle and saveColorStyle.
     */
    private const val KEY_COLOR_STYLE = "story_color_style2"

    fun getColorStyle(): Style {
        val name = MmkvSettings.getString2(KEY_COLOR_STYLE)
        // A missing entry falls back to DEFAULT; a stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        return Style.valueOf(name ?: Style.DEFAULT.name)
    }

    fun saveColorStyle(theme: StoryTheme) {
        // Only the style is persisted; the hue, colorful and night flags go into the event but are
        // not stored.
        MmkvSettings.putString2(KEY_COLOR_STYLE, theme.style.name)
        // The event carries the reader's ColorTheme; both Style enums share their constant names.
        AppEvents.Story.colorThemeChange(
            ColorTheme(ReaderResource2.Style.valueOf(theme.style.name), theme.averageHue, theme.isColorful, theme.isNightUiActive)
        )
    }

    fun getBubbleStyle(): Int {
        // Defaults to 0, which BubbleStyleResource maps to the base bubble text styles.
        return MmkvSettings.getInt2("story_bubble_style", 0)
    }

    fun saveBubbleStyle(value: Int) {
        MmkvSettings.putInt2("story_bubble_style", value)
        // The event carries the value exactly as stored.
        AppEvents.Story.bubbleStyleChange(value)
    }

    fun resolveColor(
        context: Context,
        isNightUiActive: Boolean,
        dayColorRes: Int,
        nightColorRes: Int
    ): Int {
        // Gives the same result as pickColor; the resolvers below call this name.
        return pickColor(context, isNightUiActive, dayColorRes, nightColorRes)
    }

    fun pickColor(
        context: Context,
        isNightUiActive: Boolean,
        @ColorRes dayColorRes: Int,
        @ColorRes nightColorRes: Int
    ): Int {
        // The night flag picks nightColorRes, otherwise dayColorRes; both are looked up in the
        // given context.
        return if (isNightUiActive) ContextCompat.getColor(context, nightColorRes)
        else ContextCompat.getColor(context, dayColorRes)
    }

    object TextColorResolver {
        @ColorInt
        fun getTextColor(context: Context, theme: StoryTheme): Int {
            // Colorful themes ignore both the style and the night flag and always use the night
            // text color.
            if (theme.isColorful) return ContextCompat.getColor(context, R.color.story_text_night)
            // Yellow and green differ only in day UI; in night UI every style gets
            // story_text_night.
            return when (theme.style) {
                Style.YELLOW -> resolveColor(context, theme.isNightUiActive, R.color.story_text_yellow_day, R.color.story_text_night)
                Style.GREEN -> resolveColor(context, theme.isNightUiActive, R.color.story_text_green_day, R.color.story_text_night)
                else -> resolveColor(context, theme.isNightUiActive, R.color.story_text_day, R.color.story_text_night)
            }
        }

        @ColorInt
        fun getContrastColor(theme: StoryTheme): Int {
            // 彩色和黑夜模式返回白色，其它模式返回黑色
            return if (theme.isColorful || theme.isNightUiActive) Color.WHITE else Color.BLACK
        }
    }

    object ButtonResolver {
        @DrawableRes
        fun getIconRes(theme: StoryTheme): Int {
            // Night UI takes precedence over style, so a yellow or green theme at night shows the
            // night icon.
            if (theme.isNightUiActive) return R.drawable.ic_story_comment_night
            // The when covers every Style constant, so adding a constant forces a choice here.
            return when (theme.style) {
                Style.YELLOW -> R.drawable.ic_story_comment_yellow
                Style.GREEN -> R.drawable.ic_story_comment_green
                Style.WHITE, Style.IMAGE, Style.DEFAULT -> R.drawable.ic_story_comment_day
            }
        }

        fun getTintList(context: Context): ColorStateList? {
            // Uses the same selector for every theme; ContextCompat may return null.
            return ContextCompat.getColorStateList(context, R.color.story_night_selector)
        }

        @ColorInt
        fun getAccentColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.colorTextPrimaryInverse)
        }
    }

    object ProgressColorResolver {
        @ColorInt
        fun getProgressColor(context: Context, theme: StoryTheme): Int {
            return if (theme.isDarkTone) {
                ContextCompat.getColor(context, R.color.story_progress_night)
            } else {
                ContextCompat.getColor(context, R.color.story_progress_day)
            }
        }
    }

    object ActionColorResolver {
        @ColorInt
        fun getActionColor(context: Context, theme: StoryTheme): Int {
            // Mirrors TextColorResolver without its colorful shortcut, so a colorful theme still
            // gets the style's day or night text color.
            return when (theme.style) {
                Style.YELLOW -> resolveColor(context, theme.isNightUiActive, R.color.story_text_yellow_day, R.color.story_text_night)
                Style.GREEN -> resolveColor(context, theme.isNightUiActive, R.color.story_text_green_day, R.color.story_text_night)
                Style.DEFAULT, Style.WHITE, Style.IMAGE -> resolveColor(context, theme.isNightUiActive, R.color.story_text_day, R.color.story_text_night)
            }
        }

        @ColorInt
        fun getActionContrastColor(theme: StoryTheme): Int {
            // Reads only the night flag; unlike getContrastColor, a colorful theme in day UI gets
            // black.
            return if (theme.isNightUiActive) Color.WHITE else Color.BLACK
        }

        @ColorInt
        fun getActionAccentColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.story_text_accent)
        }
    }

    object BubbleColorResolver {
        @ColorInt
        fun getBubbleTextColor(context: Context, theme: StoryTheme): Int {
            // Colorful themes use the background hue itself as the text color; in night UI that
            // hue is already darkened by 60% black.
            if (theme.isColorful) return theme.effectiveHue
            return when (theme.style) {
                Style.YELLOW -> resolveColor(context, theme.isNightUiActive, R.color.story_text_yellow_day, R.color.story_text_night)
                Style.GREEN -> resolveColor(context, theme.isNightUiActive, R.color.story_text_green_day, R.color.story_text_night)
                else -> resolveColor(context, theme.isNightUiActive, R.color.story_text_day, R.color.story_text_night)
            }
        }

        @ColorInt
        fun getBubbleContrastColor(theme: StoryTheme): Int {
            // Colorful themes base the contrast on the derived dark tone, others on the night
            // flag; getBubbleAltColor returns the opposite of this in every case.
            return if (theme.isColorful) {
                if (theme.isDarkTone) Color.WHITE else Color.BLACK
            } else {
                if (theme.isNightUiActive) Color.WHITE else Color.BLACK
            }
        }

        @ColorInt
        fun getBubbleAltColor(theme: StoryTheme): Int {
            return if (theme.isColorful) {
                if (theme.isDarkTone) Color.BLACK else Color.WHITE
            } else {
                if (theme.isNightUiActive) Color.BLACK else Color.WHITE
            }
        }
    }

    /** Divider 颜色解析器 */
    object DividerColorResolver {
        @ColorInt
        fun getDividerColor(context: Context, theme: StoryTheme): Int {
            // The when covers every Style constant; yellow and green share the day divider but
            // each has its own night divider.
            return when (theme.style) {
                Style.DEFAULT, Style.IMAGE -> {
                    // Only DEFAULT and IMAGE follow the colorful flag; in colorful mode the
                    // divider takes the effective background hue.
                    if (theme.isColorful) {
                        theme.effectiveHue
                    } else {
                        resolveColor(context, theme.isNightUiActive, R.color.divider_story_day, R.color.divider_story_night)
                    }
                }
                Style.WHITE -> {
                    // 白色背景：不区分彩色模式
                    resolveColor(context, theme.isNightUiActive, R.color.divider_story_day, R.color.divider_story_night)
                }
                Style.YELLOW -> resolveColor(context, theme.isNightUiActive, R.color.divider_story_day, R.color.divider_story_yellow_night)
                Style.GREEN -> resolveColor(context, theme.isNightUiActive, R.color.divider_story_day, R.color.divider_story_green_night)
            }
        }

        @ColorInt
        fun getDividerContrastColor(theme: StoryTheme): Int {
            // 深色调返回白色，其它返回黑色
            return if (theme.isDarkTone) Color.WHITE else Color.BLACK
        }

        @ColorInt
        fun getDividerAltColor(context: Context, theme: StoryTheme): Int {
            return if (theme.isColorful) {
                if (theme.isDarkTone) Color.WHITE else Color.BLACK
            } else {
                // isDarkTone is passed as the night flag, so a day theme whose averageHue reads as
                // dark also gets the night text divider.
                resolveColor(context, theme.isDarkTone, R.color.divider_story_text_day, R.color.divider_story_text_night)
            }
        }

        @ColorInt
        fun getDividerFallbackColor(context: Context, theme: StoryTheme): Int {
            // Non-colorful themes get transparent; colorful ones get the opposite of
            // getDividerAltColor's colorful branch.
            return if (theme.isColorful) {
                if (theme.isDarkTone) Color.BLACK else Color.WHITE
            } else {
                Color.TRANSPARENT
            }
        }
    }
}
