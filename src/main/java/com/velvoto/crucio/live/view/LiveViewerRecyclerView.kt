/*
 * A RecyclerView that never overscrolls, always reports that it cannot scroll horizontally in
 * either direction, and fades only on its right edge.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class LiveViewerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun getRightFadingEdgeStrength(): Float {
        return 1f
    }

    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
}
