/*
 * Fades the gift list only at its bottom edge, with the fade regions moved out over the padding.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.ui.widget.PriorityRecyclerView

class LiveGiftRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PriorityRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Because isPaddingOffsetRequired is true, the bottom fade moves down by paddingBottom and the
     * top one up by paddingTop, to the outer edges.
     */
    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 1f
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }
}
