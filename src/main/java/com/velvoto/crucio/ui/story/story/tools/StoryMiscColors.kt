/*
 * Chooses single colors for cover tint, badge, channel subtitle and image border from a
 * StoryTheme. Colorful themes get dedicated resources; the others mostly go through
 * StoryResource2.pickColor with the night flag.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R

/**
 * Story 内分散色彩（徽章/副标题/边框/遮罩等）。
 * 只做"颜色选择"，不做 UI 操作。
 */
object StoryMiscColors {
    /** 封面图上的遮罩色，仅彩色模式下有颜色 */
    @ColorInt
    fun getCoverTint(context: Context, theme: StoryTheme): Int {
        return if (theme.isColorful) {
            ContextCompat.getColor(context, R.color.story_cover_tint_night)
        } else {
            // Non-colorful themes get no tint, in night UI as well.
            Color.TRANSPARENT
        }
    }

    /**
     * 角标背景色：
     * - 非 null 且大于 99 使用 count 系列颜色；否则使用 index 系列颜色
     * - 彩色模式使用单独的颜色，其它模式按白天/黑夜选择
     */
    @ColorInt
    fun getBadgeColor(context: Context, theme: StoryTheme, count: Long?): Int {
        // The threshold is strict: 100 uses the count colors, while 99, 0 or null use the index
        // colors.
        if (count != null && count > 99) {
            return if (theme.isColorful) ContextCompat.getColor(context, R.color.story_count_colorful)
            else StoryResource2.pickColor(context, theme.isNightUiActive, R.color.story_count_day, R.color.story_count_night)
        }

        return if (theme.isColorful) ContextCompat.getColor(context, R.color.story_index_colorful)
        else StoryResource2.pickColor(context, theme.isNightUiActive, R.color.story_index_day, R.color.story_index_night)
    }

    /** 频道副标题文字色 */
    @ColorInt
    fun getSubtitleColor(context: Context, theme: StoryTheme): Int {
        return if (theme.isColorful) ContextCompat.getColor(context, R.color.story_channel_subtitle_colorful)
        else StoryResource2.pickColor(context, theme.isNightUiActive, R.color.story_channel_subtitle_day, R.color.story_channel_subtitle_night)
    }

    /** 图片边框实色 */
    @ColorInt
    fun getBorderColor(context: Context, theme: StoryTheme): Int {
        // Non-colorful themes always use the day border, even when the night UI is active;
        // colorful ones always use the night border.
        return if (theme.isColorful) ContextCompat.getColor(context, R.color.story_border_night)
        else ContextCompat.getColor(context, R.color.story_border_day)
    }
}
