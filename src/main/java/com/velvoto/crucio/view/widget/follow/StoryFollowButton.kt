/*
 * Follow button variant that keeps all of FollowButton's follow behaviour and only restyles it,
 * using a different width dimension, white text and a different background drawable.
 */
package com.velvoto.crucio.view.widget.follow

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import li.etc.skycommons.view.ViewUtil

class StoryFollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FollowButton(context, attrs, defStyleAttr) {

    /**
     * Called from FollowButton's init, so it must not depend on fields declared in this class.
     */
    override fun applyStyle(context: Context) {
        gravity = Gravity.CENTER

        textSize = 12f
        setWidth(ViewUtil.getDimensionPixelSize(context, R.dimen.mtrl_space_64))
        setTextColor(ContextCompat.getColorStateList(context, R.color.textColorWhite))
        setBackgroundResource(R.drawable.bg_donate_follow_button)

        val padding = ViewUtil.getDimensionPixelSize(context, R.dimen.mtrl_space_6)
        setPadding(0, padding, 0, padding)
    }
}
