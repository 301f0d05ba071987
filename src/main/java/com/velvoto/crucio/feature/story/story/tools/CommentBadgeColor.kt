package com.velvoto.crucio.feature.story.story.tools

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R

/**
 * Background color of the comment-count badge shown after a dialog in the story reader.
 */
object CommentBadgeColor {
    /** Counts above this are shown as "99+" and get the "hot" color. */
    private const val HOT_COUNT = 99L

    @ColorInt
    fun backgroundColor(context: Context, theme: ColorTheme, commentCount: Long): Int {
        val hot = commentCount > HOT_COUNT
        val colorRes = when {
            theme.isColorful && hot -> R.color.story_dialog_comment_hot_background_colorful
            // On a colorful (cover image) background the normal badge is white on dark covers and
            // black on light ones.
            theme.isColorful -> if (theme.isDark) {
                R.color.story_dialog_comment_normal_background_colorful_white
            } else {
                R.color.story_dialog_comment_normal_background_colorful_black
            }
            hot -> if (theme.isNightUiActive) {
                R.color.story_dialog_comment_hot_background_night
            } else {
                R.color.story_dialog_comment_hot_background_day
            }
            else -> if (theme.isNightUiActive) {
                R.color.story_dialog_comment_normal_background_night
            } else {
                R.color.story_dialog_comment_normal_background_day
            }
        }
        return ContextCompat.getColor(context, colorRes)
    }
}
