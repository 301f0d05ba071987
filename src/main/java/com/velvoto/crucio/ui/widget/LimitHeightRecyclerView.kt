/*
 * RecyclerView that can cap its measured height. Whenever maxHeight is positive, onMeasure
 * replaces the parent's height spec with AT_MOST maxHeight, so the list wraps its content up to
 * the cap. The cap comes from XML attributes or setMaxHeight. The padding offset overrides extend
 * the bounds View uses for fading edges out over the padding.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

open class LimitHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(
    context,
    attrs
) {
    private var maxHeight = 0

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

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var tempHeightSpec = heightSpec
        if (maxHeight > 0) {
            // This replaces the parent's spec entirely. For example, a parent limit of AT_MOST 300
            // with maxHeight 500 lets the list measure up to 500.
            tempHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, tempHeightSpec)
    }

    /**
     * Zero or a negative height removes the cap. A relayout is requested only when the value
     * actually changes.
     */
    fun setMaxHeight(height: Int) {
        if (maxHeight != height) {
            maxHeight = height
            requestLayout()
        }
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitHeightRecyclerView)
            setMinimumHeight(typedArray.getDimensionPixelSize(R.styleable.LimitHeightRecyclerView_lhr_min_height, getMinimumHeight()))
            // The max falls back to the min height, so XML with only lhr_min_height caps the list
            // at that same height. With neither attribute set, the cap is 0 and disabled.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.LimitHeightRecyclerView_lhr_max_height, getMinimumHeight())
            typedArray.recycle()
        }
    }
}
