/*
 * A tag follow button whose state lives in the controller built with it; the controller's callback
 * turns that state into the selected look. The width is fixed to a dimension unless the parent
 * demands an exact width, and detaching cancels any pending job.
 */
package com.velvoto.crucio.ui.follow.tag

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import unnamed.FollowTagController

open class FollowTagButtonV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr) {
    private val buttonWidth: Int = context.resources.getDimensionPixelSize(R.dimen.follow_button_v3_width)
    /**
     * isSelected is true only when isFollowed is exactly true, so a null (unknown) state looks the
     * same as not followed.
     */
    val delegate: FollowTagController = FollowTagController(this) {
        isSelected = delegate.isFollowed == true
    }

    /**
     * An EXACTLY spec keeps the parent's width, while AT_MOST and UNSPECIFIED both become exactly
     * buttonWidth; the height spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (widthMode == MeasureSpec.EXACTLY) widthSize else buttonWidth, MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.loadJob?.cancel()
    }
}
