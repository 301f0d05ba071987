/*
 * Gives the story's hot color from style and night mode, and the small hot icon from a nullable
 * flag.
 */
package com.velvoto.crucio.instances

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.velvoto.crucio.R

object StoryHotResourceResolver {

    @ColorRes
    fun getStoryColorRes(): Int {
        val res = StoryResource
        return when {
            // IMAGE is checked first, so image style stays transparent in night mode as well.
            res.getStyle() == StoryResource.Style.IMAGE -> R.color.tw_transparent
            res.isNightMode() -> R.color.theme_hot_dark
            else -> R.color.theme_hot_light
        }
    }

    @DrawableRes
    fun getHotDrawableRes(hot: Boolean?): Int {
        // Both null and false give the gray icon; only an explicit true gives the white one.
        return if (hot == true) {
            R.drawable.ic_little_hot_white
        } else {
            R.drawable.ic_little_hot_gray
        }
    }
}
