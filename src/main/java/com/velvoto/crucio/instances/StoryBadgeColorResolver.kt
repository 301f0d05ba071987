package com.velvoto.crucio.instances

import androidx.annotation.ColorRes
import com.velvoto.crucio.R

object StoryBadgeColorResolver {
    @ColorRes
    fun getBadgeBackgroundColorRes(count: Long?): Int {
        // Counts of 100 and up get the second palette; a null count is treated as small.
        return if (count != null && count > 99) {
            val res = StoryResource.holder
            // For large counts, dark and image style share one color, unlike small counts, where
            // image has its own.
            if (res.isDark() || res.style() == StoryResource.Style.IMAGE) {
                R.color.badge_background_gray_3
            } else {
                R.color.badge_background_gray_2
            }
        } else {
            val res = StoryResource.holder
            when {
                res.style() == StoryResource.Style.IMAGE -> R.color.badge_background_image
                res.isDark() -> R.color.badge_background_gray_1
                else -> R.color.badge_background_gray
            }
        }
    }

    @ColorRes
    fun getBadgeTextColorRes(count: Long?): Int {
        // Text color depends only on the dark flag and ignores image style.
        return if (count != null && count > 99) {
            val res = StoryResource.holder
            if (res.isDark()) {
                R.color.text_white_2
            } else {
                R.color.text_white
            }
        } else {
            val res = StoryResource.holder
            if (res.isDark()) {
                R.color.text_white_3
            } else {
                R.color.text_white_4
            }
        }
    }
}
