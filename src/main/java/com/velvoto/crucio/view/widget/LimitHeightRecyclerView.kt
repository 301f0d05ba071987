/*
 * RecyclerView whose measured height can be capped, from android:maxHeight or setMaxHeight, and
 * whose padding-offset overrides extend fading edges over the padding.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

open class LimitHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private var maxHeight = 0

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LimitHeightRecyclerView).apply {
                minimumHeight = getDimensionPixelSize(
                    R.styleable.LimitHeightRecyclerView_android_minHeight, minimumHeight
                )
                // Without android:maxHeight the cap falls back to the minimum height just read, so
                // it is 0, meaning no cap, when neither is set.
                maxHeight = getDimensionPixelSize(
                    R.styleable.LimitHeightRecyclerView_android_maxHeight, minimumHeight
                )
                recycle()
            }
        }
    }

    /**
     * Because isPaddingOffsetRequired is true, View adds these to the fading-edge bounds; negative
     * left/top and positive right/bottom padding move the edges to the view's outer bounds.
     */
    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    override fun getLeftPaddingOffset(): Int {
        return -paddingLeft
    }

    override fun getRightPaddingOffset(): Int {
        return paddingRight
    }

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

    fun setMaxHeight(maxHeight: Int) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight
            requestLayout()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // A positive cap replaces the parent's spec, so with maxHeight 600 an EXACTLY 800 spec
        // still measures at most 600 px.
        super.onMeasure(widthSpec, if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightSpec
        })
    }
}
