/*
 * Chooses the story dot drawable from night mode and StoryResource style, and supplies fixed tint
 * and placeholder color resources.
 */
package com.velvoto.crucio.instances

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.velvoto.crucio.R

object StoryDrawableResolver {

    @DrawableRes
    fun getStoryDrawableRes(): Int {
        val holder = StoryResource
        // Night mode overrides every style, so all styles get the dark dot in dark theme.
        return if (holder.isNightMode()) {
            R.drawable.ic_story_dot_dark
        } else when (holder.getStyle()) {
            StoryResource.Style.WHITE, StoryResource.Style.IMAGE -> R.drawable.ic_story_dot_gray
            StoryResource.Style.YELLOW -> R.drawable.ic_story_dot_yellow
            StoryResource.Style.GREEN -> R.drawable.ic_story_dot_green
        }
    }

    /**
     * Returns the same color whatever the theme or style.
     */
    @ColorRes
    fun getTintColorRes(): Int {
        return R.color.text_white_desc_2
    }

    @ColorRes
    fun getPlaceholderColorRes(): Int {
        return R.color.tw_neutral_100
    }
}
