/*
 * Chat list whose fading edges always draw at full strength and reach the view's edges rather than
 * stopping at the padding.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.view.widget.LimitHeightRecyclerView

class InitializeLiveChatRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LimitHeightRecyclerView(context, attrs) {

    /**
     * With offsets on, the top offset cancels paddingTop and the bottom one adds paddingBottom, so
     * each fade region runs from the view's top edge to its bottom edge.
     */
    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    /**
     * Fixed at 1, so the edge fades fully even when the list cannot scroll further that way.
     */
    override fun getTopFadingEdgeStrength(): Float {
        return 1f
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 1f
    }
}
