/*
 * Picks drawables and colors for story chat bubbles, their counts and hints from a StoryTheme.
 * Every choice branches on the theme's night flag, and bubble choices also branch on bubbleStyle
 * (zero versus any other value) and side. Left bubbles in day mode also vary by theme style, while
 * right bubbles do not. Colorful themes use a single fixed color from ContextCompat; other themes
 * pass a day and night resource pair to StoryResource2.resolveColor.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R

object StoryBubbleResource {
    @DrawableRes
    fun getBubbleDrawable(theme: StoryTheme, bubbleStyle: Int, isLeft: Boolean): Int {
        val isDark = theme.isNightUiActive
        val style = theme.style
        // Only 0 selects the first drawable set, and every other bubbleStyle value falls through
        // to the second set.
        return if (bubbleStyle == 0) {
            if (isLeft) {
                // Night mode is checked before style, so a dark left bubble looks the same for
                // yellow, green or any other style.
                if (isDark) {
                    R.drawable.icon_story_bubble_yellow_left_dark
                } else if (style == StoryResource2.Style.YELLOW) {
                    R.drawable.icon_story_bubble_yellow_left_white
                } else if (style == StoryResource2.Style.GREEN) {
                    R.drawable.icon_story_bubble_green_left_white
                } else {
                    R.drawable.icon_story_bubble_blue_left_white
                }
            } else {
                // Right bubbles ignore theme style and switch only on night mode.
                if (isDark) {
                    R.drawable.icon_story_bubble_pink_right_dark
                } else {
                    R.drawable.icon_story_bubble_pink_right_white
                }
            }
        } else {
            if (isLeft) {
                if (isDark) {
                    R.drawable.icon_story_bubble_left_dark
                } else if (style == StoryResource2.Style.YELLOW) {
                    R.drawable.icon_story_bubble_left_yellow
                } else if (style == StoryResource2.Style.GREEN) {
                    R.drawable.icon_story_bubble_left_green
                } else {
                    R.drawable.icon_story_bubble_left_white
                }
            } else {
                if (isDark) {
                    R.drawable.icon_story_bubble_right_dark
                } else {
                    R.drawable.icon_story_bubble_right_white
                }
            }
        }
    }

    @ColorInt
    fun getCountColor(context: Context, theme: StoryTheme, count: Long?): Int {
        // Null counts are treated like small ones: for example, 100 takes the first branch, while
        // 99 or null take the second.
        return if (count != null && count > 99) {
            // Colorful themes use one fixed color with no night variant; other themes pass both
            // day and night resources with the night flag.
            if (theme.isColorful) {
                ContextCompat.getColor(context, R.color.white_dark_half)
            } else {
                StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.cruciogrey_6f, R.color.cruciogrey_dark_6f)
            }
        } else {
            if (theme.isColorful) {
                ContextCompat.getColor(context, R.color.white_dark_tri)
            } else {
                StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.cruciogrey_cc, R.color.cruciogrey_dark_cc)
            }
        }
    }

    @ColorInt
    fun getHintColor(context: Context, theme: StoryTheme): Int {
        return if (theme.isColorful) {
            ContextCompat.getColor(context, R.color.story_hint_colorful)
        } else {
            StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.cruciopink_cc, R.color.cruciopink_dark_cc)
        }
    }

    @ColorInt
    fun getBubbleTextColor(context: Context, theme: StoryTheme, bubbleStyle: Int, isLeft: Boolean): Int {
        // Text color follows the same bubbleStyle-zero and side split as getBubbleDrawable, but it
        // ignores theme style and colorfulness.
        return if (bubbleStyle == 0) {
            if (isLeft) {
                StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.cruciopink, R.color.cruciopink_dark)
            } else {
                StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.cruciogrey_33, R.color.cruciogrey_dark_bb)
            }
        } else {
            if (isLeft) {
                StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.story_bubble_text_left, R.color.story_bubble_text_left_dark)
            } else {
                StoryResource2.resolveColor(context, theme.isNightUiActive, R.color.story_bubble_text_right, R.color.story_bubble_text_right_dark)
            }
        }
    }
}
