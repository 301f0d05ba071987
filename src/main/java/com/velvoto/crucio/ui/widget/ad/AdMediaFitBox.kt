package com.velvoto.crucio.ui.widget.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds an ad's image or video and keeps the media's aspect ratio: once [setMediaSize] has a
 * positive width and height, the box's height follows its measured width.
 */
class AdMediaFitBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mediaWidth = 0
    private var mediaHeight = 0

    /** A width or height of 0 or less drops the ratio, so the box measures as a plain FrameLayout. */
    fun setMediaSize(width: Int, height: Int) {
        if (width == mediaWidth && height == mediaHeight) {
            return
        }
        mediaWidth = width
        mediaHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mediaWidth <= 0 || mediaHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width.toLong() * mediaHeight / mediaWidth).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
