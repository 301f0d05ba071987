/*
 * Draws full-strength top and bottom fading edges on a RecyclerView, extended out over its
 * padding.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class LiveChatRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 1F
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 1F
    }

    /**
     * Returning true makes the framework use the two offsets, which push the top fade up by
     * paddingTop and the bottom fade down by paddingBottom.
     */
    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }
}
