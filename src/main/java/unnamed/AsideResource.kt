package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2

/**
 * Colours of the reader's narration (aside) card and of its comment-count badge, by colour theme:
 * the same colours the v1 reader's StoryAdapter applies to DialogAsideViewHolder.
 */
object AsideResource {
    fun getTextColor(context: Context, theme: ColorTheme): Int = ContextCompat.getColor(
        context,
        if (theme.isColorful) R.color.story_dialog_aside_text_color_colorful else R.color.story_dialog_aside_text_color_daynight
    )

    /** The card fill; 0 (transparent) outside colourful themes. */
    fun getBackgroundColor(context: Context, theme: ColorTheme): Int = if (theme.isColorful) {
        ContextCompat.getColor(context, R.color.story_dialog_aside_background_color_colorful)
    } else {
        0
    }

    fun getCommentTextColor(context: Context, theme: ColorTheme): Int = if (theme.isColorful) {
        ContextCompat.getColor(context, R.color.story_dialog_comment_text_colorful)
    } else {
        StoryResource2.pickColor(context, R.color.story_dialog_comment_text_day, R.color.story_dialog_comment_text_night, theme.isNight)
    }

    /** Counts above 99 take the hot background. */
    fun getCommentBackgroundColor(context: Context, theme: ColorTheme, count: Long): Int = if (count > 99) {
        if (theme.isColorful) {
            ContextCompat.getColor(context, R.color.story_dialog_comment_hot_background_colorful)
        } else {
            StoryResource2.pickColor(context, R.color.story_dialog_comment_hot_background_day, R.color.story_dialog_comment_hot_background_night, theme.isNight)
        }
    } else if (theme.isColorful) {
        ContextCompat.getColor(context, R.color.story_dialog_comment_normal_background_colorful_white)
    } else {
        StoryResource2.pickColor(context, R.color.story_dialog_comment_normal_background_day, R.color.story_dialog_comment_normal_background_night, theme.isNight)
    }
}
