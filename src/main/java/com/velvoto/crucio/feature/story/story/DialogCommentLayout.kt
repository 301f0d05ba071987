package com.velvoto.crucio.feature.story.story

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The reader's dialog comment panel (ActivityStoryBinding.dialogCommentLayout). StoryExtraPresenter
 * turns image mode on when the commented dialog is an image, audio or audio clip row, and off when
 * the panel closes. In image mode the panel takes the whole height its parent offers, so the media
 * comment pages have room; otherwise it keeps the height of its content.
 */
class DialogCommentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var imageMode = false

    fun setImageMode(imageMode: Boolean) {
        if (this.imageMode == imageMode) {
            return
        }
        this.imageMode = imageMode
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified height has no size to fill, so it measures as in text mode.
        if (imageMode && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
