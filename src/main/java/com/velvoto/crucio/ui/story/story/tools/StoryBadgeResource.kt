/*
 * Maps the nullable hot flag to a badge drawable, so null is treated the same as false.
 */
package com.velvoto.crucio.ui.story.story.tools

import androidx.annotation.DrawableRes
import com.velvoto.crucio.R

object StoryBadgeResource {
    @DrawableRes
    fun getHotBadgeDrawable(hot: Boolean?): Int {
        return if (hot == true) {
            R.drawable.icon_reader_effect_hot
        } else {
            R.drawable.icon_reader_effect_catch_up
        }
    }
}
