/*
 * Picks the bubble frame drawable from the theme's colorful flag, and the bubble text style from a
 * style number and the bubble's side.
 */
package com.velvoto.crucio.ui.story.story.tools

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.velvoto.crucio.R

/**
 * 气泡样式资源映射助手。
 */
object BubbleStyleResource {
    @DrawableRes
    fun getBackgroundRes(theme: StoryTheme): Int {
        return if (theme.isColorful) R.drawable.story_bubble_frame_night else R.drawable.story_bubble_frame
    }

    @StyleRes
    fun getStyleRes(bubbleStyle: Int, isLeft: Boolean): Int {
        // Only 0 picks the base styles; every other value, unknown ones included, picks the 3
        // variants.
        return if (bubbleStyle == 0) {
            if (isLeft) R.style.StoryBubbleTextLeft else R.style.StoryBubbleTextRight
        } else {
            if (isLeft) R.style.StoryBubbleTextLeft3 else R.style.StoryBubbleTextRight3
        }
    }
}
