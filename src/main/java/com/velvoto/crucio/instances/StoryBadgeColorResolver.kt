/*
 * Picks badge background and text color resources from a count and the current StoryResource style
 * and night mode. Counts above 99 use their own palette, and a null count takes the same path as a
 * small one.
 */
package com.velvoto.crucio.instances

import androidx.annotation.ColorRes
import com.velvoto.crucio.R

object StoryBadgeColorResolver {
    @ColorRes
    fun getBadgeBackgroundColorRes(count: Long?): Int {
        // For example, a count of 150 gives gray_3 in night mode or IMAGE style and gray_2
        // otherwise, while a count of 99 or null falls to the branch below.
        return if (count != null && count > 99) {
            val res = StoryResource
            if (res.isNightMode() || res.getStyle() == StoryResource.Style.IMAGE) {
                R.color.badge_background_gray_3
            } else {
                R.color.badge_background_gray_2
            }
        } else {
            val res = StoryResource
            when {
                // IMAGE style is checked before night mode, so IMAGE keeps its own background even
                // in dark theme.
                res.getStyle() == StoryResource.Style.IMAGE -> R.color.badge_background_image
                res.isNightMode() -> R.color.badge_background_gray_1
                else -> R.color.badge_background_gray
            }
        }
    }

    @ColorRes
    fun getBadgeTextColorRes(count: Long?): Int {
        // Text color depends only on the count and night mode; style plays no part here.
        return if (count != null && count > 99) {
            val res = StoryResource
            if (res.isNightMode()) {
                R.color.text_white_2
            } else {
                R.color.text_white
            }
        } else {
            val res = StoryResource
            if (res.isNightMode()) {
                R.color.text_white_3
            } else {
                R.color.text_white_4
            }
        }
    }
}
